/*
 * Records one downloaded document per user and organisation as a LitePal row. It holds the file's
 * local name, remote URL, type and size. realyDownload tells a user's own download apart from a
 * copy cached when the document is opened. selectDelete drives the check mark in
 * OfflineInfoAdapter's delete mode and is only held in memory.
 */
package com.zalbetro.mlds.business.offline.bean;

import org.litepal.crud.DataSupport;

/**
 * 已离线下载的文档
 */
public class OfflineDocInfoBean extends DataSupport {

	private String orgName;// 登录组织
	private String user_id;// 用户id
	private String doc_id;// 文档id
	private String titleName;// 文档名称
	private String fileName;// 本地文件名
	/**
	 * Read through getType, which returns "" for null; OfflineInfoAdapter uses it to choose the
	 * fallback cover icon.
	 */
	private String type;// 文件类型
	/**
	 * May be null; OfflineInfoAdapter shows "" instead.
	 */
	private String author;// 上传人
	private String url;// 下载地址
	private String cover;// 封面
	private int size;// 文件大小（字节）
	/**
	 * Defaults to false, so a row counts as a cached copy unless it is set to true.
	 */
	private boolean realyDownload;// 是否用户真实下载（否则为打开时的缓存）

	/** 列表中是否被选中删除，不保存 */
	private transient boolean selectDelete;

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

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
		return type == null ? "" : type;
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

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean isRealyDownload() {
		return realyDownload;
	}

	public void setRealyDownload(boolean realyDownload) {
		this.realyDownload = realyDownload;
	}

	public boolean isSelectDelete() {
		return selectDelete;
	}

	public void setSelectDelete(boolean selectDelete) {
		this.selectDelete = selectDelete;
	}

}
