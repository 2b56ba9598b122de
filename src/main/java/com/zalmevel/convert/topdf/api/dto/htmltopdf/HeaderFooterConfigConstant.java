/*
 * Holds the type string QR_Code for HeaderFooterConfig.type and has no instance state.
 */
package com.zalmevel.convert.topdf.api.dto.htmltopdf;

import java.io.Serializable;

public class HeaderFooterConfigConstant implements Serializable {
    private static final long serialVersionUID = -1918228099034484819L;
    /**
     * 二维码
     */
    public static final String QR_CODE = "QR_Code";
}
