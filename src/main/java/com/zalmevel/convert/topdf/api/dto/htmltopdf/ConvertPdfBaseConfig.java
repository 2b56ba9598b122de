package com.zalmevel.convert.topdf.api.dto.htmltopdf;

import java.io.Serializable;

/**
 * Description: ConvertPdfBaseConfig html转pdf基础配置项 <br>
 */
public class ConvertPdfBaseConfig implements Serializable {


}
