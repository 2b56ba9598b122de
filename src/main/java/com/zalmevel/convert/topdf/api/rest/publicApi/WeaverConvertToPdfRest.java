/*
 * Declares a PDF service contract: HTML-to-PDF conversion, PDF watermarking and a wkhtmltopdf
 * plugin status check, each taking the calling SimpleEmployee. The two convertHtmlToPdf overloads
 * are chosen at compile time by the parameter's static type, ConvertPdfParam or
 * HtmlConvertPdfParam.
 */
package com.zalmevel.convert.topdf.api.rest.publicApi;

import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfParam;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfResult;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.HtmlConvertPdfParam;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.PdfAddWaterMarkParam;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

/**
 * The Swagger annotations only describe these operations in generated API docs and do not change
 * call behaviour.
 */
@Api(value = "pdf转换服务api")
public interface WeaverConvertToPdfRest {



    /**
     * 将静态html转换成pdf文件。
     */
    @ApiOperation(value = "将静态html转换成pdf文件")
    ConvertPdfResult convertHtmlToPdf(ConvertPdfParam convertPdfParam,
                                      SimpleEmployee user);

    /**
     * 将静态html转换成pdf文件。
     */
    @ApiOperation(value = "将静态html转换成pdf文件")
    ConvertPdfResult convertHtmlToPdf(HtmlConvertPdfParam convertPdfParam,
                                      SimpleEmployee user);

    /**
     * Unlike the conversions, this returns a bare long rather than a ConvertPdfResult.
     */
    @ApiOperation(value = "给pdf添加水印")
    long pdfAddWaterMark(PdfAddWaterMarkParam pdfAddWaterMarkParam,
                         SimpleEmployee user);


    /**
     * 检查wkhtmltopdf插件的安装状态。
     */
    Map<String, Object> checkWkPluginStatus(SimpleEmployee user);
}
