/*
 * Command-line example that converts one HTML file to a PDF. It zips the file under its base name
 * plus ".html", calls convertHtmlToPdf with convertType 1, and writes the PDF bytes to the second
 * argument or prints the failure message. Only the one file goes into the zip, so stylesheets or
 * images it links by relative path are not in the archive.
 */
package com.zalmevel.convert.topdf.api.example;

import com.zalmevel.convert.topdf.api.defimpl.WeaverConvertToPdfRestDefImpl;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfParam;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfResult;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The library's example: zips an HTML file and converts it to PDF with wkhtmltopdf.
 * Arguments: the HTML file and the output path.
 */
public class ConvertHtmlExample {

	public static void main(String[] args) throws Exception {
		Path html = Paths.get(args[0]);
		// Strips a lowercase ".html" or ".htm" ending, so "report.htm" gives "report"; "page.HTML"
		// keeps its name and becomes the entry "page.HTML.html".
		String htmlName = html.getFileName().toString().replaceFirst("\\.html?$", "");
		ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
			// The service looks up "<htmlName>.html" in the zip, so the entry must be named this
			// way whatever the original extension was.
			zip.putNextEntry(new ZipEntry(htmlName + ".html"));
			zip.write(Files.readAllBytes(html));
		}
		ConvertPdfResult result = new WeaverConvertToPdfRestDefImpl().convertHtmlToPdf(
				new ConvertPdfParam(zipBytes.toByteArray(), htmlName, htmlName, 1), new SimpleEmployee());
		if (result.isSuccess()) {
			Files.write(Paths.get(args[1]), result.getPdfBytes());
			System.out.println("success: " + args[1]);
		} else {
			System.out.println("failed: " + result.getMsg());
		}
	}
}
