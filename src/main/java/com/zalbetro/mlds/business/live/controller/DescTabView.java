/*
 * Fills the description pane of a live session once, at construction, from a LiveBean: title,
 * start time, duration and an expandable description rendered from HTML.
 */
package com.zalbetro.mlds.business.live.controller;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.myview.textview.ExpandableTextView2;
import com.zalbetro.mlds.common.utils.DateUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

public class DescTabView {

	View baseView;
	LiveBean bean;

	public DescTabView(Context context, View baseView, LiveBean bean) {
		this.baseView = baseView;
		this.bean = bean;
		initUI();
	}

	public void initUI() {
		((TextView) baseView.findViewById(R.id.tv_title)).setText(bean.getName()
				+ "");
		((TextView) baseView.findViewById(R.id.tv_date))
				.setText("开始时间:" + bean.getStart_time());
		((TextView) baseView.findViewById(R.id.tv_time)).setText("直播时长:"
				+ bean.getDuration());
		ExpandableTextView2 expandText = (ExpandableTextView2) baseView
				.findViewById(R.id.expand_text_view);
		// The description goes through Html.fromHtml, so tags in it render as formatting instead
		// of literal text.
		expandText.setText(Html.fromHtml(bean.getDescription()+""));

	}

	/**
	 * Returns an empty string for a null or empty date and otherwise reformats the date with the
	 * given pattern.
	 */
	private String format(String date, String simpleDate) {
		String dateString = "";
		if (!StringUtils.isEmpty(date)) {
			dateString = DateUtils.dateStrToStr(date, simpleDate);
		}
		return dateString;
	}
}
