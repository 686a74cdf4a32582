package com.dorsadex.dw.files.pdf;

import com.dorsadex.dw.files.FilesException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.tools.PDFToImage;

public class PdfBoxManager {
    /**
     * PDDocument.load reads the whole stream, so each call here needs a fresh stream.
     */
    public int countPages(InputStream pdfStream) {
        try (PDDocument document = PDDocument.load(pdfStream)) {
            return document.getPages().getCount();
        } catch (IOException e) {
            throw new FilesException("Can't calculate pages count in pdf", e);
        }
    }

    public boolean isEncrypted(InputStream pdfStream) {
        try (PDDocument document = PDDocument.load(pdfStream)) {
            return document.isEncrypted();
        } catch (IOException e) {
            // An encrypted PDF that needs a password to open fails to load with
            // InvalidPasswordException (or, in older PDFBox, an IOException whose message names
            // CryptographyException): it is reported as encrypted rather than thrown.
            if (e instanceof InvalidPasswordException
                    || e.getMessage() != null && e.getMessage().contains("CryptographyException")) {
                return true;
            }
            throw new FilesException("Can't check is pdf encrypted", e);
        }
    }

    /**
     * Runs the PDFBox command-line tool in-process, writing PNG images named with
     * outputPathPrefix.
     */
    public void pdfToImage(String inputPath, String outputPathPrefix) {
        String[] args = new String[]{"-imageType", "png", "-outputPrefix", outputPathPrefix, inputPath};
        try {
            PDFToImage.main(args);
        } catch (IOException e) {
            throw new FilesException("Can't convert to image", e);
        }
    }
}
