/*
 * Opens one level of a zip archive held in memory. It returns each file entry as a DataWrapper
 * whose type and attributes are null. Nested ".zip" entries are then opened by the base class's
 * recursion.
 */
package com.dorsadex.dw.files.extractor.zip;

import com.dorsadex.dw.files.extractor.AbstractRecursiveExtractor;
import com.dorsadex.dw.files.extractor.DataWrapper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

public class RecursiveZipExtractor extends AbstractRecursiveExtractor {

    private static final String[] ZIP_SUFFIXES = {"zip"};

    /**
     * Returns extension possible for the extractor to unzip
     */
    @Override
    public String[] getExtensions() {
        return ZIP_SUFFIXES;
    }

    /**
     * Provide all file from zip
     *
     * @param archive DataWrapper
     * @return list of DataWrapper from archive
     */
    @Override
    protected List<DataWrapper> extract(DataWrapper archive) {
        try (ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(archive.getData()))) {
            ZipEntry entry;
            List<DataWrapper> result = new ArrayList<>();
            while ((entry = zipInputStream.getNextEntry()) != null) {
                if (entryIsNotDirectory(entry)) {
                    // ZipInputStream signals end of stream at the current entry's boundary, so
                    // this reads just that entry's bytes.
                    byte[] bytesOfEntry = IOUtils.toByteArray(zipInputStream);
                    // Folding the path into the name gives a flat name, for example
                    // "dir/sub/a.txt" becomes "dir_sub_a.txt".
                    String entryName = entry.getName().replace("/", "_");
                    result.add(new DataWrapper(bytesOfEntry, entryName, null, null));
                }
            }
            return result;
        } catch (Exception e) {
            // Any failure, including one from a corrupt nested archive, is rethrown unchecked and
            // aborts the whole recursive extraction.
            throw new RuntimeException(e);
        }
    }

    private boolean entryIsNotDirectory(ZipEntry entry) {
        return !entry.isDirectory();
    }


}
