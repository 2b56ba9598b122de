/*
 * Turns HTML into PDF with one of three renderers, can stamp a tiled watermark on the result, and
 * then stores or returns it. Each public conversion makes a temporary work folder and fills it
 * with the unpacked or downloaded page. It hands that page to wkhtmltopdf, openhtmltopdf or
 * chromium, passes the PDF bytes to addWaterMark and, when asked, uploads them through fileClient.
 * The folder is deleted in finally, whatever happens. External programs go through run and exec,
 * which log their output beside out.pdf and judge success by the PDF file alone. Exceptions come
 * back as a failed ConvertPdfResult, a 0 id or a status map rather than being thrown.
 */
package com.zalmevel.convert.topdf.api.defimpl;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfParam;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfResult;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfWaterMarkConfig;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfWkConfig;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.HeaderFooterConfig;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.HeaderFooterConfigConstant;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.HtmlConvertPdfParam;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.PdfAddWaterMarkParam;
import com.zalmevel.convert.topdf.api.rest.publicApi.WeaverConvertToPdfRest;
import com.zalmevel.eteams.file.client.RemoteFileClient;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Implementation of WeaverConvertToPdfRest: converts with wkhtmltopdf, openhtmltopdf (in the itext7
 * slot) or headless chromium, draws watermarks with PDFBox and keeps files in the file service.
 */
public class WeaverConvertToPdfRestDefImpl implements WeaverConvertToPdfRest {

	/**
	 * System property naming the wkhtmltopdf executable, read by the conversions and by
	 * checkWkPluginStatus alike.
	 */
	public static final String WK_EXECUTABLE_PROPERTY = "wkhtmltopdf.executable";

	/**
	 * Upper bound for each process started by exec, whether a renderer or the version check; a
	 * process still running at this point is killed and counted as a failure.
	 */
	private static final long PROCESS_TIMEOUT_SECONDS = 120;

	/**
	 * Watermark cells are drawn at this many pixels a point, so that text stays sharp.
	 */
	private static final int CELL_SCALE = 3;

	/**
	 * One file-service client per instance, used for every download of zips, pages and watermark
	 * images and for every upload.
	 */
	private final RemoteFileClient fileClient = new RemoteFileClient();
	
	/**
	 * Converts a zipped page set. The zip comes from the file service when inputUseFileId is set,
	 * else from htmlZipFileBytes, and the page must sit at the zip's top level as htmlFileName
	 * plus ".html". convertType picks the renderer; type 1 also applies wkConfig to the page
	 * first. Without outputUseFileId the bytes are returned; otherwise they are uploaded, and the
	 * result holds both the new id and the bytes. Any exception becomes a failed result carrying
	 * its toString.
	 */
	@Override
    public ConvertPdfResult convertHtmlToPdf(ConvertPdfParam pdfConvertParam, SimpleEmployee employeeInfoBySession){
		Path workDir = null;
		try {
			// Every temporary file of the call lives under this folder, so the single delete in
			// finally clears them all, including chromium's profile and the renderer log.
			workDir = Files.createTempDirectory("topdf");
			Path htmlDir = unzip(pdfConvertParam.isInputUseFileId() ? fileClient.download(pdfConvertParam.getHtmlZipFileId())
					: pdfConvertParam.getHtmlZipFileBytes(), workDir);
			// Only the top-level folder is checked, so a page in a subfolder of the zip is not
			// found here, unlike with findHtml in the other overload.
			Path html = htmlDir.resolve(pdfConvertParam.getHtmlFileName() + ".html");
			if (!Files.isRegularFile(html)) {
				return ConvertPdfResult.fail("the zip holds no page " + pdfConvertParam.getHtmlFileName() + ".html");
			}
			byte[] pdf;
			switch (pdfConvertParam.getConvertType()) {
				case 1:
					pdf = wkhtmltopdf(prepareWkPage(html, pdfConvertParam.getWkConfig()), pdfConvertParam.getWkConfig(), workDir);
					break;
				case 2:
					pdf = openHtmlToPdf(html);
					break;
				case 3:
					pdf = chromium(html, workDir);
					break;
				default:
					return ConvertPdfResult.fail("unknown convertType " + pdfConvertParam.getConvertType()
							+ " (1: wkhtmltopdf, 2: itext7, 3: headless browser)");
			}
			if (pdfConvertParam.isOpenWaterMark()) {
				pdf = addWaterMark(pdf, pdfConvertParam.getConvertPdfWaterMarkConfig());
			}
			if (!pdfConvertParam.isOutputUseFileId()) {
				return ConvertPdfResult.success(pdf);
			}
			// A caller's upload param is reused and its file name overwritten; without one a blank
			// param is made.
			RemoteUploadParam uploadParam = pdfConvertParam.getRemoteUploadParam() == null ? new RemoteUploadParam()
					: pdfConvertParam.getRemoteUploadParam();
			String pdfFileName = pdfConvertParam.getPdfFileName();
			// pdfFileName falls back to htmlFileName when null or empty, e.g. htmlFileName
			// "report" with no pdfFileName uploads "report.pdf".
			uploadParam.setFileName((pdfFileName == null || pdfFileName.isEmpty() ? pdfConvertParam.getHtmlFileName() : pdfFileName) + ".pdf");
			return ConvertPdfResult.success(fileClient.upload(pdf, uploadParam), pdf);
		} catch (Exception e) {
			return ConvertPdfResult.fail(e.toString());
		} finally {
			delete(workDir);
		}
	}
	
