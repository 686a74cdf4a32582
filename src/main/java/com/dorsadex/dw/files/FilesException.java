package com.dorsadex.dw.files;

/**
 * Unchecked exception for the library's own failures.
 */
public class FilesException extends RuntimeException {

    public FilesException(String message) {
        super(message);
    }

    public FilesException(String message, Throwable cause) {
        super(message, cause);
    }
}
