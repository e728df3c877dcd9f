/*
 * Supplies everything the paged list needs from its page: the request address and parameters, the
 * item class for parsing, the shared list and adapter, the view holding the list, parse hooks and
 * an optional first-load cache. New rows go into getList while only getAdapter is notified, so
 * both should return the objects the adapter actually shows.
 */
package com.zalbetro.mlds.common.base.view.listview;

import android.view.View;

import com.zalbetro.mlds.common.base.adapter.ListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 分页列表（BasePullToRefreshListView、ListScrollView）向页面要的数据和回调。
 */
@SuppressWarnings("rawtypes")
public interface ListCallBack {

	/** 列表请求地址 */
	String requestTaskUrl();

	/**
	 * 列表请求参数
	 * 
	 * @param params
	 *            列表给出的分页参数：sid、pageNumber、pageSize
	 * @return 实际发送的参数
	 */
	Map<String, Object> requestTaskParams(Map<String, Object> params);

	/** 列表每一项解析成的类 */
	Class<?> parseClass();

	/** 收到一页数据、解析之前 */
	void startParseJson(String json);

	/** 一页数据加入列表之后 */
	void endParseJson(String json);

	/**
	 * May return null, in which case change notifications are skipped.
	 */
	ListAdapter getAdapter();

	/** 列表数据，与适配器共用 */
	List getList();

	/** 含有列表（R.id.pull_refresh_list）的视图 */
	View getBaseView();

	/**
	 * 首次加载时的本地缓存；可以直接把缓存加进getList()并返回null
	 */
	List loadLocalCache();
}
