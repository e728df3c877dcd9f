/*
 * A base tab page that inflates getLayout into baseView when loadView runs. It also serves as its
 * prompt page's click callback and turns any prompt click into updateView. baseView and mContext
 * are set only by loadView, so subclass setup and getTextView depend on loadView having run.
 */
package com.zalbetro.mlds.common.base.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.common.base.view.prompt.PromptOnclickCallBack;

/**
 * TabViewPager的一页：loadView时按getLayout加载baseView。
 * 子类在initEvent里用isLoadData保证只初始化一次，updateView里刷新。
 * 也是本页提示页（BasePromptView）的回调：点击提示页时刷新本页。
 */
public abstract class BaseTabView implements BaseTabImpl, PromptOnclickCallBack {

	protected Context mContext;
	protected View baseView;
	/** 是否已经加载过数据 */
	protected boolean isLoadData;
	protected String tag;

	@Override
	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public View loadView(Context context) {
		this.mContext = context;
		// Inflated with a null parent, so the root layout parameters from the layout file are not
		// applied here.
		baseView = LayoutInflater.from(context).inflate(getLayout(), null);
		return baseView;
	}

	public TextView getTextView(int id) {
		// baseView is null until loadView has run, so calling this earlier throws.
		return (TextView) baseView.findViewById(id);
	}

	/**
	 * 点击提示页（无数据、网络错误等）时重新加载本页
	 */
	@Override
	public void refresh(int promptType) {
		// The prompt type is ignored; every prompt state leads to the same refresh.
		updateView();
	}

	public abstract int getLayout();
}
