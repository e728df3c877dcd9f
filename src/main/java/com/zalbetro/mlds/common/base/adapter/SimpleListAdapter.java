/*
 * Adds shortcuts for filling the current row: more typed lookups, setting the fixed title and
 * content text views, and loading an image through the application's shared image loader with one
 * placeholder for every state. Every helper goes through getView(id), so these helpers can be used
 * only inside initEvent.
 */
package com.zalbetro.mlds.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;

import java.util.List;

/**
 * 列表行的简单适配器：在SimpleBaseAdapter之上加了常用的行内写法，
 * 标题（R.id.titleTxt）、内容（R.id.contentTxt）、带默认图的图片和星级。
 */
@SuppressWarnings("rawtypes")
public abstract class SimpleListAdapter extends SimpleBaseAdapter {

	public SimpleListAdapter(Context context, List list) {
		super(context, list);
	}

	public View View(int id) {
		return getView(id);
	}

	public ProgressBar ProgressBar(int id) {
		return (ProgressBar) getView(id);
	}

	public RatingBar RatingBar(int id) {
		return (RatingBar) getView(id);
	}

	/**
	 * 设置行标题（R.id.titleTxt）
	 */
	public void TitleTest(String title) {
		TextView titleView = TextView(R.id.titleTxt);
		// A row layout without R.id.titleTxt is left unchanged instead of throwing.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * 设置行内容（R.id.contentTxt）
	 */
	public void ContentTest(String content) {
		TextView contentView = TextView(R.id.contentTxt);
		// Likewise, a row layout without R.id.contentTxt is left unchanged.
		if (contentView != null) {
			contentView.setText(content);
		}
	}

	/**
	 * 加载图片，加载中、地址为空和失败时都显示defaultRes
	 */
	public void ImageLoadDefault(int id, int defaultRes, String url) {
		ImageView imageView = ImageView(id);
		// A row without this image id skips loading entirely.
		if (imageView != null) {
			ZXYApplication.imageLoader.displayImage(url, imageView,
					ImageLoaderHelper.configDisplay(defaultRes, defaultRes, defaultRes));
		}
	}
}
