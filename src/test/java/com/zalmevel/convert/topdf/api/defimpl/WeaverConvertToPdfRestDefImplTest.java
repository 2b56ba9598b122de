/*
 * Tests WeaverConvertToPdfRestDefImpl end to end: zipped or uploaded HTML goes in, and the PDF's
 * text, rendered pixels, page geometry and upload metadata are checked. Uploads and downloads go
 * through a real RemoteFileClient whose folder is the static temp directory, which is set as
 * zalmevel.file.dir before any test runs. The helpers build the inputs (a zip of index.html plus
 * css/page.css, and blank PDFs). They also read the outputs: PDF text, a count of red pixels, and
 * the properties file written beside each upload. Most assertions are indirect: a hidden paragraph
 * proves the stylesheet loaded, and red pixels prove a watermark was drawn.
 */
package com.zalmevel.convert.topdf.api.defimpl;

import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfParam;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfResult;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfWaterMarkConfig;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfWkConfig;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.HeaderFooterConfig;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.HeaderFooterConfigConstant;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.HtmlConvertPdfParam;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.PdfAddWaterMarkParam;
import com.zalmevel.eteams.file.client.RemoteFileClient;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WeaverConvertToPdfRestDefImplTest {

	/**
	 * The "hide" paragraph disappears only if the relative css/page.css link resolves inside the
	 * zip, and the h1 text is the marker that the text assertions search for.
	 */
	private static final String PAGE = "<html><head><link rel=\"stylesheet\" href=\"css/page.css\"></head><body>"
			+ "<h1>Quarterly report</h1><p class=\"hide\">Hidden line</p><div class=\"qr\"></div></body></html>";

	@TempDir
	static Path fileDir;

	private final WeaverConvertToPdfRestDefImpl rest = new WeaverConvertToPdfRestDefImpl();

	private final RemoteFileClient fileClient = new RemoteFileClient();

	private final SimpleEmployee user = new SimpleEmployee();

	@BeforeAll
	static void useFileDir() {
		// Without this, RemoteFileClient would write to its default folder under java.io.tmpdir,
		// and stored() would not find the .properties files it reads from fileDir.
		System.setProperty("zalmevel.file.dir", fileDir.toString());
	}

	@ParameterizedTest
	@ValueSource(ints = {1, 2, 3})
	void eachEngineConvertsThePageWithItsCss(int convertType) throws IOException {
		// The HTML name is given without an extension; failuresSayWhatWentWrong shows the service
		// looks for "<name>.html" in the zip.
		ConvertPdfResult result = rest.convertHtmlToPdf(new ConvertPdfParam(zip(), "index", "report", convertType), user);

		assertTrue(result.isSuccess(), result.getMsg());
		String text = text(result.getPdfBytes());
		assertTrue(text.contains("Quarterly report"), text);
		// The only way "Hidden line" is missing is that css/page.css was found relative to
		// index.html and applied.
		assertFalse(text.contains("Hidden line"), "css/page.css was not loaded");
	}

	@Test
	void zipByFileIdIsUploadedUnderTheHtmlName() throws IOException {
		Long zipId = fileClient.upload(zip(), new RemoteUploadParam());

		// With an empty PDF name, the stored file name is expected to come from the HTML name:
		// "index" gives "index.pdf".
		ConvertPdfResult result = rest.convertHtmlToPdf(new ConvertPdfParam(zipId, new RemoteUploadParam(), "index", "", 2), user);

		assertTrue(result.isSuccess(), result.getMsg());
		assertTrue(text(fileClient.download(result.getPdfFileId())).contains("Quarterly report"));
		assertEquals("index.pdf", stored(result.getPdfFileId()).getProperty("fileName"));
	}

	@Test
	void wkSettingsShowInThePdf() throws IOException {
		ConvertPdfWkConfig wkConfig = new ConvertPdfWkConfig();
		wkConfig.setLandscape(true);
		// The CSS hides the h1, which is the only element holding "Quarterly report", so that text
		// being absent proves the CSS was injected.
		wkConfig.setWkCanRecognizeSignCss("h1 { display: none; }");
		HeaderFooterConfig qrCode = new HeaderFooterConfig();
		qrCode.setType(HeaderFooterConfigConstant.QR_CODE);
		qrCode.setContent("https://example.org/report/1");
		qrCode.setQrCodeSize(120);
		wkConfig.setHeaderFooterConfigMap(Collections.singletonMap("qr", qrCode));
		ConvertPdfParam param = new ConvertPdfParam(zip(), "index", "report", 1);
		param.setWkConfig(wkConfig);

		ConvertPdfResult result = rest.convertHtmlToPdf(param, user);

		assertTrue(result.isSuccess(), result.getMsg());
		try (PDDocument document = PDDocument.load(result.getPdfBytes())) {
			PDRectangle box = document.getPage(0).getMediaBox();
			// The media box is wider than it is tall only if the landscape setting reached the
			// engine.
			assertTrue(box.getWidth() > box.getHeight(), "not landscape");
			// PAGE has no image of its own, so any XObject on page 0 is taken as the QR code.
			assertTrue(document.getPage(0).getResources().getXObjectNames().iterator().hasNext(), "no QR code image");
		}
		assertFalse(text(result.getPdfBytes()).contains("Quarterly report"), "wkCanRecognizeSignCss not applied");
	}

	@Test
	void waterMarkIsDrawnOnTheConvertedPage() throws IOException {
		ConvertPdfParam param = new ConvertPdfParam(zip(), "index", "report", 2);
		param.setOpenWaterMark(true);
		param.setConvertPdfWaterMarkConfig(textWaterMark());

		ConvertPdfResult result = rest.convertHtmlToPdf(param, user);

		assertTrue(result.isSuccess(), result.getMsg());
		// The page text is black, so red pixels can only come from the watermark. The threshold of
		// 100 is small against the roughly 298×421 pixels of an A4 page rendered at 36 DPI.
		assertTrue(redPixels(result.getPdfBytes(), 0) > 100);
	}

	@Test
	void htmlFileIdIsConvertedWatermarkedAndFiled() throws IOException {
		HtmlConvertPdfParam param = new HtmlConvertPdfParam();
		param.setHtmlFileId(fileClient.upload(PAGE.getBytes(StandardCharsets.UTF_8), new RemoteUploadParam()));
		param.setModule("print");
		param.setPdfFileName("report.pdf");
		param.setOpenWaterMark(true);
		param.setWaterMarkConfig(textWaterMark());
		param.setCreateDoc(true);
		// createDoc with a folder and ref id should show up in the upload's properties as the
		// strings "42" and "7", along with the module.
		param.setFolderId(42L);
		param.setRefId(7L);

		ConvertPdfResult result = rest.convertHtmlToPdf(param, user);

		assertTrue(result.isSuccess(), result.getMsg());
		byte[] pdf = fileClient.download(result.getPdfFileId());
		assertTrue(text(pdf).contains("Quarterly report"));
		assertTrue(redPixels(pdf, 0) > 100);
		Properties stored = stored(result.getPdfFileId());
		assertEquals("42", stored.getProperty("folderId"));
		assertEquals("7", stored.getProperty("refId"));
		assertEquals("print", stored.getProperty("module"));
	}

	@Test
	void pdfAddWaterMarkDrawsTextOnEveryPage() throws IOException {
		// Two blank pages, so the red check on each page proves every page is marked, not just the
		// first.
		long pdfId = fileClient.upload(blankPdf(2), new RemoteUploadParam());

		long fileId = rest.pdfAddWaterMark(new PdfAddWaterMarkParam(3L, 9L, pdfId, "marked.pdf", textWaterMark()), user);

		// pdfAddWaterMark returns 0 on failure, as the last checks of failuresSayWhatWentWrong
		// expect.
		assertNotEquals(0, fileId);
		byte[] pdf = fileClient.download(fileId);
		assertTrue(redPixels(pdf, 0) > 100);
		assertTrue(redPixels(pdf, 1) > 100);
		assertEquals("3", stored(fileId).getProperty("folderId"));
	}

	@Test
	void pdfAddWaterMarkDrawsTheImageOfImgFileId() throws IOException {
		BufferedImage red = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = red.getGraphics();
		graphics.setColor(Color.RED);
		graphics.fillRect(0, 0, 20, 20);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(red, "png", png);
		ConvertPdfWaterMarkConfig config = textWaterMark();
		// Type 1 selects the image watermark; the red 20×20 PNG is uploaded and its id becomes the
		// image source.
		config.setType(1);
		config.setImgFileId(fileClient.upload(png.toByteArray(), new RemoteUploadParam()));
		long pdfId = fileClient.upload(blankPdf(1), new RemoteUploadParam());

		long fileId = rest.pdfAddWaterMark(new PdfAddWaterMarkParam(3L, null, pdfId, "marked.pdf", config), user);

		assertNotEquals(0, fileId);
		assertTrue(redPixels(fileClient.download(fileId), 0) > 100);
	}

	@Test
	void failuresSayWhatWentWrong() throws IOException {
		// A page name that is not in the zip must fail and name the file it looked for.
		ConvertPdfResult missingPage = rest.convertHtmlToPdf(new ConvertPdfParam(zip(), "absent", "report", 1), user);
		assertFalse(missingPage.isSuccess());
		assertTrue(missingPage.getMsg().contains("absent.html"), missingPage.getMsg());

		ConvertPdfResult unknownType = rest.convertHtmlToPdf(new ConvertPdfParam(zip(), "index", "report", 7), user);
		assertFalse(unknownType.isSuccess());
		assertTrue(unknownType.getMsg().contains("convertType 7"), unknownType.getMsg());

		// Upload ids are drawn at random from 1 up to Long.MAX_VALUE, so id 123 is taken to have
		// no file.
		ConvertPdfResult unknownFile = rest.convertHtmlToPdf(new ConvertPdfParam(123L, "index", "report", 1), user);
		assertFalse(unknownFile.isSuccess());
		assertTrue(unknownFile.getMsg().contains("123"), unknownFile.getMsg());

		// A parameter with neither a file id nor other content must fail with "no source".
		ConvertPdfResult noSource = rest.convertHtmlToPdf(new HtmlConvertPdfParam(), user);
		assertFalse(noSource.isSuccess());
		assertTrue(noSource.getMsg().contains("no source"), noSource.getMsg());

		// Pointing the executable property at a missing program must make convertType 1 fail with
		// a message naming that program. The finally block restores the default for later tests.
		System.setProperty(WeaverConvertToPdfRestDefImpl.WK_EXECUTABLE_PROPERTY, "no-such-wkhtmltopdf");
		try {
			ConvertPdfResult noEngine = rest.convertHtmlToPdf(new ConvertPdfParam(zip(), "index", "report", 1), user);
			assertFalse(noEngine.isSuccess());
			assertTrue(noEngine.getMsg().contains("no-such-wkhtmltopdf"), noEngine.getMsg());
		} finally {
			System.clearProperty(WeaverConvertToPdfRestDefImpl.WK_EXECUTABLE_PROPERTY);
		}

		// A missing file id and bytes that are not a PDF both make the method return 0 rather than
		// throw.
		assertEquals(0, rest.pdfAddWaterMark(new PdfAddWaterMarkParam(3L, null, 123L, "marked.pdf", textWaterMark()), user));
		long notPdf = fileClient.upload(PAGE.getBytes(StandardCharsets.UTF_8), new RemoteUploadParam());
		assertEquals(0, rest.pdfAddWaterMark(new PdfAddWaterMarkParam(3L, null, notPdf, "marked.pdf", textWaterMark()), user));
	}

	@Test
	void checkWkPluginStatusRunsTheConfiguredExecutable() {
		Map<String, Object> status = rest.checkWkPluginStatus(user);
		// Passes only where the default executable is installed on the test machine, and its
		// version output starts with "wkhtmltopdf".
		assertEquals(true, status.get("installed"));
		assertTrue(String.valueOf(status.get("version")).startsWith("wkhtmltopdf"), String.valueOf(status));

		System.setProperty(WeaverConvertToPdfRestDefImpl.WK_EXECUTABLE_PROPERTY, "no-such-wkhtmltopdf");
		try {
			assertEquals(false, rest.checkWkPluginStatus(user).get("installed"));
		} finally {
			System.clearProperty(WeaverConvertToPdfRestDefImpl.WK_EXECUTABLE_PROPERTY);
		}
	}

	private static ConvertPdfWaterMarkConfig textWaterMark() {
		ConvertPdfWaterMarkConfig config = ConvertPdfWaterMarkConfig.getDefaultWaterMarkConfig();
		config.setContent("<b>CONFIDENTIAL</b>");
		// "#ff0000" is what redPixels counts, and 24 pt text at opacity 80 is expected to leave
		// more than 100 such pixels.
		config.setFontcolor("#ff0000");
		config.setFontsize(24);
		config.setOpacity(80);
		return config;
	}

	private static byte[] zip() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// The entry names match PAGE's relative href, so the stylesheet sits where index.html
			// points.
			zip.putNextEntry(new ZipEntry("index.html"));
			zip.write(PAGE.getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("css/page.css"));
			zip.write(".hide { display: none; }".getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	private static byte[] blankPdf(int pages) throws IOException {
		// Pages have no content, so any red pixel after watermarking comes from the watermark.
		try (PDDocument document = new PDDocument()) {
			for (int i = 0; i < pages; i++) {
				document.addPage(new PDPage(PDRectangle.A4));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.save(out);
			return out.toByteArray();
		}
	}

	private static String text(byte[] pdf) throws IOException {
		try (PDDocument document = PDDocument.load(pdf)) {
			// Whitespace runs are collapsed to one space so that text split across lines or spaced
			// oddly still matches "Quarterly report".
			return new PDFTextStripper().getText(document).replaceAll("\\s+", " ");
		}
	}

	private static int redPixels(byte[] pdf, int page) throws IOException {
		try (PDDocument document = PDDocument.load(pdf)) {
			// 36 DPI keeps the pixel loop small: an A4 page of 595×842 points renders to about
			// 298×421 pixels.
			BufferedImage image = new PDFRenderer(document).renderImageWithDPI(page, 36);
			int count = 0;
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					Color color = new Color(image.getRGB(x, y));
					// A pixel counts as red when R > 200 and G, B < 120. Pure red blended over
					// white at partial opacity still passes, while black text and a white
					// background do not.
					if (color.getRed() > 200 && color.getGreen() < 120 && color.getBlue() < 120) {
						count++;
					}
				}
			}
			return count;
		}
	}

	private static Properties stored(Long fileId) throws IOException {
		Properties properties = new Properties();
		// Reads the "<id>.properties" file that upload wrote beside the stored bytes; only
		// non-null upload fields are present in it.
		try (Reader reader = Files.newBufferedReader(fileDir.resolve(fileId + ".properties"))) {
			properties.load(reader);
		}
		return properties;
	}
}
