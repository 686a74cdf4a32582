/*
 * Extracts plain text from Office documents with Apache POI, choosing the parser by the given
 * FileType. It uses HWPF for doc, XWPF for docx, HSSF and XSSF for spreadsheets, and HSLF and XSLF
 * for presentations. Each branch wraps the stream in the matching POI model and extractor, then
 * reads getText. Null arguments and unsupported types raise IllegalArgumentException, while
 * IOException from parsing becomes FilesException.
 */
package com.dorsadex.dw.files.text;

import com.dorsadex.dw.files.FilesException;
import com.dorsadex.dw.files.extentions.FileType;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hslf.extractor.PowerPointExtractor;
import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xslf.extractor.XSLFPowerPointExtractor;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.extractor.XSSFExcelExtractor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class FileToTextConverter {

    /**
     * Private constructor, so the class is used only through its static method.
     */
    private FileToTextConverter() {
    }

    public static String convertFile(InputStream content, FileType type) {
        if (content == null) {
            throw new IllegalArgumentException("Content cannot be null");
        }

        if (type == null) {
            throw new IllegalArgumentException("File type cannot be null");
        }

        try {
            switch (type) {
                case FILE_TYPE_DOC:
                    // Each case returns from inside try-with-resources, so the extractor is closed
                    // after the text is read and no case falls through to the next.
                    try (WordExtractor wordExtractor = new WordExtractor(new HWPFDocument(content))) {
                        return wordExtractor.getText();
                    }
                case FILE_TYPE_DOCX:
                    try (XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(content))) {
                        return extractor.getText();
                    }
                case FILE_TYPE_XLS:
                    try (ExcelExtractor extractor = new ExcelExtractor(new HSSFWorkbook(content))) {
                        return extractor.getText();
                    }
                case FILE_TYPE_XLSX:
                    try (XSSFExcelExtractor extractor = new XSSFExcelExtractor(new XSSFWorkbook(content))) {
                        return extractor.getText();
                    }
                case FILE_TYPE_PPT:
                    // Unlike the other cases, this extractor is built straight from the stream
                    // rather than from a separately constructed document model.
                    try (PowerPointExtractor extractor = new PowerPointExtractor(content)) {
                        return extractor.getText();
                    }
                case FILE_TYPE_PPTX:
                    try (XSLFPowerPointExtractor extractor = new XSLFPowerPointExtractor(new XMLSlideShow(content))) {
                        return extractor.getText();
                    }
                // Any other FileType value lands here and is rejected before the stream is read.
                default:
                    throw new IllegalArgumentException("File type is not supported: " + type);
            }
        } catch (IOException e) {
            // Only IOException is wrapped here, and runtime exceptions thrown while parsing pass
            // through unchanged.
            throw new FilesException("Error converting file to plain text", e);
        }
    }
}
