/*
 * Holds one header/footer entry for ConvertPdfWkConfig's map: a type string, its content and an
 * optional QR code size, with unchecked getters and setters.
 */
package com.zalmevel.convert.topdf.api.dto.htmltopdf;

import java.io.Serializable;

public class HeaderFooterConfig implements Serializable {
    private static final long serialVersionUID = -1258175392463541815L;

    /**
     * 类型，取值见 HeaderFooterConfigConstant
     */
    private String type;
    private String content;
    /**
     * Boxed, so it is null when no size was given.
     */
    private Integer qrCodeSize;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Integer getQrCodeSize() {
        return qrCodeSize;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setQrCodeSize(final Integer qrCodeSize) {
        this.qrCodeSize = qrCodeSize;
    }
}
