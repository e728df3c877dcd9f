/*
 * Record of one downloaded document, kept in the local LitePal table and also Serializable. It
 * holds the document id, display title, local file name, type, uploader, source address and byte
 * size.
 */
package com.zalbetro.mlds.business.doc.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 下载完成、待加密保存的文档信息
 */
public class DownedDocBean extends DataSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String doc_id;// 文档id
	private String titleName;// 文档名称
	/**
	 * fileName is the name on disk, while titleName is the one shown to users.
	 */
	private String fileName;// 本地文件名
	private String type;// 文件类型
	private String author;// 上传人
	private String url;// 下载地址
	/**
	 * Stored as an int, so it holds sizes up to 2147483647 bytes.
	 */
	private int size;// 文件大小（字节）

	public String getDoc_id() {
		return doc_id;
	}

	public void setDoc_id(String doc_id) {
		this.doc_id = doc_id;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
