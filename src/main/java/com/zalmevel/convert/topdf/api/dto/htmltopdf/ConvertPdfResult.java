/*
 * Outcome of a conversion, built through the static factories: fail carries only a message, while
 * the success forms carry the PDF bytes and, after an upload, the new file id.
 */
package com.zalmevel.convert.topdf.api.dto.htmltopdf;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Description: ConvertPdfResult转换pdf返回值 <br>
 */
@ApiModel("html转换pdf结果")
public class ConvertPdfResult implements Serializable {

	private static final long serialVersionUID = -169506885061851999L;


	/**
	 * msg holds the text of the exception that ended the conversion, or a plain reason such as an
	 * unknown convertType or a missing page.
	 */
	public static ConvertPdfResult fail(String msg){
		return new ConvertPdfResult(false, msg);
	}
	@ApiModelProperty("是否转换成功")
	private boolean success;

	@ApiModelProperty("报错信息")
	private String msg;

	/**
	 * Used after an upload, so both the id and the bytes are set.
	 */
	public static ConvertPdfResult success(Long fileId, byte[] pdfBytes){
		return new ConvertPdfResult(true, fileId, pdfBytes);
	}

	/**
	 * pdfFileId stays null, which tells the caller nothing was uploaded.
	 */
	public static ConvertPdfResult success(byte[] pdfBytes){
		return new ConvertPdfResult(true, pdfBytes);
	}


	@ApiModelProperty("转换出的pdf附件id")
	private Long pdfFileId;

	@ApiModelProperty("转换出的pdfbytes数据")
	private byte[] pdfBytes;

	public ConvertPdfResult() {
	}

	public ConvertPdfResult(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public ConvertPdfResult(boolean success, Long pdfFileId, byte[] pdfBytes) {
		this.success = success;
		this.pdfFileId = pdfFileId;
		this.pdfBytes = pdfBytes;
	}

	public ConvertPdfResult(boolean success, byte[] pdfBytes) {
		this.success = success;
		this.pdfBytes = pdfBytes;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Long getPdfFileId() {
		return pdfFileId;
	}

	public void setPdfFileId(Long pdfFileId) {
		this.pdfFileId = pdfFileId;
	}

	public byte[] getPdfBytes() {
		return pdfBytes;
	}

	public void setPdfBytes(byte[] pdfBytes) {
		this.pdfBytes = pdfBytes;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
