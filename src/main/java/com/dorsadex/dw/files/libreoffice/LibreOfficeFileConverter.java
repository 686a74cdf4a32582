/*
 * Converts a document to PDF. It writes the input bytes to a temp file, runs the configured
 * executable headless with --convert-to pdf, and reads the PDF that the executable writes into a
 * temp output directory. On a timeout it reads the PID that the process wrote to a pid file and
 * passes it to LibreProcessKiller. Timeout and I/O failures inside the try surface as
 * FilesException. The temp files and the directory are deleted in finally whatever the outcome.
 */
package com.dorsadex.dw.files.libreoffice;

import com.dorsadex.dw.files.FilesException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.buildobjects.process.ProcBuilder;
import org.buildobjects.process.ProcResult;
import org.buildobjects.process.TimeoutException;
import org.slf4j.Logger;

public class LibreOfficeFileConverter {
    private final LibreProcessKiller killer;
    private final Logger logger;
    private final LibreOfficeConfiguration configuration;

    public LibreOfficeFileConverter(LibreOfficeConfiguration configuration, Logger logger) {
        this.killer = new LibreProcessKiller(configuration);
        this.logger = logger;
        this.configuration = configuration;
    }

    public byte[] process(byte[] inputContent) throws IOException {
        // These paths are created, and the input is written, before the try, so any failure here
        // reaches the caller as a plain IOException rather than a FilesException.
        Path tempPidFile = Files.createTempFile("soffice-pid-file-", ".txt");
        Path tempResultDirectory = Files.createTempDirectory("soffice-result-temp-folder");
        Path tempInputFile = Files.createTempFile("soffice-temp-input-file-", ".tmp");
        Files.write(tempInputFile, inputContent);
        String[] args = {"--headless", "--convert-to", "pdf", "--pidfile=" + tempPidFile.toString(), "--outdir", tempResultDirectory.toString() + "/", tempInputFile.toString()};
        try {
            logger.warn("Starting libreoffice process");
            ProcResult result = new ProcBuilder(configuration.getPathToExecutable())
                    .withTimeoutMillis(configuration.getTimeout()).withArgs(args).run();
            logger.debug("Process for {} executed successfully in {}", args, result.getExecutionTime());

            // The result is looked up as the input's base name plus .pdf. For example, input
            // soffice-temp-input-file-123.tmp is expected as soffice-temp-input-file-123.pdf in
            // the result directory.
            String fileName = FilenameUtils.getBaseName(tempInputFile.toString());
            Path resultFile = tempResultDirectory.resolve(fileName + ".pdf");
            return Files.readAllBytes(resultFile);
        } catch (TimeoutException e) {
            logger.warn("Libre process timed out");
            try {
                // The pid file is filled by the process through --pidfile. Any failure while
                // reading it or killing is logged and swallowed, so the FilesException below is
                // still thrown.
                String pid = new String(Files.readAllBytes(tempPidFile));
                killer.kill(pid);
            } catch (Exception innerE) {
                logger.error("Could not kill process", innerE);
            }
            throw new FilesException("Could not convert file", e);
        } catch (IOException e) {
            throw new FilesException("Could not convert file", e);
        } finally {
            // Cleanup errors are ignored so that they cannot replace the returned bytes or the
            // exception from the try.
            try {
                Files.deleteIfExists(tempPidFile);
                Files.deleteIfExists(tempInputFile);
                FileUtils.deleteDirectory(tempResultDirectory.toFile());
            } catch (IOException e) {
            }
        }

    }

}
