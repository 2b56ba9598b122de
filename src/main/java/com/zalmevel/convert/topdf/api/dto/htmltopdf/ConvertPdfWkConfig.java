/*
 * Carries the wkhtmltopdf options for one HTML-to-PDF conversion as a serializable bean: page
 * size, margins and zoom, grayscale and low-quality switches, header and footer text, HTML and
 * spacing, extra CSS and JS, and a map of header/footer entries keyed by element class. Most
 * fields mirror the single command-line flag named in their comment, while deprecated int margins
 * sit beside newer Integer margins. Every method is a plain getter or setter with no checks or
 * conversion. Turning these values into flags, choosing between the old and new margins and
 * filling in defaults is left to the code that reads the object.
 */
package com.zalmevel.convert.topdf.api.dto.htmltopdf;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * Adds fields to ConvertPdfBaseConfig and overrides nothing; with no constructor declared, the
 * implicit no-arg one leaves every field at its Java default (0, false or null), except landscape,
 * which starts as Boolean.FALSE.
 */
@ApiModel(value = "wkhtmltopdf 配置参数")
public class ConvertPdfWkConfig extends ConvertPdfBaseConfig implements Serializable {

    /**
     * Fixed serialization identifier: if this number changes, instances serialized earlier fail to
     * deserialize with InvalidClassException, so keep it when only adding compatible fields.
     */
    private static final long serialVersionUID = 9016152178318682004L;

    /**
     * 页码标记
     */
    public static final String PAGE_NUMBER_MARK = "weaver_convert_topdf:page";
    /**
     * 总页码标记
     */
    public static final String TOTAL_PAGE_NUMBER_MARK = "weaver_convert_topdf:topage";

    /**
     * css样式 适用于wk插件转换情况
     */
    @ApiModelProperty(value = "WK插件能识别的css样式")
    private String wkCanRecognizeSignCss;

    /**
     * js代码 适用于wk插件转换情况
     */
    @ApiModelProperty(value = "WK插件能识别的js代码块")
    private String wkCanRecognizeSignJs;

    /**
     * 边框线宽度
     */
    @ApiModelProperty(value = "边框线宽度 统一替换  单位px")
    private int border;

    /**
     * 指定以灰度图生成PDF文档。占用的空间更小  -g
     */
    @ApiModelProperty(value = "指定以灰度图生成PDF文档。占用的空间更小  -g")
    private boolean grayscale;

    /**
     * 生成低质量的 PDF ,能够很好的节约最终生成文档所占存储空间 -l
     */
    @ApiModelProperty(value = "生成低质量的 PDF ,能够很好的节约最终生成文档所占存储空间 -l")
    private boolean lowquality;

    /**
     * 设置页面的 底边距  单位mm  -B
     */
    @ApiModelProperty(value = "设置页面的 底边距  单位mm  -B")
    private Integer marginBottomValue;
    /**
     * 废弃属性：设置页面的 底边距  单位mm  -B
     */
    @Deprecated
    @ApiModelProperty(value = "废弃属性：设置页面的 底边距  单位mm  -B")
    private int marginBottom;

    /**
     * 设置页面的 上边距 单位mm   -T
     */
    @ApiModelProperty(value = "设置页面的 上边距 单位mm   -T")
    private Integer marginTopValue;
    /**
     * 废弃属性：设置页面的 上边距 单位mm   -T
     */
    @Deprecated
    @ApiModelProperty(value = "废弃属性：设置页面的 上边距 单位mm   -T")
    private int marginTop;

    /**
     * 设置页面的 左边距 (默认是 10mm)  单位mm  -L
     */
    @ApiModelProperty(value = "设置页面的 左边距 (默认是 10mm)  单位mm  -L")
    private Integer marginLeftValue;
    /**
     * 废弃属性：设置页面的 左边距 (默认是 10mm)  单位mm  -L
     */
    @Deprecated
    @ApiModelProperty(value = "废弃属性：设置页面的 左边距 (默认是 10mm)  单位mm  -L")
    private int marginLeft;

    /**
     * 设置页面的 右边距 (默认是 10mm)  单位mm  -R
     */
    @ApiModelProperty(value = "设置页面的 右边距 (默认是 10mm)  单位mm  -R")
    private Integer marginRightValue;
    /**
     * 废弃属性：设置页面的 右边距 (默认是 10mm)  单位mm  -R
     */
    @Deprecated
    @ApiModelProperty(value = "废弃属性：设置页面的 右边距 (默认是 10mm)  单位mm  -R")
    private int marginRight;

