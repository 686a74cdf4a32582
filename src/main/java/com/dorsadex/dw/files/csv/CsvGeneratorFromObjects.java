package com.dorsadex.dw.files.csv;

import com.dorsadex.dw.files.FilesException;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * Allows to generate csv data from object.<br> Example: <blockquote><pre>{@code @IA
 * public class CsvBot{
 * <p>
 * public void execute(BotContext context, BotCommand command) throws BotCommandException, IOException {
 * <p>
 * List<CsvGeneratorFromObjects.Column<Department>> columns = Arrays.asList(
 * new CsvGeneratorFromObjects.Column<>("Department Id", Department::getDepartmentId),
 * new CsvGeneratorFromObjects.Column<>("Department Name", Department::getDepartmentName),
 * new CsvGeneratorFromObjects.Column<>("Location Id", Department::getLocationId),
 * new CsvGeneratorFromObjects.Column<>("Manager Id", Department::getManagerId)
 * );
 * List<Department> departmentList = getDepartments();
 * CsvGeneratorFromObjects<Department> csvGeneratorFromObjects = new CsvGeneratorFromObjects<>(columns);
 * <p>
 * StringWriter writer = new StringWriter();
 * csvGeneratorFromObjects.generateCsv(writer, departmentList);
 * writer.close();
 * System.out.println(writer.toString());
 * }
 * public static List<Department> getDepartments(){
 * return List.of(
 * new Department("001",  "Markertyang", 0001,  "urr"),
 * new Department("002",  "Huring",      0002,  "drr"),
 * new Department("003",  "Bist",        0003,  "mrr")
 * );
 * }
 * public static class Department {
 * private String departmentId;
 * private String departmentName;
 * private Integer locationId;
 * private String managerId;
 * <p>
 * public Department(String departmentId, String departmentName, Integer locationId, String managerId) {
 * this.departmentId = departmentId;
 * this.departmentName = departmentName;
 * this.locationId = locationId;
 * this.managerId = managerId;
 * }
 * <p>
 * public String getDepartmentId() {
 * return departmentId;
 * }
 * public String getDepartmentName() {
 * return departmentName;
 * }
 * public Integer getLocationId() {
 * return locationId;
 * }
 * public String getManagerId() {
 * return managerId;
 * }
 * }
 * }
 * }</pre></blockquote>
 *
 * @param <T> The class of object
 */
public class CsvGeneratorFromObjects<T> {
    private final List<Column<T>> headers;

    public CsvGeneratorFromObjects(List<Column<T>> headers) {
        this.headers = headers;
    }

    /**
     * Generate csv data
     *
     * @param out    where output csv will be printed
     * @param values list on which csv data will be generated
     * @throws java.io.IOException                   if any IO excepion occurred
     * @throws FilesException if {@code headers} are empty
     */
    public void generateCsv(Appendable out, Iterable<T> values) throws IOException {
        if (headers.isEmpty()) {
            throw new FilesException("Header collection is empty");
        }

        try (CSVPrinter printer = new CSVPrinter(out, CSVFormat.DEFAULT.withHeader(headers()))) {
            boolean firstLoop = true;
            for (T value : values) {
                if (!firstLoop) {
                    printer.println();
                }
                printColumns(printer, value);
                firstLoop = false;
            }
        }
    }

    String[] headers() {
        return headers.stream().map(Column::getHeader).collect(Collectors.toList()).toArray(new String[0]);
    }

    private void printColumns(CSVPrinter printer, T value) throws IOException {
        for (Column<T> column : headers) {
            printer.print(Objects.toString(column.getter.apply(value), ""));
        }
    }

    /**
     * The object that contains column header, and column value which is taken from the {@code getter} from object
     *
     * @param <U> the object to which {@code getter} will be applied to get column value
     */
    public static class Column<U> {
        final String header;
        final Function<U, Object> getter;

        /**
         * @param header the value of header in the printed csv
         * @param getter the lambda function used to get column values from the corresponding objects in the list
         */
        public Column(String header, Function<U, Object> getter) {
            this.header = header;
            this.getter = getter;
        }

        public String getHeader() {
            return header;
        }

        public Function<U, Object> getGetter() {
            return getter;
        }
    }
}
