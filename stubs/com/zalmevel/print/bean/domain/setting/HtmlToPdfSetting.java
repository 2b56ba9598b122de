// Stand-in for the print module's HtmlToPdfSetting bean, which no registry serves. Nothing in this
// project reads a member of it.
package com.zalmevel.print.bean.domain.setting;

import java.io.Serializable;

public class HtmlToPdfSetting implements Serializable {
}