    /**
     * 设置页面的尺寸，如：A4,Letter等，默认是：A4  -s
     */
    @ApiModelProperty(value = "设置页面的尺寸，如：A4,Letter等，默认是：A4  -s")
    private String pageSize;

    /**
     * 设置页面高度
     */
    @ApiModelProperty(value = "设置页面高度")
    private Integer pageHeight;

    /**
     * 设置页面宽度
     */
    @ApiModelProperty(value = "设置页面宽度")
    private Integer pageWidth;

    /**
     * 设置页码的起始值(默认值为0)  --page-offset
     */
    @ApiModelProperty(value = "设置页码的起始值(默认值为0)  --page-offset")
    private int pageOffset;

    /**
     * 不使用智能收缩策略(默认使用)  --disable-smart-shrinking
     */
    @ApiModelProperty(value = "不使用智能收缩策略(默认使用)  --disable-smart-shrinking")
    private boolean disableSmartShrinking;

    /**
     * 设置转换成PDF时页面的缩放比例(默认为1)  --zoom
     */
    @ApiModelProperty(value = "设置转换成PDF时页面的缩放比例(默认为1)  --zoom")
    private float zoom;

    /**
     * --footer-center <text>        在页脚的居中部分显示页脚文本 <text>
     */
    @ApiModelProperty(value = "--footer-center <text>        在页脚的居中部分显示页脚文本 <text>")
    private String footerCenter;

    /**
     * --footer-font-size <size>     设置页脚的字体大小 (默认为 12)
     */
    @ApiModelProperty(value = "--footer-font-size <size>     设置页脚的字体大小 (默认为 12)")
    private String footerFontSize;

    /**
     * --footer-font-name <name>     设置页脚的字体 (默认为 Arial)
     */
    @ApiModelProperty(value = "--footer-font-name <name>     设置页脚的字体 (默认为 Arial)")
    private String footerFontName;

    /**
     * --footer-left <text>          在页脚的居左部分显示页脚文本 <text>
     */
    @ApiModelProperty(value = "--footer-left <text>          在页脚的居左部分显示页脚文本 <text>")
    private String footerLeft;

    /**
     * --footer-right <text>         在页脚的居右部分显示页脚文本 <text>
     */
    @ApiModelProperty(value = "--footer-right <text>         在页脚的居右部分显示页脚文本 <text>")
    private String footerRight;

    /**
     * --footer-line                 在页脚上方显示一条直线分隔正文
     */
    @ApiModelProperty(value = "--footer-line                 在页脚上方显示一条直线分隔正文")
    private boolean footerLine;

    /**
     * --footer-spacing <real>       页脚与正文之间的距离(默认为零) 单位mm
     */
    @ApiModelProperty(value = "--footer-spacing <real>       页脚与正文之间的距离(默认为零) 单位mm")
    private int footerSpacing;


    /**
     * --footer-html                 页脚 html 内容
     */
    @ApiModelProperty(value = "--footer-html")
    private String footerHtml;


    /**
     * --header-center <text>        在页眉的居中部分显示页眉文本 <text>
     */
    @ApiModelProperty(value = "--header-center <text>        在页眉的居中部分显示页眉文本 <text>")
    private String headerCenter;

    /**
     * --header-font-size <size>     设置页眉的字体大小 (默认为 12)
     */
    @ApiModelProperty(value = "--header-font-size <size>     设置页眉的字体大小 (默认为 12)")
    private String headerFontSize;

    /**
     * --header-font-name <name>     设置页眉的字体 (默认为 Arial)
     */
    @ApiModelProperty(value = "--header-font-name <name>     设置页眉的字体 (默认为 Arial)")
    private String headerFontName;

    /**
     * --header-left <text>          在页眉的居左部分显示页眉文本 <text>
     */
    @ApiModelProperty(value = "--header-left <text>          在页眉的居左部分显示页眉文本 <text>")
    private String headerLeft;

    /**
     * --header-right <text>         在页眉的居右部分显示页眉文本 <text>
     */
    @ApiModelProperty(value = "--header-right <text>         在页眉的居右部分显示页眉文本 <text>")
    private String headerRight;

    /**
     * --header-line                 在页眉下方显示一条直线分隔正文
     */
    @ApiModelProperty(value = "--header-line                 在页眉下方显示一条直线分隔正文")
    private boolean headerLine;

    /**
     * --header-spacing <real>       页眉与正文之间的距离(默认为零)
     */
    @ApiModelProperty(value = "--header-spacing <real>       页眉与正文之间的距离(默认为零)")
    private int headerSpacing;

