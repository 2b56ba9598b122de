/*
 * Carries the parameters of an HTML-to-PDF conversion request: the conversion setting, ids for a
 * zip and an HTML file, a redirect URI, wk plugin options, watermark options, the output file name
 * and folder and reference ids. Lombok's @Data generates the getters, setters, equals, hashCode
 * and toString.
 */
package com.zalmevel.convert.topdf.api.dto.htmltopdf;

import com.zalmevel.print.bean.domain.setting.HtmlToPdfSetting;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

@ApiModel("html转换pdf参数")
@Data
public class HtmlConvertPdfParam implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while this value is kept unchanged.
     */
    private static final long serialVersionUID = 1498539242988428523L;
    @ApiModelProperty("转换设置数据")
    private HtmlToPdfSetting htmlToPdfSetting;
    @ApiModelProperty("模块标志")
    private String module;
    @ApiModelProperty("压缩文件id")
    private Long htmlZipId;
    @ApiModelProperty("html文件id")
    private Long htmlFileId;
    @ApiModelProperty("url链接")
    private String redirectUri;
    @ApiModelProperty("wk服务插件的个性化参数")
    private ConvertPdfWkConfig wkConfig;
    /**
     * Boxed but initialised to false, so an unset flag reads false unless a caller sets null
     * explicitly.
     */
    @ApiModelProperty("是否开启水印")
    private Boolean openWaterMark = false;
    @ApiModelProperty("pdf水印配置参数")
    private ConvertPdfWaterMarkConfig waterMarkConfig;
    @ApiModelProperty("Pdf文件名称")
    private String pdfFileName;
    /**
     * Primitive, so it defaults to false, and Lombok names its getter isCreateDoc.
     */
    @ApiModelProperty("是否创建文档")
    private boolean createDoc;
    @ApiModelProperty("目录ID")
    private Long FolderId;
    @ApiModelProperty("关联ID")
    private Long refId;
}
