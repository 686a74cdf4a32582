package com.dorsadex.dw.files.extentions;

import static com.dorsadex.dw.files.extentions.FileType.*;

import org.apache.commons.lang3.StringUtils;

/**
 * The class that allows to detect file type by file name or content type.
 * Supported formats listed in {@link FileType} enumeration.
 */
public class FileTypeDetector {
    // It is util class. Its constructor is private to prevent instances
    private FileTypeDetector(){}

    /**
     * The method that detects file type by file's name or file name.
     * If a file name or content type is empty or not provided, {@link IllegalArgumentException} throws.
     * @param fileName the file name
     * @return file type recognized
     */
    public static FileType detectFileTypeByFileName(String fileName){
        if (StringUtils.isBlank(fileName)) {
            throw new IllegalArgumentException("File name cannot be blank");
        }
        int extensionIndex = fileName.lastIndexOf('.');
        if (extensionIndex != -1){
            fileName = fileName.substring(extensionIndex + 1);
        }
        FileType result;
        switch (fileName.trim().toUpperCase()) {
            case "PDF": result = FILE_TYPE_PDF; break;
            case "TIFF":
            case "TIF": result = FILE_TYPE_TIFF; break;
            case "JPEG":
            case "JPG": result = FILE_TYPE_JPEG; break;
            case "PNG": result = FILE_TYPE_PNG; break;
            case "DOC": result = FILE_TYPE_DOC; break;
            case "DOCX": result = FILE_TYPE_DOCX; break;
            case "XLS": result = FILE_TYPE_XLS; break;
            case "XLSX": result = FILE_TYPE_XLSX; break;
            case "CSV": result = FILE_TYPE_CSV; break;
            case "TXT": result = FILE_TYPE_TXT; break;
            case "PPT": result = FILE_TYPE_PPT; break;
            case "PPTX": result = FILE_TYPE_PPTX; break;
            default: result = FileType.FILE_TYPE_UNRECOGNIZED;
        }

        return result;
    }

    /**
     * The method that detects file type by file's content type
     * @param contentType the content type of the file
     * @return file type recognized
     */
    public static FileType detectFileTypeByContentType(String contentType){
        if (StringUtils.isBlank(contentType)) {
            throw new IllegalArgumentException("Content type cannot be blank");
        }
        FileType result;
        switch (contentType.trim().toLowerCase()) {
            case "application/pdf": result = FILE_TYPE_PDF; break;
            case "image/tiff": result = FILE_TYPE_TIFF; break;
            case "image/jpeg": result = FILE_TYPE_JPEG; break;
            case "image/png": result = FILE_TYPE_PNG; break;
            case "application/msword": result = FILE_TYPE_DOC; break;
            case "application/vnd.openxmlformats-officedocument.wordprocessing":
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document": result = FILE_TYPE_DOCX; break;
            case "application/vnd.ms-excel": result = FILE_TYPE_XLS; break;
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet": result = FILE_TYPE_XLSX; break;
            case "text/csv": result = FILE_TYPE_CSV; break;
            case "text/plain": result = FILE_TYPE_TXT; break;
            case "application/vnd.ms-powerpoint": result = FILE_TYPE_PPT; break;
            case "application/vnd.openxmlformats-officedocument.presentationml.presentation": result = FILE_TYPE_PPTX; break;
            default: result = FileType.FILE_TYPE_UNRECOGNIZED;
        }

        return result;
    }
}
