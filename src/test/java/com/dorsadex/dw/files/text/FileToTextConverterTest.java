/*
 * Checks that FileToTextConverter extracts text from each of the six Office types and rejects null
 * content and unsupported types. Five documents are built in memory with POI, written to bytes
 * through the text helper and read back as a stream. The DOC sample comes from a classpath
 * resource beside this test class. Each check uses contains, so extra text around the inserted
 * words does not affect the result.
 */
package com.dorsadex.dw.files.text;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.dw.files.extentions.FileType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;

class FileToTextConverterTest {

    @Test
    void extractsTextOfEachOfficeType() throws IOException {
        // getResourceAsStream resolves "sample.doc" relative to this class's package, and the
        // stream is closed after extraction.
        try (InputStream doc = getClass().getResourceAsStream("sample.doc")) {
            assertTrue(FileToTextConverter.convertFile(doc, FileType.FILE_TYPE_DOC).contains("Hello doc"));
        }

        XWPFDocument docx = new XWPFDocument();
        docx.createParagraph().createRun().setText("Hello docx");
        assertTrue(text(FileType.FILE_TYPE_DOCX, docx::write).contains("Hello docx"));

        HSSFWorkbook xls = new HSSFWorkbook();
        xls.createSheet().createRow(0).createCell(0).setCellValue("Hello xls");
        assertTrue(text(FileType.FILE_TYPE_XLS, xls::write).contains("Hello xls"));

        XSSFWorkbook xlsx = new XSSFWorkbook();
        xlsx.createSheet().createRow(0).createCell(0).setCellValue("Hello xlsx");
        assertTrue(text(FileType.FILE_TYPE_XLSX, xlsx::write).contains("Hello xlsx"));

        HSLFSlideShow ppt = new HSLFSlideShow();
        ppt.createSlide().createTextBox().setText("Hello ppt");
        assertTrue(text(FileType.FILE_TYPE_PPT, ppt::write).contains("Hello ppt"));

        XMLSlideShow pptx = new XMLSlideShow();
        pptx.createSlide().createTextBox().setText("Hello pptx");
        assertTrue(text(FileType.FILE_TYPE_PPTX, pptx::write).contains("Hello pptx"));
    }

    @Test
    void rejectsNullContentAndUnsupportedType() {
        // Null content is rejected with IllegalArgumentException before any parsing.
        assertThrows(IllegalArgumentException.class, () -> FileToTextConverter.convertFile(null, FileType.FILE_TYPE_DOCX));
        // PDF is refused by type even with an empty stream, so the type check does not depend on
        // the content.
        assertThrows(IllegalArgumentException.class,
                () -> FileToTextConverter.convertFile(new ByteArrayInputStream(new byte[0]), FileType.FILE_TYPE_PDF));
    }

    /**
     * Matches the write(OutputStream) method shared by the POI document classes, so each can be
     * passed as a method reference to text.
     */
    private interface Document {
        void write(OutputStream out) throws IOException;
    }

    /**
     * Serializes the document to bytes, then extracts text from a fresh stream over those bytes
     * with the given type.
     */
    private static String text(FileType type, Document document) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.write(out);
        return FileToTextConverter.convertFile(new ByteArrayInputStream(out.toByteArray()), type);
    }
}