	/**
	 * Always renders with wkhtmltopdf and always uploads. The source is chosen in order: a zip id
	 * wins over a single html file id, which wins over redirectUri; with none set the call fails
	 * before running anything.
	 */
	@Override
	public ConvertPdfResult convertHtmlToPdf(HtmlConvertPdfParam htmlConvertPdfParam,
			SimpleEmployee employeeInfoBySession) {
		Path workDir = null;
		try {
			workDir = Files.createTempDirectory("topdf");
			ConvertPdfWkConfig wkConfig = htmlConvertPdfParam.getWkConfig();
			String input;
			if (htmlConvertPdfParam.getHtmlZipId() != null) {
				// findHtml takes the shallowest .html in the zip, so the caller need not name the
				// page.
				input = prepareWkPage(findHtml(unzip(fileClient.download(htmlConvertPdfParam.getHtmlZipId()), workDir)), wkConfig);
			} else if (htmlConvertPdfParam.getHtmlFileId() != null) {
				// A lone downloaded page is saved as html/index.html with no neighbouring files,
				// so only absolute or inline resources can load.
				Path html = Files.createDirectory(workDir.resolve("html")).resolve("index.html");
				Files.write(html, fileClient.download(htmlConvertPdfParam.getHtmlFileId()));
				input = prepareWkPage(html, wkConfig);
			} else if (htmlConvertPdfParam.getRedirectUri() != null && !htmlConvertPdfParam.getRedirectUri().isEmpty()) {
				// The URI goes to wkhtmltopdf unchanged, so the css, js and QR codes of wkConfig
				// are not applied, though its command-line options still are.
				input = htmlConvertPdfParam.getRedirectUri();
			} else {
				return ConvertPdfResult.fail("no source: set htmlZipId, htmlFileId or redirectUri");
			}
			byte[] pdf = wkhtmltopdf(input, wkConfig, workDir);
			if (Boolean.TRUE.equals(htmlConvertPdfParam.getOpenWaterMark())) {
				pdf = addWaterMark(pdf, htmlConvertPdfParam.getWaterMarkConfig());
			}
			RemoteUploadParam uploadParam = new RemoteUploadParam();
			// Used as given: unlike the other overload, no ".pdf" is appended and no fallback name
			// is chosen.
			uploadParam.setFileName(htmlConvertPdfParam.getPdfFileName());
			uploadParam.setModule(htmlConvertPdfParam.getModule());
			// Folder and reference ids are passed on only when createDoc is set.
			if (htmlConvertPdfParam.isCreateDoc()) {
				uploadParam.setFolderId(htmlConvertPdfParam.getFolderId());
				uploadParam.setRefId(htmlConvertPdfParam.getRefId());
			}
			return ConvertPdfResult.success(fileClient.upload(pdf, uploadParam), pdf);
		} catch (Exception e) {
			return ConvertPdfResult.fail(e.toString());
		} finally {
			delete(workDir);
		}
	}
	
