/*
 * Force-kills LibreOffice processes after a timed-out conversion. kill lists processes with ps -ef
 * piped through grep libre and extracts PIDs from lines that mention the configured search string.
 * It then adds the caller's PID and sends kill -9 to the whole set in a single command.
 */
package com.dorsadex.dw.files.libreoffice;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.buildobjects.process.ProcBuilder;
import org.buildobjects.process.ProcResult;

public class LibreProcessKiller {
    private final LibreOfficeConfiguration configuration;

    public LibreProcessKiller(LibreOfficeConfiguration configuration) {
        this.configuration = configuration;
    }

    public void kill(String pid) {
        ProcResult psResult = new ProcBuilder("/bin/sh")
                .withArgs("-c", "ps -ef | grep libre")
                .run();
        String psGrepOutput = psResult.getOutputString();
        Set<String> pids = parseOutputCollectPids(psGrepOutput);
        // The PID from the pid file is added even if ps did not list it, and the Set drops it when
        // it is already present.
        pids.add(pid);
        killProcesses(pids.toArray(new String[0]));
    }

    private void killProcesses(String... pids) {
        new ProcBuilder("kill")
                .withArg("-9")
                .withArgs(pids)
                .run();
    }

    // Collects the PID column of ps lines that mention the configured search string
    protected Set<String> parseOutputCollectPids(String output) {
        // The lazy .*? cannot cross a newline without DOTALL, so each match stays within one ps
        // line. Group 1 is the first whitespace-bounded run of 1-9 digits before the search
        // string. For example, a line "user 4321 1 0 ... soffice" yields 4321.
        String pattern = ".*?\\s(\\d{1,9})\\s.*?" + configuration.getKillerSearchString();
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(output);
        Set<String> pids = new HashSet<>();
        while (matcher.find()) {
            String pid = matcher.group(1);
            pids.add(pid);
        }
        return pids;
    }
}
