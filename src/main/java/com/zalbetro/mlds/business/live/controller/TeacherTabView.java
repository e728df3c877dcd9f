/*
 * Fills a lecturer section inside a given view from a LiveBean as soon as it is constructed: the
 * name, the synopsis rendered as HTML, and the head photo loaded with a default user icon. Tapping
 * the photo opens it in a photo viewer.
 */
package com.zalbetro.mlds.business.live.controller;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 教师的tab
 */
public class TeacherTabView {
	protected Context context;
	protected LiveBean bean;
	protected View baseView;

	public TeacherTabView(Context context, View baseView, LiveBean bean) {
		this.baseView = baseView;
		this.context = context;
		this.bean = bean;
		// The view and bean are assigned first because iniData reads both.
		iniData();
	}

	private void iniData() {
		getTextView(R.id.tv_lecturer_name).setText(bean.getTeacher_name());
		// The synopsis is parsed as HTML markup, so its tags are rendered and not shown as text.
		getTextView(R.id.tv_lecturer_introduction).setText(Html.fromHtml(bean.getSynopsis()+""));
		// The same default user drawable is passed for all three image states given to
		// configDisplay, together with the space_size_35 dimension.
		ZXYApplication.imageLoader.displayImage(bean.getHead_photo(), (ImageView) baseView.findViewById(R.id.iv_lecturer_logo),
				ImageLoaderHelper.configDisplay(R.drawable.common_icon_default_user_logo,
						R.drawable.common_icon_default_user_logo, R.drawable.common_icon_default_user_logo,
						(int) ResourceUtils.getDimens(R.dimen.space_size_35)));
		baseView.findViewById(R.id.iv_lecturer_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The click reads bean.getHead_photo again, so it opens whatever URL the bean
				// holds at the moment of the tap.
				ActivityUtils.startSimplePhotoViewActivity(context , null, bean.getHead_photo());
			}
		}) ;
	}
	private TextView getTextView(int id) {
		return (TextView) baseView.findViewById(id);
	}
}
