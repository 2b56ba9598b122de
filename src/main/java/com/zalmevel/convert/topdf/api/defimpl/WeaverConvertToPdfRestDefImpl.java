package com.zalmevel.convert.topdf.api.defimpl;

import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfParam;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.ConvertPdfResult;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.HtmlConvertPdfParam;
import com.zalmevel.convert.topdf.api.dto.htmltopdf.PdfAddWaterMarkParam;
import com.zalmevel.convert.topdf.api.rest.publicApi.WeaverConvertToPdfRest;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.Collections;
import java.util.Map;

/**
 * Fallback implementation of WeaverConvertToPdfRest: no method converts anything, and each returns
 * a fixed empty value.
 */
public class WeaverConvertToPdfRestDefImpl implements WeaverConvertToPdfRest {
	
	@Override
    public ConvertPdfResult convertHtmlToPdf(ConvertPdfParam pdfConvertParam, SimpleEmployee employeeInfoBySession){
		// Callers get null here rather than ConvertPdfResult.fail, so they must null-check before
		// calling isSuccess().
		return null;
	}
	
	@Override
	public ConvertPdfResult convertHtmlToPdf(HtmlConvertPdfParam htmlConvertPdfParam,
			SimpleEmployee employeeInfoBySession) {
		return null;
	}
	
	@Override
	public long pdfAddWaterMark(PdfAddWaterMarkParam pdfAddWaterMarkParam, SimpleEmployee employeeInfoBySession){
		return 0;
	}
	
	@Override
	public Map<String, Object> checkWkPluginStatus(SimpleEmployee employeeInfoBySession){
		return Collections.emptyMap();
	}
}
