/*
 * Plain holder for everything one paging list needs: the backing list, the adapter, the host view,
 * the item class for parsing, the request address and the first-page parameters. It does no work
 * itself; SimpleFragmentController reads each value through the getters on every call, so a change
 * made through a setter after setup takes effect on the next request.
 */
package com.zalbetro.mlds.common.base.dao;

import android.view.View;

import com.zalbetro.mlds.common.base.adapter.ListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 一个分页列表的配置：数据、适配器、所在视图，以及请求地址、参数和每项的解析类。
 * 由SimpleFragmentController交给BasePullToRefreshListView使用。
 */
public class SimpleFragmentDao {

	/**
	 * Every field starts null; the controller skips null params but hands the other values on as
	 * they are.
	 */
	private List<Object> list;
	private ListAdapter adapter;
	private View baseView;
	private Class<?> jsonBean;
	private String requestUrl;
	/** 第一页的请求参数，翻页时只替换页码 */
	private Map<String, Object> params;

	public List<Object> getList() {
		return list;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
	}

	public View getBaseView() {
		return baseView;
	}

	public void setBaseView(View baseView) {
		this.baseView = baseView;
	}

	public Class<?> getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(Class<?> jsonBean) {
		this.jsonBean = jsonBean;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
}
