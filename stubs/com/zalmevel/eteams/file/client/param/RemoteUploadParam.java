// Stand-in for the file server client's upload parameters, which no registry serves: only the
// fields that this project sets, read by the RemoteFileClient stand-in beside it.
package com.zalmevel.eteams.file.client.param;

import java.io.Serializable;

public class RemoteUploadParam implements Serializable {

	private String fileName;

	private String module;

	private Long folderId;

	private Long refId;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public Long getFolderId() {
		return folderId;
	}

	public void setFolderId(Long folderId) {
		this.folderId = folderId;
	}

	public Long getRefId() {
		return refId;
	}

	public void setRefId(Long refId) {
		this.refId = refId;
	}
}
