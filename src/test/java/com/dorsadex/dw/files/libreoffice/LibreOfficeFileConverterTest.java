package com.dorsadex.dw.files.libreoffice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dorsadex.dw.files.FilesException;
import com.dorsadex.dw.files.pdf.PdfBoxManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.slf4j.helpers.NOPLogger;

class LibreOfficeFileConverterTest {

    @Test
    void convertsDocumentToPdf() throws Exception {
        // The first start of soffice makes its profile, so the timeout allows for it.
        LibreOfficeConfiguration configuration = new LibreOfficeConfiguration("soffice", "/usr/bin/soffice", 120_000L);
        byte[] pdf = new LibreOfficeFileConverter(configuration, NOPLogger.NOP_LOGGER).process(docx());

        assertEquals(1, new PdfBoxManager().countPages(new ByteArrayInputStream(pdf)));
    }

    @Test
    void timedOutConversionFails() {
        LibreOfficeConfiguration configuration = new LibreOfficeConfiguration("soffice", "/usr/bin/soffice", 200L);
        LibreOfficeFileConverter converter = new LibreOfficeFileConverter(configuration, NOPLogger.NOP_LOGGER);

        assertThrows(FilesException.class, () -> converter.process(docx()));
    }

    private static byte[] docx() throws IOException {
        try (XWPFDocument document = new XWPFDocument()) {
            document.createParagraph().createRun().setText("Hello PDF");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.write(out);
            return out.toByteArray();
        }
    }
}