	/**
	 * Stamps a stored PDF and stores the result as a new file, answering its id; any exception,
	 * from download through upload, answers 0.
	 */
	@Override
	public long pdfAddWaterMark(PdfAddWaterMarkParam pdfAddWaterMarkParam, SimpleEmployee employeeInfoBySession){
		try {
			byte[] pdf = addWaterMark(fileClient.download(pdfAddWaterMarkParam.getFieldId()), pdfAddWaterMarkParam.getWaterMarkConfig());
			RemoteUploadParam uploadParam = new RemoteUploadParam();
			uploadParam.setFileName(pdfAddWaterMarkParam.getPdfFileName());
			uploadParam.setFolderId(pdfAddWaterMarkParam.getSaveDirectoryBrowser());
			uploadParam.setRefId(pdfAddWaterMarkParam.getDocumentId());
			return fileClient.upload(pdf, uploadParam);
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Runs the configured executable with --version. Exit 0 gives installed=true and the printed
	 * version; another exit code gives installed=false with the output under msg. A launch
	 * failure, such as a missing executable, gives installed=false with the exception text.
	 */
	@Override
	public Map<String, Object> checkWkPluginStatus(SimpleEmployee employeeInfoBySession){
		Map<String, Object> status = new HashMap<>();
		Path log = null;
		try {
			log = Files.createTempFile("wkhtmltopdf", ".log");
			int exit = exec(Arrays.asList(wkExecutable(), "--version"), log);
			status.put("installed", exit == 0);
			status.put(exit == 0 ? "version" : "msg", new String(Files.readAllBytes(log), StandardCharsets.UTF_8).trim());
		} catch (Exception e) {
			status.put("installed", false);
			status.put("msg", e.toString());
		} finally {
			delete(log);
		}
		return status;
	}

	/**
	 * Without the system property, the bare name is resolved through the process's PATH.
	 */
	private static String wkExecutable() {
		return System.getProperty(WK_EXECUTABLE_PROPERTY, "wkhtmltopdf");
	}

	/**
	 * Unpacks the zip into a folder "html" of workDir and answers that folder.
	 */
	private static Path unzip(byte[] zipBytes, Path workDir) throws IOException {
		// createDirectory fails if "html" already exists, so each work folder can be unzipped into
		// only once.
		Path htmlDir = Files.createDirectory(workDir.resolve("html"));
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipBytes))) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				// normalize folds ".." parts, so an entry such as "../x" resolves outside htmlDir
				// and is rejected by the startsWith test below instead of being written.
				Path target = htmlDir.resolve(entry.getName()).normalize();
				if (!target.startsWith(htmlDir)) {
					throw new IOException("zip entry outside its folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					Files.createDirectories(target);
				} else {
					Files.createDirectories(target.getParent());
					// Copies only the current entry's bytes; REPLACE_EXISTING lets a later
					// duplicate entry overwrite an earlier one.
					Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		return htmlDir;
	}

	/**
	 * Picks the .html with the fewest path parts, so html/index.html beats html/pages/a.html;
	 * among pages at the same depth, the walk order decides.
	 */
	private static Path findHtml(Path htmlDir) throws IOException {
		try (Stream<Path> files = Files.walk(htmlDir)) {
			return files.filter(file -> file.toString().endsWith(".html"))
					.min(Comparator.comparingInt(Path::getNameCount))
					.orElseThrow(() -> new IOException("the zip holds no .html page"));
		}
	}

	/**
	 * Removes a file or a whole tree; a null path, left by a failed createTempDirectory or
	 * createTempFile, is ignored.
	 */
	private static void delete(Path path) {
		if (path == null) {
			return;
		}
		try (Stream<Path> files = Files.walk(path)) {
			// Reverse order visits children before their folders, since a folder can be deleted
			// only once it is empty; failed deletes are ignored.
			files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
		} catch (IOException e) {
			// a temporary file left behind does no harm
		}
	}

	/**
	 * Puts the css, js, border width and QR codes of config into the page, which wkhtmltopdf then
	 * converts, and answers its path.
	 */
	private static String prepareWkPage(Path html, ConvertPdfWkConfig config) throws IOException, WriterException {
		if (config != null) {
			// A null charset lets jsoup take the charset from the page's meta tag, falling back to
			// UTF-8.
			Document page = Jsoup.parse(html.toFile(), null);
			// The sign css comes first, then the border rule. E.g. border 2 adds "* {
			// border-width: 2px !important; }", which overrides every element's own width; a
			// border of 0 or less adds nothing.
			String css = (config.getWkCanRecognizeSignCss() == null ? "" : config.getWkCanRecognizeSignCss())
					+ (config.getBorder() > 0 ? "\n* { border-width: " + config.getBorder() + "px !important; }" : "");
			if (!css.isEmpty()) {
				page.head().appendElement("style").appendChild(new DataNode(css));
			}
			if (config.getWkCanRecognizeSignJs() != null) {
				page.body().appendElement("script").appendChild(new DataNode(config.getWkCanRecognizeSignJs()));
			}
			// The page is rewritten in place, so the same path is then handed to wkhtmltopdf.
			writeWkPage(page, config, html);
		}
		// Without a config the file is left untouched and only its path is answered.
		return html.toString();
	}

	/**
	 * Draws each QR code of headerFooterConfigMap into the elements of its key's class and writes
	 * the page to file.
	 */
	private static void writeWkPage(Document page, ConvertPdfWkConfig config, Path file) throws IOException, WriterException {
		if (config.getHeaderFooterConfigMap() != null) {
			for (Map.Entry<String, HeaderFooterConfig> entry : config.getHeaderFooterConfigMap().entrySet()) {
				HeaderFooterConfig headerFooterConfig = entry.getValue();
				// Only entries of QR_CODE type are drawn into the page; other types are skipped
				// here.
				if (!HeaderFooterConfigConstant.QR_CODE.equals(headerFooterConfig.getType())) {
					continue;
				}
				// A null size counts as 0.
				int size = headerFooterConfig.getQrCodeSize() == null ? 0 : headerFooterConfig.getQrCodeSize();
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(headerFooterConfig.getContent(), BarcodeFormat.QR_CODE,
						size, size, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8")), "png", png);
				// The QR png is inlined as a data URI, so the page needs no extra image file.
				String src = "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
				// The map key is a CSS class name: every element with that class gets its own copy
				// of the image, and a class with no matching element draws nothing.
				for (Element element : page.getElementsByClass(entry.getKey())) {
					element.appendElement("img").attr("src", src);
				}
			}
		}
		// Sets the page's charset to UTF-8 to match the bytes written below, so the page is
		// decoded as it was saved.
		page.charset(StandardCharsets.UTF_8);
		Files.write(file, page.outerHtml().getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] wkhtmltopdf(String input, ConvertPdfWkConfig config, Path workDir) throws Exception {
		// --allow grants wkhtmltopdf read access to the work folder, which holds the page, its
		// resources and the header and footer files.
		List<String> command = new ArrayList<>(Arrays.asList(wkExecutable(), "--allow", workDir.toString()));
		if (config != null) {
			flag(command, "-g", config.isGrayscale());
			flag(command, "-l", config.isLowquality());
			margin(command, "-B", config.getMarginBottomValue(), config.getMarginBottom());
			margin(command, "-T", config.getMarginTopValue(), config.getMarginTop());
			margin(command, "-L", config.getMarginLeftValue(), config.getMarginLeft());
			margin(command, "-R", config.getMarginRightValue(), config.getMarginRight());
			option(command, "-s", config.getPageSize());
			option(command, "--page-height", config.getPageHeight());
			option(command, "--page-width", config.getPageWidth());
			// For these numeric options, 0 means unset and passes no option.
			option(command, "--page-offset", config.getPageOffset() == 0 ? null : config.getPageOffset());
			flag(command, "--disable-smart-shrinking", config.isDisableSmartShrinking());
			option(command, "--zoom", config.getZoom() == 0 ? null : config.getZoom());
			// Only a landscape of TRUE passes -O; null or false pass nothing.
			option(command, "-O", Boolean.TRUE.equals(config.getLandscape()) ? "Landscape" : null);
			option(command, "--footer-center", pageMarks(config.getFooterCenter()));
			option(command, "--footer-font-size", config.getFooterFontSize());
			option(command, "--footer-font-name", config.getFooterFontName());
			option(command, "--footer-left", pageMarks(config.getFooterLeft()));
			option(command, "--footer-right", pageMarks(config.getFooterRight()));
			flag(command, "--footer-line", config.isFooterLine());
			option(command, "--footer-spacing", config.getFooterSpacing() == 0 ? null : config.getFooterSpacing());
			// Header and footer HTML are each written to their own file in the work folder, with
			// QR codes filled in, and passed by path.
			option(command, "--footer-html", headerFooterHtml(config.getFooterHtml(), config, workDir.resolve("footer.html")));
			option(command, "--header-center", pageMarks(config.getHeaderCenter()));
			option(command, "--header-font-size", config.getHeaderFontSize());
			option(command, "--header-font-name", config.getHeaderFontName());
			option(command, "--header-left", pageMarks(config.getHeaderLeft()));
			option(command, "--header-right", pageMarks(config.getHeaderRight()));
			flag(command, "--header-line", config.isHeaderLine());
			option(command, "--header-spacing", config.getHeaderSpacing() == 0 ? null : config.getHeaderSpacing());
			option(command, "--header-html", headerFooterHtml(config.getHeaderHtml(), config, workDir.resolve("header.html")));
		}
		// wkhtmltopdf takes its options first, then the input page or URL, then the output file.
		command.add(input);
		Path pdf = workDir.resolve("out.pdf");
		command.add(pdf.toString());
		return run(command, pdf);
	}

	private static void flag(List<String> command, String flag, boolean on) {
		if (on) {
			command.add(flag);
		}
	}

	/**
	 * A null value adds nothing; any other value is added after its option, written with
	 * String.valueOf.
	 */
	private static void option(List<String> command, String option, Object value) {
		if (value != null) {
			command.add(option);
			command.add(String.valueOf(value));
		}
	}

	/**
	 * A margin takes its value when set, else the deprecated int when not 0.
	 */
	private static void margin(List<String> command, String option, Integer value, int deprecatedValue) {
		// E.g. value null with deprecated 10 gives "-B 10"; value 5 gives "-B 5" whatever the
		// deprecated int is; value null with deprecated 0 gives nothing, while an explicit value 0
		// still passes "-B 0".
		option(command, option, value != null ? value : deprecatedValue != 0 ? Integer.valueOf(deprecatedValue) : null);
	}

	/**
	 * Swaps the config's page marks for wkhtmltopdf's [page] and [topage] variables, which it
	 * fills with the current and total page numbers.
	 */
	private static String pageMarks(String text) {
		return text == null ? null : text.replace(ConvertPdfWkConfig.PAGE_NUMBER_MARK, "[page]")
				.replace(ConvertPdfWkConfig.TOTAL_PAGE_NUMBER_MARK, "[topage]");
	}

	private static String headerFooterHtml(String html, ConvertPdfWkConfig config, Path file) throws IOException, WriterException {
		if (html == null) {
			return null;
		}
		// jsoup wraps a fragment in html, head and body, so the written file is a full page, and
		// the same QR rules as for the main page apply.
		writeWkPage(Jsoup.parse(html), config, file);
		return file.toString();
	}

	/**
	 * The page is parsed by jsoup and converted to the W3C DOM that the openhtmltopdf builder
	 * takes.
	 */
	private static byte[] openHtmlToPdf(Path html) throws IOException {
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		PdfRendererBuilder builder = new PdfRendererBuilder();
		builder.useFastMode();
		// The file URI serves as base, so relative links in the page resolve against the unzipped
		// folder.
		builder.withW3cDocument(new W3CDom().fromJsoup(Jsoup.parse(html.toFile(), null)), html.toUri().toString());
		builder.toStream(pdf);
		builder.run();
		return pdf.toByteArray();
	}

	private static byte[] chromium(Path html, Path workDir) throws IOException, InterruptedException {
		Path pdf = workDir.resolve("out.pdf");
		// The chromium profile folder sits in the work folder, so it is deleted along with it;
		// --no-pdf-header-footer leaves out the browser's own header and footer lines.
		return run(Arrays.asList("chromium", "--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
				"--disable-background-networking", "--disable-component-update", "--disable-sync",
				"--user-data-dir=" + workDir.resolve("chromium"), "--no-pdf-header-footer", "--print-to-pdf=" + pdf,
				html.toUri().toString()), pdf);
	}

	/**
	 * Runs a renderer and answers the PDF it wrote. Its exit code alone decides nothing: wkhtmltopdf
	 * exits 1 for a resource it could not load, and still writes the PDF.
	 */
	private static byte[] run(List<String> command, Path pdf) throws IOException, InterruptedException {
		// The log sits beside the PDF, e.g. out.pdf.log, so it too is deleted with the work
		// folder.
		Path log = pdf.resolveSibling(pdf.getFileName() + ".log");
		int exit = exec(command, log);
		// A missing or empty file is the only failure test; the message quotes the exit code and
		// the renderer's log.
		if (!Files.isRegularFile(pdf) || Files.size(pdf) == 0) {
			throw new IOException(command.get(0) + " made no PDF (exit " + exit + "): "
					+ new String(Files.readAllBytes(log), StandardCharsets.UTF_8).trim());
		}
		return Files.readAllBytes(pdf);
	}

	private static int exec(List<String> command, Path log) throws IOException, InterruptedException {
		// stderr is merged into stdout and both go to the log file, so no thread has to drain the
		// process's pipes.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile()).start();
		// waitFor with a timeout answers false while the process is still running.
		if (!process.waitFor(PROCESS_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			throw new IOException(command.get(0) + " did not finish in " + PROCESS_TIMEOUT_SECONDS + " s");
		}
		return process.exitValue();
	}

	/**
	 * Tiles every page with watermark cells of config's width by height.
	 */
	private byte[] addWaterMark(byte[] pdf, ConvertPdfWaterMarkConfig config) throws IOException {
		BufferedImage cell = waterMarkCell(config);
		try (PDDocument document = PDDocument.load(pdf)) {
			// One image object is added to the document and drawn on every page, so the cell is
			// stored once however many pages or tiles there are.
			PDImageXObject image = LosslessFactory.createFromImage(document, cell);
			PDExtendedGraphicsState state = new PDExtendedGraphicsState();
			// opacity is divided by 100, e.g. 30 gives alpha 0.3; the non-stroking alpha is the
			// one that applies to drawn images.
			state.setNonStrokingAlphaConstant(config.getOpacity() / 100f);
			for (PDPage page : document.getPages()) {
				PDRectangle box = page.getMediaBox();
				// APPEND puts the watermark over the existing content; the last true wraps that
				// content in a saved graphics state, so a transform left by the page does not
				// shift the tiles.
				try (PDPageContentStream stream = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
					stream.setGraphicsStateParameters(state);
					// Tiles from the lower-left corner in steps of the cell size until past the
					// top and right. E.g. an A4 box of 595 by 842 with 200 by 200 cells starts
					// tiles at x 0, 200, 400 and y 0, 200, 400, 600, 800, which makes 15 tiles,
					// the last row and column running past the edge.
					for (float y = box.getLowerLeftY(); y < box.getUpperRightY(); y += config.getHeight()) {
						for (float x = box.getLowerLeftX(); x < box.getUpperRightX(); x += config.getWidth()) {
							stream.drawImage(image, x, y, config.getWidth(), config.getHeight());
						}
					}
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.save(out);
			return out.toByteArray();
		}
	}

	/**
	 * Draws one watermark cell, turned counter-clockwise about its centre by rotate degrees: type 1
	 * the image under imgFileId, else the HTML content in fontname, fontsize and fontcolor.
	 */
	private BufferedImage waterMarkCell(ConvertPdfWaterMarkConfig config) throws IOException {
		// The pixel size is CELL_SCALE times the point size, e.g. 200 by 200 points give 600 by
		// 600 pixels; a width or height of 0 or less makes BufferedImage throw before the PDF is
		// loaded.
		BufferedImage cell = new BufferedImage(config.getWidth() * CELL_SCALE, config.getHeight() * CELL_SCALE, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = cell.createGraphics();
		try {
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// After scaling, drawing coordinates are in points, so the code below uses config's
			// width and height unscaled; corners turned past the cell's edges are cut off.
			graphics.scale(CELL_SCALE, CELL_SCALE);
			graphics.rotate(Math.toRadians(-config.getRotate()), config.getWidth() / 2.0, config.getHeight() / 2.0);
			// Only type 1 is an image; every other type draws content as text.
			if (config.getType() == 1) {
				BufferedImage image = ImageIO.read(new ByteArrayInputStream(fileClient.download(config.getImgFileId())));
				// ImageIO.read answers null for data that no installed reader recognises.
				if (image == null) {
					throw new IOException("watermark file " + config.getImgFileId() + " is no image");
				}
				graphics.drawImage(image, 0, 0, config.getWidth(), config.getHeight(), null);
			} else {
				// Wrapping in <html> makes the JLabel render content as Swing HTML, so tags and
				// inline styles in it apply.
				JLabel label = new JLabel("<html>" + config.getContent() + "</html>");
				// A null fontname falls back to sans-serif, and a fontsize of 0 or less to 12.
				label.setFont(new Font(config.getFontname() == null ? Font.SANS_SERIF : config.getFontname(), Font.PLAIN,
						config.getFontsize() > 0 ? config.getFontsize() : 12));
				if (config.getFontcolor() != null) {
					// Color.decode reads forms such as "#FF0000" or "0xFF0000"; anything else
					// throws and fails the call.
					label.setForeground(Color.decode(config.getFontcolor()));
				}
				// The label is sized to the cell before painting, so its HTML lays out within
				// width by height.
				label.setSize(config.getWidth(), config.getHeight());
				label.paint(graphics);
			}
		} finally {
			graphics.dispose();
		}
		return cell;
	}
}
