/*
 * Adapts a SimpleFragmentDao to the ListCallBack interface that a paging list calls: the address,
 * parse class, adapter, backing list and view are read from the dao on each call, and the request
 * parameters are built fresh by merging the dao's parameters with the list's. Both parse hooks do
 * nothing, and the local-cache hook lets an optional LocalDateInterface fill the list itself.
 */
package com.zalbetro.mlds.common.base.controller;

import android.view.View;

import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.dao.SimpleFragmentDao;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.component.listcache.LocalDateInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把SimpleFragmentDao包成ListCallBack：地址、参数、解析类、适配器和数据都来自dao，
 * 有LocalDateInterface时首次加载先由它读本地缓存。
 */
@SuppressWarnings("rawtypes")
public class SimpleFragmentController implements ListCallBack {

	private SimpleFragmentDao dao;
	private LocalDateInterface localDate;

	public SimpleFragmentController(SimpleFragmentDao dao) {
		this(dao, null);
	}

	public SimpleFragmentController(SimpleFragmentDao dao,
			LocalDateInterface localDate) {
		this.dao = dao;
		this.localDate = localDate;
	}

	@Override
	public String requestTaskUrl() {
		return dao.getRequestUrl();
	}

	/**
	 * dao里的参数加上列表给出的页码（dao参数原有的页码被替换）
	 */
	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		// A new map on each call keeps paging from changing the dao's own parameter map.
		Map<String, Object> requestParams = new HashMap<String, Object>();
		if (dao.getParams() != null) {
			requestParams.putAll(dao.getParams());
		}
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// dao参数里已有的键（如sid、pageSize）保持dao的值，页码总是用列表的
				if (!requestParams.containsKey(entry.getKey())
						|| "pageNumber".equals(entry.getKey())) {
					requestParams.put(entry.getKey(), entry.getValue());
				}
			}
		}
		return requestParams;
	}

	@Override
	public Class<?> parseClass() {
		return dao.getJsonBean();
	}

	@Override
	public void startParseJson(String json) {
		// dao列表的数据直接由列表解析，这里没有额外处理
	}

	@Override
	public void endParseJson(String json) {
		// 同上
	}

	@Override
	public ListAdapter getAdapter() {
		return dao.getAdapter();
	}

	@Override
	public List getList() {
		return dao.getList();
	}

	@Override
	public View getBaseView() {
		return dao.getBaseView();
	}

	/**
	 * 由LocalDateInterface把缓存直接加进列表，所以返回null
	 */
	@Override
	public List loadLocalCache() {
		// Without a LocalDateInterface no cache is read at all.
		if (localDate != null) {
			localDate.findLocalData();
		}
		return null;
	}
}
