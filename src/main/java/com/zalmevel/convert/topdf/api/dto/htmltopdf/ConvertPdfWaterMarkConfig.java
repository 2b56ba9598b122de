/*
 * Describes one watermark cell, which addWaterMark draws once and tiles over every page: either an
 * image file or HTML text, with its size in points, font, colour, opacity and turn.
 */
package com.zalmevel.convert.topdf.api.dto.htmltopdf;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel("pdf水印参数")
public class ConvertPdfWaterMarkConfig  implements Serializable {

	/**
	 * addWaterMark treats only 1 as an image; any other value draws content.
	 */
	@ApiModelProperty("水印类型 0：文本  1：图片")
	private int type;

	/**
	 * HTML body text, wrapped in <html> for a Swing label, so its markup and inline styles apply.
	 */
	@ApiModelProperty("水印内容-文本")
	private String content;

	/**
	 * Downloaded from the file service only for type 1; the image is stretched to width by height.
	 */
	@ApiModelProperty("水印内容-图片")
	private long imgFileId;

	/**
	 * Cell width in PDF points, also the horizontal tile step; it must be above 0, and the cell
	 * image is 3 times as many pixels wide.
	 */
	@ApiModelProperty("单个水印的宽度")
	private int width;

	/**
	 * Cell height in PDF points, also the vertical tile step; it must be above 0, and the cell
	 * image is 3 times as many pixels high.
	 */
	@ApiModelProperty("单个水印的高度")
	private int height;

	/**
	 * Null falls back to the logical sans-serif font.
	 */
	@ApiModelProperty("字体名")
	private String fontname;

	/**
	 * 0 or less falls back to 12.
	 */
	@ApiModelProperty("字体大小")
	private int fontsize;

	/**
	 * Parsed by Color.decode, e.g. "#E67E22"; null keeps the label's default colour.
	 */
	@ApiModelProperty("文字颜色")
	private String fontcolor;

	/**
	 * Divided by 100 to give the fill alpha, e.g. 30 gives 0.3.
	 */
	@ApiModelProperty("水印透明度0-99")
	private int opacity;

	/**
	 * Degrees counter-clockwise about the cell's centre, applied to text and image alike.
	 */
	@ApiModelProperty("水印倾斜度 0-360 ")
	private float rotate;


	/**
	 * A text watermark in 200 by 200 point cells at 14 pt, 30 percent opacity and a 15 degree
	 * turn, with fixed sample HTML as its content.
	 */
	public static ConvertPdfWaterMarkConfig getDefaultWaterMarkConfig(){
		ConvertPdfWaterMarkConfig waterMarkConfig = new ConvertPdfWaterMarkConfig();
		waterMarkConfig.setType(0);
		waterMarkConfig.setContent("<p>\n" +
				"  <span style=\"color: rgb(230,126,34);\">\n" +
				"    <span style=\"font-family: KaiTi;\">\n" +
				"      <span style=\"font-size: 18.0px;\">\n" +
				"        <span style=\"background-color: rgb(189,195,199);\">&nbsp;\n" +
				"          <span>张三</span>&nbsp;</span>\n" +
				"      </span>\n" +
				"    </span>\n" +
				"  </span>\n" +
				"</p>\n" +
				"<p>\n" +
				"  <span>&nbsp;\n" +
				"    <span>2022-06-24</span>&nbsp;</span>\n" +
				"  <span>&nbsp;\n" +
				"    <span>23:02:10</span>&nbsp;</span>\n" +
				"</p>");
		waterMarkConfig.setImgFileId(4765149729417658228L);

		waterMarkConfig.setWidth(200);
		waterMarkConfig.setHeight(200);
		waterMarkConfig.setFontsize(14);
		waterMarkConfig.setOpacity(30);
		waterMarkConfig.setRotate(15);
		return  waterMarkConfig;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getImgFileId() {
		return imgFileId;
	}

	public void setImgFileId(long imgFileId) {
		this.imgFileId = imgFileId;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getFontname() {
		return fontname;
	}

	public void setFontname(String fontname) {
		this.fontname = fontname;
	}

	public int getFontsize() {
		return fontsize;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

	public String getFontcolor() {
		return fontcolor;
	}

	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public float getRotate() {
		return rotate;
	}

	public void setRotate(float rotate) {
		this.rotate = rotate;
	}
}
