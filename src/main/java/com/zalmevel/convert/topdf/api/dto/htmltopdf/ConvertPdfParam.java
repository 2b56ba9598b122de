/*
 * Carries one request to the zip-based convertHtmlToPdf: where the zipped pages come from, which
 * page and renderer to use, renderer and watermark options, and whether the PDF is returned as
 * bytes or uploaded. inputUseFileId chooses between htmlZipFileId and htmlZipFileBytes, and
 * outputUseFileId between returning bytes and uploading; each of the four constructors sets the
 * two as a pair.
 */
package com.zalmevel.convert.topdf.api.dto.htmltopdf;

import com.zalmevel.eteams.file.client.param.RemoteUploadParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Description: ConvertPdfParam html转换Pdf参数 <br>
 */
@ApiModel("html转换pdf参数")
public class ConvertPdfParam implements Serializable {

	/**
	 * 是否使用fileid传zip压缩包文件过来
	 */
	@ApiModelProperty("是否使用fileid传zip压缩包文件过来")
	private boolean inputUseFileId;
	/**
	 * html附件id
	 */
	@ApiModelProperty("html压缩包附件id")
	private Long htmlZipFileId;

	/**
	 * 返回接口是否生成fileid
	 */
	@ApiModelProperty("返回接口是否生成fileid")
	private boolean outputUseFileId;

	/**
	 * Used only when outputUseFileId is set; its file name is overwritten with the chosen PDF
	 * name, and null gives a blank param.
	 */
	@ApiModelProperty("pdf附件上传参数")
	private RemoteUploadParam remoteUploadParam;

	/**
	 * Read only when inputUseFileId is false.
	 */
	@ApiModelProperty("htmlzip的文件流byte[]")
	private byte[] htmlZipFileBytes;

	/**
	 * Must name a page at the zip's top level; ".html" is appended before lookup.
	 */
	@ApiModelProperty("zip中的html文件名  不带后缀")
	private String htmlFileName;

	/**
	 * Null or empty falls back to htmlFileName; ".pdf" is appended before upload.
	 */
	@ApiModelProperty("输出的pdf文件名  不带后缀 如果没有传 就取htmlFileName")
	private String pdfFileName;

	/**
	 * Any value other than 1, 2 or 3 fails the conversion without rendering.
	 */
	@ApiModelProperty("转换插件类型 1：wkhtmltopdf插件  2：itext7插件 3:无头浏览器")
	private int convertType;

	/**
	 * Read only on the wkhtmltopdf path; null leaves the page and command line at their defaults.
	 */
	@ApiModelProperty("wk插件的个性化参数")
	private ConvertPdfWkConfig wkConfig;

	@ApiModelProperty("wk插件的个性化参数")
	private ConvertPdfItextConfig itextConfig;

	/**
	 * When false, convertPdfWaterMarkConfig is not read.
	 */
	@ApiModelProperty("是否开启水印")
	private boolean openWaterMark;

	@ApiModelProperty("pdf水印配置参数")
	private ConvertPdfWaterMarkConfig convertPdfWaterMarkConfig;

	/**
	 * File id in, uploaded file out.
	 */
	public ConvertPdfParam(Long htmlZipFileId, RemoteUploadParam remoteUploadParam,
						   String htmlFileName, String pdfFileName, int convertType) {
		this.inputUseFileId = true;
		this.htmlZipFileId = htmlZipFileId;
		this.outputUseFileId = true;
		this.remoteUploadParam = remoteUploadParam;
		this.htmlFileName = htmlFileName;
		this.pdfFileName = pdfFileName;
		this.convertType = convertType;
	}

	/**
	 * File id in, bytes out; no upload param is needed.
	 */
	public ConvertPdfParam(Long htmlZipFileId, String htmlFileName, String pdfFileName, int convertType) {
		this.inputUseFileId = true;
		this.htmlZipFileId = htmlZipFileId;
		this.outputUseFileId = false;
		this.htmlFileName = htmlFileName;
		this.pdfFileName = pdfFileName;
		this.convertType = convertType;
	}

	/**
	 * Zip bytes in, bytes out; the file service is used for neither the zip nor the PDF.
	 */
	public ConvertPdfParam(byte[] htmlZipFileBytes, String htmlFileName, String pdfFileName, int convertType) {
		this.inputUseFileId = false;
		this.outputUseFileId = false;
		this.htmlZipFileBytes = htmlZipFileBytes;
		this.htmlFileName = htmlFileName;
		this.pdfFileName = pdfFileName;
		this.convertType = convertType;
	}

	/**
	 * Zip bytes in, uploaded file out.
	 */
	public ConvertPdfParam(byte[] htmlZipFileBytes, RemoteUploadParam remoteUploadParam,
						   String htmlFileName, String pdfFileName, int convertType) {
		this.inputUseFileId = false;
		this.outputUseFileId = true;
		this.htmlZipFileBytes = htmlZipFileBytes;
		this.htmlFileName = htmlFileName;
		this.pdfFileName = pdfFileName;
		this.convertType = convertType;
		this.remoteUploadParam = remoteUploadParam;
	}

	public boolean isInputUseFileId() {
		return inputUseFileId;
	}

	public boolean isOutputUseFileId() {
		return outputUseFileId;
	}

	public RemoteUploadParam getRemoteUploadParam() {
		return remoteUploadParam;
	}

	public void setRemoteUploadParam(RemoteUploadParam remoteUploadParam) {
		this.remoteUploadParam = remoteUploadParam;
	}

	public String getPdfFileName() {
		return pdfFileName;
	}

	public void setPdfFileName(String pdfFileName) {
		this.pdfFileName = pdfFileName;
	}

	public void setInputUseFileId(boolean inputUseFileId) {
		this.inputUseFileId = inputUseFileId;
	}

	public Long getHtmlZipFileId() {
		return htmlZipFileId;
	}

	public void setHtmlZipFileId(Long htmlZipFileId) {
		this.htmlZipFileId = htmlZipFileId;
	}

	public void setOutputUseFileId(boolean outputUseFileId) {
		this.outputUseFileId = outputUseFileId;
	}

	public byte[] getHtmlZipFileBytes() {
		return htmlZipFileBytes;
	}

	public void setHtmlZipFileBytes(byte[] htmlZipFileBytes) {
		this.htmlZipFileBytes = htmlZipFileBytes;
	}

	public int getConvertType() {
		return convertType;
	}

	public void setConvertType(int convertType) {
		this.convertType = convertType;
	}

	public ConvertPdfWkConfig getWkConfig() {
		return wkConfig;
	}

	public void setWkConfig(ConvertPdfWkConfig wkConfig) {
		this.wkConfig = wkConfig;
	}

	public ConvertPdfItextConfig getItextConfig() {
		return itextConfig;
	}

	public void setItextConfig(ConvertPdfItextConfig itextConfig) {
		this.itextConfig = itextConfig;
	}

	public boolean isOpenWaterMark() {
		return openWaterMark;
	}

	public void setOpenWaterMark(boolean openWaterMark) {
		this.openWaterMark = openWaterMark;
	}

	public String getHtmlFileName() {
		return htmlFileName;
	}

	public void setHtmlFileName(String htmlFileName) {
		this.htmlFileName = htmlFileName;
	}

	public ConvertPdfWaterMarkConfig getConvertPdfWaterMarkConfig() {
		return convertPdfWaterMarkConfig;
	}

	public void setConvertPdfWaterMarkConfig(ConvertPdfWaterMarkConfig convertPdfWaterMarkConfig) {
		this.convertPdfWaterMarkConfig = convertPdfWaterMarkConfig;
	}
}
