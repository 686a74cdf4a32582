/*
 * Tests LibreProcessKiller in two ways. One test parses sample ps output for process IDs. The
 * other starts two sleeping processes and checks that a single kill call ends both the one named
 * by its PID and the one found by the search string.
 */
package com.dorsadex.dw.files.libreoffice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LibreProcessKillerTest {

    @Test
    void collectsPidsOfPsLinesNamingSearchString() {
        LibreProcessKiller killer = new LibreProcessKiller(new LibreOfficeConfiguration("soffice", null, 0));
        String psOutput = "root      4242     1  0 20:00 ?        00:00:01 /usr/lib/libreoffice/program/soffice.bin --headless\n"
                + "root      4300  4299  0 20:00 pts/0    00:00:00 grep libre\n";

        // Only the first line contains "soffice", so only its second column, 4242, is collected;
        // the grep line is skipped.
        assertEquals(Set.of("4242"), killer.parseOutputCollectPids(psOutput));
    }

    @Test
    void killsGivenPidAndListedProcesses(@TempDir Path dir) throws Exception {
        Path soffice = Files.createDirectories(dir.resolve("libreoffice")).resolve("soffice");
        // COPY_ATTRIBUTES keeps the execute permission, so the copied sleep binary can run under a
        // path ending in "libreoffice/soffice".
        Files.copy(Path.of("/bin/sleep"), soffice, StandardCopyOption.COPY_ATTRIBUTES);
        Process listed = new ProcessBuilder(soffice.toString(), "60").start();
        Process given = new ProcessBuilder("sleep", "60").start();

        // The search string names this test's process alone, so no other soffice is touched.
        new LibreProcessKiller(new LibreOfficeConfiguration(soffice.toString(), null, 0))
                .kill(String.valueOf(given.pid()));

        // Both processes sleep for 60 seconds, so waitFor returning true within 10 seconds shows
        // that kill ended them.
        assertTrue(listed.waitFor(10, TimeUnit.SECONDS));
        assertTrue(given.waitFor(10, TimeUnit.SECONDS));
    }
}
