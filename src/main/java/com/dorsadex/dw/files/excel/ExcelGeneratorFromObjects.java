package com.dorsadex.dw.files.excel;

import com.dorsadex.dw.files.FilesException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Allows to generate excel from object<br> Example: <blockquote><pre>{@code @IA
 * public class ExcelBot{
 * <p>
 * public void execute(BotContext context, BotCommand command) throws BotCommandException, IOException {
 * <p>
 * List<ExcelGeneratorFromObjects.Column<Department>> columns = Arrays.asList(
 * new ExcelGeneratorFromObjects.Column<>("Department Id", Department::getDepartmentId),
 * new ExcelGeneratorFromObjects.Column<>("Department Name", Department::getDepartmentName),
 * new ExcelGeneratorFromObjects.Column<>("Location Id", Department::getLocationId),
 * new ExcelGeneratorFromObjects.Column<>("Manager Id", Department::getManagerId)
 * );
 * List<Department> departmentList = getDepartments();
 * <p>
 * ExcelGeneratorFromObjects<Department> generator = new ExcelGeneratorFromObjects<>(columns);
 * <p>
 * InputStreamResource result = new InputStreamResource(new ByteArrayInputStream(outputStream.toByteArray()));
 * context.addResult("excelResult", result);
 * FileOutputStream out = new FileOutputStream(new File("path/to/your/folder/excelResult.xlsx"));
 * generator.generateExcel(out, departmentList);
 * out.close();
 * }
 * <p>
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
public class ExcelGeneratorFromObjects<T> {
    private final List<Column<T>> headers;

    public ExcelGeneratorFromObjects(List<Column<T>> headers) {
        this.headers = headers;
    }

    /**
     * Generate excel
     *
     * @param out    where in xlsx format will be printed
     * @param values list on which xlsx data will be generated
     * @throws IOException          if any IO excepion occurred
     * @throws FilesException if {@code headers} are empty
     */
    public void generateExcel(OutputStream out, Iterable<T> values) throws IOException {
        if (headers.isEmpty()) {
            throw new FilesException("Headers collection is empty");
        }

        try (XSSFWorkbook wb = new XSSFWorkbook()) {
            XSSFSheet sheet = wb.createSheet();
            createHeaderRow(sheet);

            int j = 0;
            for (T value : values) {
                j++;
                XSSFRow row = sheet.createRow(j);
                int i = 0;
                for (Column<T> column : headers) {
                    row.createCell(i).setCellValue(Objects.toString(column.getter.apply(value), ""));
                    i++;
                }
            }
            wb.write(out);
        }
    }

    private void createHeaderRow(XSSFSheet sheet) {
        XSSFRow headerRow = sheet.createRow(0);
        for (int i = 0; i < headers.size(); i++) {
            headerRow.createCell(i).setCellValue(headers.get(i).getHeader());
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
         * @param header the value of header in the generated sheet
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
