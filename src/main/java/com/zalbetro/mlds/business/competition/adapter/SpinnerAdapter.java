/*
 * Adapter for the dropdowns on the signup page. It expects every list item to be a SpinnerBean and
 * shows only its name. Rows come from the base adapter using the main_spinner_drop layout, with
 * the text view cached as the row's tag.
 */
package com.zalbetro.mlds.business.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.bean.SpinnerBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 报名页各下拉框（性别、赛区、授课类型、课酬等）的适配器，每项显示 SpinnerBean 的名字。
 */
public class SpinnerAdapter extends ListAdapter {

	public SpinnerAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			// A new row comes from the base adapter; its text view is stored as the tag so
			// recycled rows skip findViewById.
			convertView = super.getView(position, convertView, parent);
			name = (TextView) convertView.findViewById(R.id.tv_position);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(getBean(position).getName());
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The dropdown list uses the same row layout and text as the closed spinner.
		return getView(position, convertView, parent);
	}

	private SpinnerBean getBean(int position) {
		// An item that is not a SpinnerBean throws ClassCastException here.
		return (SpinnerBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.main_spinner_drop);
	}
}
