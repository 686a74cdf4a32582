/*
 * Builds an outer zip that holds a plain file, a directory entry and an inner zip, extracts it
 * recursively and checks each result's name and content.
 */
package com.dorsadex.dw.files.extractor.zip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorsadex.dw.files.extractor.DataWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class RecursiveZipExtractorTest {

    @Test
    void extractsNestedArchivesWithFlattenedNames() throws Exception {
        byte[] inner = zip(Map.of("docs/b.txt", "B".getBytes(StandardCharsets.UTF_8)));
        byte[] outer = zip(Map.of("a.txt", "A".getBytes(StandardCharsets.UTF_8), "dir/", new byte[0],
                "dir/inner.zip", inner));

        List<DataWrapper> files = new RecursiveZipExtractor().recursiveExtract(outer, "outer.zip");

        Map<String, String> byName = files.stream().collect(Collectors.toMap(DataWrapper::getName,
                file -> new String(file.getData(), StandardCharsets.UTF_8)));
        // Each name is the archive name, then "_", then the entry path with "/" replaced by "_".
        // The inner zip adds its own segment, giving "outer.zip_dir_inner.zip_docs_b.txt". The
        // "dir/" entry yields no file, and toMap would throw on a duplicate name.
        assertEquals(Map.of("outer.zip_a.txt", "A", "outer.zip_dir_inner.zip_docs_b.txt", "B"), byName);
    }

    /**
     * Builds an in-memory zip with one entry per map key. Map.of iteration order does not matter
     * because the test looks results up by name.
     */
    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
