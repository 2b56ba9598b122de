package com.zalmevel.convert.topdf.api.dto.htmltopdf;

import java.io.Serializable;

/**
 * Description: ConvertPdfItextConfig itext7插件转换配置项 <br>
 */
public class ConvertPdfItextConfig extends ConvertPdfBaseConfig implements Serializable {


}
