/*
 * Writes two strings through three columns into an XLSX stream and reads it back with POI to check
 * the header row, the data cells and a null value. It also checks that an empty column list fails
 * with FilesException.
 */
package com.dorsadex.dw.files.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dorsadex.dw.files.FilesException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class ExcelGeneratorFromObjectsTest {

    @Test
    void generatesHeaderRowAndOneRowPerObject() throws Exception {
        ExcelGeneratorFromObjects<String> generator = new ExcelGeneratorFromObjects<>(List.of(
                new ExcelGeneratorFromObjects.Column<>("Value", s -> s),
                new ExcelGeneratorFromObjects.Column<>("Length", String::length),
                new ExcelGeneratorFromObjects.Column<>("Missing", s -> null)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        generator.generateExcel(out, List.of("abc", "de"));

        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(out.toByteArray()))) {
            XSSFSheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is zero-based, so 2 means three rows: the header plus one row per
            // object.
            assertEquals(2, sheet.getLastRowNum());
            assertEquals("Value", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("Length", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("abc", sheet.getRow(1).getCell(0).getStringCellValue());
            // "de".length() is 2, yet it is read back as the string "2", so numeric values are
            // written as text cells.
            assertEquals("2", sheet.getRow(2).getCell(1).getStringCellValue());
            // A null column value yields a cell holding an empty string, not an absent cell.
            assertEquals("", sheet.getRow(2).getCell(2).getStringCellValue());
        }

        assertThrows(FilesException.class, () -> new ExcelGeneratorFromObjects<String>(List.of())
                .generateExcel(new ByteArrayOutputStream(), List.of("x")));
    }
}
