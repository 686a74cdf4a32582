/*
 * Checks the mapping from file names and from MIME content types to FileType, including unknown
 * values and blank input.
 */
package com.dorsadex.dw.files.extentions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class FileTypeDetectorTest {

    @Test
    void detectsByFileNameInAnyCase() {
        // The name has two dots and mixed case, and it still maps to DOCX, so the last extension
        // decides, compared without regard to case.
        assertEquals(FileType.FILE_TYPE_DOCX, FileTypeDetector.detectFileTypeByFileName("report.v2.DocX"));
        assertEquals(FileType.FILE_TYPE_UNRECOGNIZED, FileTypeDetector.detectFileTypeByFileName("archive.zip"));
        assertThrows(IllegalArgumentException.class, () -> FileTypeDetector.detectFileTypeByFileName(" "));
    }

    @Test
    void detectsByContentType() {
        // Surrounding spaces and upper case do not stop the match, so the content type is trimmed
        // and compared without regard to case.
        assertEquals(FileType.FILE_TYPE_PDF, FileTypeDetector.detectFileTypeByContentType(" Application/PDF "));
        assertEquals(FileType.FILE_TYPE_UNRECOGNIZED, FileTypeDetector.detectFileTypeByContentType("application/zip"));
        assertThrows(IllegalArgumentException.class, () -> FileTypeDetector.detectFileTypeByContentType(""));
    }
}
