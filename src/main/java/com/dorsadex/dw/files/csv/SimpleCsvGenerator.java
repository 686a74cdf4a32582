package com.dorsadex.dw.files.csv;

import com.dorsadex.dw.files.FilesException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * Allows to generate csv data from maps.
 */
public class SimpleCsvGenerator {

    private SimpleCsvGenerator() {
    }

    /**
     * Generate csv data
     *
     * @param out where output csv will be printed
     * @param headers list of headers which should be used in csv header
     * @param report list on which csv data will be generated
     * @throws FilesException if {@code headers} are empty
     */
    public static void generate(Appendable out, List<String> headers, List<Map<String, String>> report) {
        if (headers.isEmpty()){
            throw new FilesException("Headers collection is empty");
        }

        try (CSVPrinter printer = new CSVPrinter(out, CSVFormat.DEFAULT.withHeader(headers.toArray(new String[0])))) {
            for (Map<String, String> map : report) {
                for (String header : headers) {
                    printer.print(map.get(header));
                }
                printer.println();
            }
        } catch (IOException e) {
            throw new FilesException("Can't generate csv", e);
        }
    }

}
