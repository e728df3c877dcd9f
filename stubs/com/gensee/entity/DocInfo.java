/*
 * Stand-in for the Gensee live SDK's com.gensee.entity.DocInfo: a document of a recording, with
 * its pages.
 */
package com.gensee.entity;

import java.util.ArrayList;
import java.util.List;

public class DocInfo {

	private final String docId;
	private final String docName;
	private final int type;
	private final List<PageInfo> pages;

	public DocInfo(String docId, String docName, int type, List<PageInfo> pages) {
		this.docId = docId;
		this.docName = docName;
		this.type = type;
		this.pages = pages == null ? new ArrayList<PageInfo>() : pages;
	}

	public String getDocId() {
		return docId;
	}

	public String getDocName() {
		return docName;
	}

	/** Number of pages. */
	public int getPageNum() {
		return pages.size();
	}

	public int getType() {
		return type;
	}

	public List<PageInfo> getPages() {
		return pages;
	}
}