    /**
     * --header-html                 页眉 html 内容
     */
    @ApiModelProperty(value = "--header-html ")
    private String headerHtml;

    /**
     * According to the annotation's example, keys are class names located with jsoup selector
     * syntax, and each value gives one entry's type, content and optional QR code size; the map is
     * null until a setter supplies one.
     */
    @ApiModelProperty(name = "页眉页脚配置数据集合", example = "key : [className];class唯一定位使用jsoup语法；")
    private Map<String, HeaderFooterConfig> headerFooterConfigMap;

    /**
     * Declared as Boolean rather than boolean, so it can become null through setLandscape even
     * though it starts as false.
     */
    @ApiModelProperty(value = "横版转换，默认关闭")
    private Boolean landscape = false;

    /**
     * The getters return fields exactly as stored, with no default substitution, so unset String
     * and Integer options come back as null and unset primitives as 0 or false.
     */
    public String getWkCanRecognizeSignCss() {
        return wkCanRecognizeSignCss;
    }

    public String getWkCanRecognizeSignJs() {
        return wkCanRecognizeSignJs;
    }

    /**
     * Width in px according to the annotation; an unset instance reports 0, which cannot be told
     * apart from an explicit zero width.
     */
    public int getBorder() {
        return border;
    }

    /**
     * Both this flag and lowquality are false on a new instance, matching a run of the tool
     * without -g or -l.
     */
    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isLowquality() {
        return lowquality;
    }

    /**
     * Boxed, so null means the bottom margin was never given; this differs from the deprecated int
     * getMarginBottom, which reports 0 in the same case.
     */
    public Integer getMarginBottomValue() {
        return marginBottomValue;
    }
    /**
     * Each deprecated margin has its own field, separate from the matching *Value field, so
     * setting one form never changes the other and both can hold conflicting values.
     */
    @Deprecated
    public int getMarginBottom() {
        return marginBottom;
    }

    public Integer getMarginTopValue() {
        return marginTopValue;
    }

    @Deprecated
    public int getMarginTop() {
        return marginTop;
    }

    public Integer getMarginLeftValue() {
        return marginLeftValue;
    }

    @Deprecated
    public int getMarginLeft() {
        return marginLeft;
    }

    public Integer getMarginRightValue() {
        return marginRightValue;
    }

    @Deprecated
    public int getMarginRight() {
        return marginRight;
    }

    /**
     * No check against known size names; the field stays null when unset even though the comment
     * gives A4 as the tool's default.
     */
    public String getPageSize() {
        return pageSize;
    }

    /**
     * Boxed, as is pageWidth, so null means not given; the field comments name no unit for either
     * dimension.
     */
    public Integer getPageHeight() {
        return pageHeight;
    }

    public Integer getPageWidth() {
        return pageWidth;
    }

    /**
     * An unset instance holds 0, which is the same as the default start value given in the field
     * comment.
     */
    public int getPageOffset() {
        return pageOffset;
    }

    public boolean isDisableSmartShrinking() {
        return disableSmartShrinking;
    }

    /**
     * An unset instance holds 0.0f, not the default of 1 given in the comment, so a reader cannot
     * tell an unset zoom from an explicit 0.
     */
    public float getZoom() {
        return zoom;
    }

    public String getFooterCenter() {
        return footerCenter;
    }

    /**
     * Kept as free text rather than a number, so any string is accepted here; headerFontSize works
     * the same way.
     */
    public String getFooterFontSize() {
        return footerFontSize;
    }

    public String getFooterFontName() {
        return footerFontName;
    }

    public String getFooterLeft() {
        return footerLeft;
    }

    public String getFooterRight() {
        return footerRight;
    }

    public boolean isFooterLine() {
        return footerLine;
    }

    /**
     * Held in mm as an int, so fractional spacing that the flag's real argument allows cannot be
     * represented; an unset value is 0.
     */
    public int getFooterSpacing() {
        return footerSpacing;
    }

    /**
     * Returned as the raw HTML text given to the setter, with no parsing or escaping;
     * getHeaderHtml behaves the same.
     */
    public String getFooterHtml() {
        return footerHtml;
    }

    public String getHeaderCenter() {
        return headerCenter;
    }

    public String getHeaderFontSize() {
        return headerFontSize;
    }

    public String getHeaderFontName() {
        return headerFontName;
    }

    public String getHeaderLeft() {
        return headerLeft;
    }

    public String getHeaderRight() {
        return headerRight;
    }

    public boolean isHeaderLine() {
        return headerLine;
    }

