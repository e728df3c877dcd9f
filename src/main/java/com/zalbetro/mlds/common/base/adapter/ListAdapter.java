/*
 * List adapter base that reads rows straight from the list object it was given, so additions the
 * page makes to that same list show up after notifyDataSetChanged. getView only creates a row
 * through inflate when there is none to reuse, and leaves data binding to subclasses.
 */
package com.zalbetro.mlds.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：数据就是构造时传入的list（与页面共用同一个实例），
 * 子类实现inflate给出行布局，getView里先调super.getView取得（或复用）行视图再填数据。
 */
@SuppressWarnings("rawtypes")
public abstract class ListAdapter extends BaseAdapter {

	protected Context context;
	protected List list;

	public ListAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	/**
	 * convertView为空时用inflate创建行视图，否则复用
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate();
		}
		return convertView;
	}

	/**
	 * 创建一行的视图
	 */
	public abstract View inflate();
}
