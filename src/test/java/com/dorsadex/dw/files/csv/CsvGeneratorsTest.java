/*
 * Tests both CSV generators: the column-based one fed with map entries, and the map-based one
 * driven by a header list. Each test also checks that an empty column or header list fails with
 * FilesException.
 */
package com.dorsadex.dw.files.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dorsadex.dw.files.FilesException;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CsvGeneratorsTest {

    @Test
    void generatesCsvFromObjects() throws Exception {
        CsvGeneratorFromObjects<Map.Entry<String, Integer>> generator = new CsvGeneratorFromObjects<>(List.of(
                new CsvGeneratorFromObjects.Column<>("Name", Map.Entry::getKey),
                new CsvGeneratorFromObjects.Column<>("Count", Map.Entry::getValue)));
        StringBuilder out = new StringBuilder();
        generator.generateCsv(out, List.of(Map.entry("a,b", 1), Map.entry("c", 2),
                new AbstractMap.SimpleEntry<String, Integer>("d", null)));
        // The header and rows are joined by CRLF, and "a,b" is quoted because it contains the
        // delimiter. The null count becomes an empty field after "d,", and the last row has no
        // trailing line break.
        assertEquals("Name,Count\r\n\"a,b\",1\r\nc,2\r\nd,", out.toString());

        assertThrows(FilesException.class,
                () -> new CsvGeneratorFromObjects<String>(List.of()).generateCsv(new StringBuilder(), List.of("x")));
    }

    @Test
    void generatesCsvFromMapsInHeaderOrder() {
        StringBuilder out = new StringBuilder();
        SimpleCsvGenerator.generate(out, List.of("B", "A"), List.of(Map.of("A", "1", "B", "2"), Map.of("A", "3")));
        // Fields follow the header order B, A, not the map order. The second map has no "B", so
        // its row starts with an empty field, and every row here ends with CRLF.
        assertEquals("B,A\r\n2,1\r\n,3\r\n", out.toString());

        assertThrows(FilesException.class, () -> SimpleCsvGenerator.generate(new StringBuilder(), List.of(), List.of()));
    }
}
