/*
 * Serializable paging state for one list: the page number, the page size, the totals reported by
 * the server, and two optional text fields that some lists carry. It starts at page 1 with a page
 * size of 10, and nothing here advances the page or checks it against totalPage, so callers handle
 * that.
 */
package com.zalbetro.mlds.common.base.bean;

import java.io.Serializable;

/**
 * 分页列表的页信息：服务器分页数据里的pageNumber、pageSize、totalPage、totalRow，
 * 以及部分列表附带的banner和total_pay_fee。
 * pageNumber是下一次要请求的页码。
 */
public class PageMgrBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int DEFAULT_PAGE_SIZE = 10;

	/**
	 * Page numbers start at 1, not 0.
	 */
	private int pageNumber = 1;
	private int pageSize = DEFAULT_PAGE_SIZE;
	/**
	 * totalPage and totalRow stay 0 until a response sets them.
	 */
	private int totalPage;
	private int totalRow;
	private String banner;
	private String total_pay_fee;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getTotalRow() {
		return totalRow;
	}

	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getTotal_pay_fee() {
		return total_pay_fee;
	}

	public void setTotal_pay_fee(String total_pay_fee) {
		this.total_pay_fee = total_pay_fee;
	}
}