    /**
     * Also an int defaulting to 0; unlike footerSpacing, its comment states no unit.
     */
    public int getHeaderSpacing() {
        return headerSpacing;
    }

    public String getHeaderHtml() {
        return headerHtml;
    }

    /**
     * Returns the stored map reference itself, so a caller that modifies the returned map also
     * changes this object's configuration.
     */
    public Map<String, HeaderFooterConfig> getHeaderFooterConfigMap() {
        return headerFooterConfigMap;
    }

    /**
     * May return null once setLandscape(null) has been called, and unboxing that result to boolean
     * would throw NullPointerException.
     */
    public Boolean getLandscape() {
        return landscape;
    }

    /**
     * The setters store arguments unchanged, with no range, null or format checks, so negative
     * margins, empty strings and null values are all kept as given.
     */
    public void setWkCanRecognizeSignCss(final String wkCanRecognizeSignCss) {
        this.wkCanRecognizeSignCss = wkCanRecognizeSignCss;
    }

    public void setWkCanRecognizeSignJs(final String wkCanRecognizeSignJs) {
        this.wkCanRecognizeSignJs = wkCanRecognizeSignJs;
    }

    public void setBorder(final int border) {
        this.border = border;
    }

    public void setGrayscale(final boolean grayscale) {
        this.grayscale = grayscale;
    }

    public void setLowquality(final boolean lowquality) {
        this.lowquality = lowquality;
    }

    public void setMarginBottomValue(final Integer marginBottomValue) {
        this.marginBottomValue = marginBottomValue;
    }

    @Deprecated
    public void setMarginBottom(final int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginTopValue(final Integer marginTopValue) {
        this.marginTopValue = marginTopValue;
    }

    @Deprecated
    public void setMarginTop(final int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginLeftValue(final Integer marginLeftValue) {
        this.marginLeftValue = marginLeftValue;
    }

    @Deprecated
    public void setMarginLeft(final int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRightValue(final Integer marginRightValue) {
        this.marginRightValue = marginRightValue;
    }

    @Deprecated
    public void setMarginRight(final int marginRight) {
        this.marginRight = marginRight;
    }

    public void setPageSize(final String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageHeight(final Integer pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void setPageWidth(final Integer pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setPageOffset(final int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setDisableSmartShrinking(final boolean disableSmartShrinking) {
        this.disableSmartShrinking = disableSmartShrinking;
    }

    /**
     * Any float is accepted, including 0, negatives and NaN.
     */
    public void setZoom(final float zoom) {
        this.zoom = zoom;
    }

    public void setFooterCenter(final String footerCenter) {
        this.footerCenter = footerCenter;
    }

    public void setFooterFontSize(final String footerFontSize) {
        this.footerFontSize = footerFontSize;
    }

    public void setFooterFontName(final String footerFontName) {
        this.footerFontName = footerFontName;
    }

    public void setFooterLeft(final String footerLeft) {
        this.footerLeft = footerLeft;
    }

    public void setFooterRight(final String footerRight) {
        this.footerRight = footerRight;
    }

    public void setFooterLine(final boolean footerLine) {
        this.footerLine = footerLine;
    }

    public void setFooterSpacing(final int footerSpacing) {
        this.footerSpacing = footerSpacing;
    }

    public void setFooterHtml(final String footerHtml) {
        this.footerHtml = footerHtml;
    }

    public void setHeaderCenter(final String headerCenter) {
        this.headerCenter = headerCenter;
    }

    public void setHeaderFontSize(final String headerFontSize) {
        this.headerFontSize = headerFontSize;
    }

    public void setHeaderFontName(final String headerFontName) {
        this.headerFontName = headerFontName;
    }

    public void setHeaderLeft(final String headerLeft) {
        this.headerLeft = headerLeft;
    }

    public void setHeaderRight(final String headerRight) {
        this.headerRight = headerRight;
    }

    public void setHeaderLine(final boolean headerLine) {
        this.headerLine = headerLine;
    }

    public void setHeaderSpacing(final int headerSpacing) {
        this.headerSpacing = headerSpacing;
    }

    public void setHeaderHtml(final String headerHtml) {
        this.headerHtml = headerHtml;
    }

    /**
     * Stores the caller's map reference without copying, so later changes the caller makes to that
     * map appear here.
     */
    public void setHeaderFooterConfigMap(final Map<String, HeaderFooterConfig> headerFooterConfigMap) {
        this.headerFooterConfigMap = headerFooterConfigMap;
    }

    /**
     * Accepts null, which replaces the initial false.
     */
    public void setLandscape(final Boolean landscape) {
        this.landscape = landscape;
    }
}
