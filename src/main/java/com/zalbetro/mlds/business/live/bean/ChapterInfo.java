/*
 * Holds one replay chapter: a document's id, name, page number and type, plus that page's title
 * and timestamp. LiveChaptersAdapter shows pageTimeStamp as milliseconds, and uses docName with
 * the row number when pageTitle is blank.
 */
package com.zalbetro.mlds.business.live.bean;

/**
 * 点播回放的章节：文档的一页及其在回放中的时间点。
 */
public class ChapterInfo {

	private String docId;
	private String docName;
	private int docPageNum;
	private int docType;
	/**
	 * LiveChaptersAdapter.formatTime reads this as milliseconds. An int holds up to about 596
	 * hours of replay time.
	 */
	private int pageTimeStamp;
	private String pageTitle;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public int getDocPageNum() {
		return docPageNum;
	}

	public void setDocPageNum(int docPageNum) {
		this.docPageNum = docPageNum;
	}

	public int getDocType() {
		return docType;
	}

	public void setDocType(int docType) {
		this.docType = docType;
	}

	public int getPageTimeStamp() {
		return pageTimeStamp;
	}

	public void setPageTimeStamp(int pageTimeStamp) {
		this.pageTimeStamp = pageTimeStamp;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}
}
