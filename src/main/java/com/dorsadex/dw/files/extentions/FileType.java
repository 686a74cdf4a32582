package com.dorsadex.dw.files.extentions;

/**
 * List contains: PDF, TIFF, JPEG, PNG, DOC, DOCX, XLS, XLSX, CSV, TXT, PPT, PPTX, UNRECOGNIZED
 */
public enum FileType {
    FILE_TYPE_PDF
    , FILE_TYPE_TIFF
    , FILE_TYPE_JPEG
    , FILE_TYPE_PNG
    , FILE_TYPE_DOC
    , FILE_TYPE_DOCX
    , FILE_TYPE_XLS
    , FILE_TYPE_XLSX
    , FILE_TYPE_CSV
    , FILE_TYPE_TXT
    , FILE_TYPE_PPT
    , FILE_TYPE_PPTX
    , FILE_TYPE_UNRECOGNIZED
}
