/*
 * Covers PdfBoxManager's page counting, encryption detection and page rendering, using PDFs built
 * in memory by the pdf helper. It also checks that non-PDF bytes, and a stream whose read throws
 * IOException, both surface as FilesException rather than as the underlying exception.
 */
package com.dorsadex.dw.files.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.dw.files.FilesException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PdfBoxManagerTest {
    private final PdfBoxManager manager = new PdfBoxManager();

    @Test
    void countsPages() throws IOException {
        assertEquals(3, manager.countPages(new ByteArrayInputStream(pdf(3, null))));
        assertThrows(FilesException.class, () -> manager.countPages(new ByteArrayInputStream("no pdf".getBytes())));
    }

    @Test
    void detectsEncryption() throws IOException {
        // The empty user password means the file opens without one, yet only an owner password is
        // set. isEncrypted must still report true.
        byte[] ownerPasswordOnly = pdf(1, new StandardProtectionPolicy("owner", "", new AccessPermission()));
        byte[] userPassword = pdf(1, new StandardProtectionPolicy("owner", "user", new AccessPermission()));

        assertTrue(manager.isEncrypted(new ByteArrayInputStream(ownerPasswordOnly)));
        assertTrue(manager.isEncrypted(new ByteArrayInputStream(userPassword)));
        assertFalse(manager.isEncrypted(new ByteArrayInputStream(pdf(1, null))));
        // Bytes that do not parse as a PDF fail with FilesException, not with a plain return of
        // false.
        assertThrows(FilesException.class, () -> manager.isEncrypted(new ByteArrayInputStream("no pdf".getBytes())));
        // Every read throws IOException, which shows that isEncrypted wraps I/O failures in
        // FilesException.
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException();
            }
        };
        assertThrows(FilesException.class, () -> manager.isEncrypted(failing));
    }

    @Test
    void writesOnePngPerPage(@TempDir Path dir) throws IOException {
        Path input = Files.write(dir.resolve("input.pdf"), pdf(2, null));

        // The second argument is a path prefix: each page is written to the prefix plus its
        // one-based page number plus ".png".
        manager.pdfToImage(input.toString(), dir.resolve("page-").toString());

        assertNotNull(ImageIO.read(dir.resolve("page-1.png").toFile()));
        assertNotNull(ImageIO.read(dir.resolve("page-2.png").toFile()));
        // A two-page input must produce exactly two images, with no file for a third page.
        assertFalse(Files.exists(dir.resolve("page-3.png")));
    }

    /**
     * Builds a PDF with the given number of blank pages and saves it to bytes. A null policy
     * leaves the file unencrypted; otherwise protect is applied before save, so the saved bytes
     * are encrypted.
     */
    private static byte[] pdf(int pages, StandardProtectionPolicy policy) throws IOException {
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            if (policy != null) {
                document.protect(policy);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }
}
