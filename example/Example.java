/*
 * Runs the library end to end on the file named by the first argument. The type is detected from
 * the file name alone, and text is extracted only for the six Office types. The file's raw bytes
 * then go through LibreOffice to PDF for every type, unrecognized ones included, and PDFBox counts
 * the pages of the result.
 */
import com.dorsadex.dw.files.extentions.FileType;
import com.dorsadex.dw.files.extentions.FileTypeDetector;
import com.dorsadex.dw.files.libreoffice.LibreOfficeConfiguration;
import com.dorsadex.dw.files.libreoffice.LibreOfficeFileConverter;
import com.dorsadex.dw.files.pdf.PdfBoxManager;
import com.dorsadex.dw.files.text.FileToTextConverter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;

import org.slf4j.LoggerFactory;

/**
 * Prints a document's type and plain text, converts it to PDF with LibreOffice and prints the
 * PDF's page count. Usage: see README.md.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // The first argument is required; with no arguments this line throws
        // ArrayIndexOutOfBoundsException.
        Path document = Path.of(args[0]);
        FileType type = FileTypeDetector.detectFileTypeByFileName(document.getFileName().toString());
        System.out.println("Type: " + type);

        // Only these six types are passed to FileToTextConverter, which its test shows rejects
        // other types such as PDF with IllegalArgumentException.
        if (EnumSet.of(FileType.FILE_TYPE_DOC, FileType.FILE_TYPE_DOCX, FileType.FILE_TYPE_XLS,
                FileType.FILE_TYPE_XLSX, FileType.FILE_TYPE_PPT, FileType.FILE_TYPE_PPTX).contains(type)) {
            try (InputStream content = Files.newInputStream(document)) {
                System.out.println("Text: " + FileToTextConverter.convertFile(content, type));
            }
        }

        LibreOfficeConfiguration configuration = LibreOfficeConfiguration.defaultConfig();
        // Replaces the default executable path, so soffice must be installed at this location for
        // the conversion below to run.
        configuration.setPathToExecutable("/usr/bin/soffice");
        LibreOfficeFileConverter converter =
                new LibreOfficeFileConverter(configuration, LoggerFactory.getLogger(Example.class));
        // The converter takes a byte array rather than a path, so the whole file is read into
        // memory first.
        byte[] pdf = converter.process(Files.readAllBytes(document));
        System.out.println("PDF pages: " + new PdfBoxManager().countPages(new ByteArrayInputStream(pdf)));
    }
}
