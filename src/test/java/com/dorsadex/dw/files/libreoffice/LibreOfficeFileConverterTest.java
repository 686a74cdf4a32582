/*
 * Exercises LibreOfficeFileConverter in three cases. The first two tests need a real soffice at
 * /usr/bin/soffice: one converts a one-page DOCX, the other uses a 200 ms timeout that the
 * conversion cannot meet. The third points the configuration at a shell script and runs two
 * conversions through one converter instance.
 */
package com.dorsadex.dw.files.libreoffice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dorsadex.dw.files.FilesException;
import com.dorsadex.dw.files.pdf.PdfBoxManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.helpers.NOPLogger;

class LibreOfficeFileConverterTest {

    @Test
    void convertsDocumentToPdf() throws Exception {
        // The first start of soffice makes its profile, so the timeout allows for it.
        LibreOfficeConfiguration configuration = new LibreOfficeConfiguration("soffice", "/usr/bin/soffice", 120_000L);
        // The converter takes the document's bytes and returns the PDF's bytes; PdfBoxManager then
        // counts one page.
        byte[] pdf = new LibreOfficeFileConverter(configuration, NOPLogger.NOP_LOGGER).process(docx());

        assertEquals(1, new PdfBoxManager().countPages(new ByteArrayInputStream(pdf)));
    }

    @Test
    void timedOutConversionFails() {
        LibreOfficeConfiguration configuration = new LibreOfficeConfiguration("soffice", "/usr/bin/soffice", 200L);
        LibreOfficeFileConverter converter = new LibreOfficeFileConverter(configuration, NOPLogger.NOP_LOGGER);

        // Exceeding the configured timeout surfaces as FilesException rather than a result.
        assertThrows(FilesException.class, () -> converter.process(docx()));
    }

    @Test
    void reusedConverterPassesEachCallOnlyItsOwnArguments(@TempDir Path dir) throws Exception {
        // Stands in for soffice: with exactly the seven arguments of one call it copies the input
        // to <outdir><name>.pdf, else it fails.
        Path executable = Files.writeString(dir.resolve("soffice"),
                "#!/bin/sh\n[ $# -eq 7 ] && cp \"$7\" \"$6$(basename \"$7\" .tmp).pdf\"\n");
        // The script must be executable, or starting it from the converter fails.
        executable.toFile().setExecutable(true);
        // The first constructor argument is the process search string, the second the executable
        // and the third the timeout in milliseconds.
        LibreOfficeConfiguration configuration = new LibreOfficeConfiguration("soffice", executable.toString(), 10_000L);
        LibreOfficeFileConverter converter = new LibreOfficeFileConverter(configuration, NOPLogger.NOP_LOGGER);

        // The script copies the input unchanged, so equal bytes show the converter passed the
        // output directory as argument 6 and a ".tmp" input file as argument 7, then read back
        // "<name>.pdf". If arguments piled up across calls, the second call would see more than
        // seven arguments and fail.
        assertArrayEquals("first".getBytes(), converter.process("first".getBytes()));
        assertArrayEquals("second".getBytes(), converter.process("second".getBytes()));
    }

    /**
     * Builds a one-paragraph DOCX in memory for the real conversion tests.
     */
    private static byte[] docx() throws IOException {
        try (XWPFDocument document = new XWPFDocument()) {
            document.createParagraph().createRun().setText("Hello PDF");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.write(out);
            return out.toByteArray();
        }
    }
}
