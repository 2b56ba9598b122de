/*
 * Serializable holder for a single long directory value, set through the one-argument constructor
 * or through the setter after the no-argument constructor.
 */
package com.zalmevel.convert.topdf.api.dto.htmltopdf;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class WfpWorkflowToDocEntity implements Serializable {
    public WfpWorkflowToDocEntity(){

    }
    public WfpWorkflowToDocEntity(long saveDirectoryBrowser){
        this.saveDirectoryBrowser = saveDirectoryBrowser;
    }

    /**
     * A primitive long, so it reads 0 when only the no-argument constructor is used.
     */
    @ApiModelProperty("固定目录")
    private long saveDirectoryBrowser;

    public long getSaveDirectoryBrowser() {
        return saveDirectoryBrowser;
    }

    public void setSaveDirectoryBrowser(long saveDirectoryBrowser) {
        this.saveDirectoryBrowser = saveDirectoryBrowser;
    }
}
