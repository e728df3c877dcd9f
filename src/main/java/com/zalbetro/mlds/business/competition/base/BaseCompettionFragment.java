/*
 * Base fragment that gives every competition page the same fixed name and requires each one to
 * supply its own button-icon setter.
 */
package com.zalbetro.mlds.business.competition.base;

import android.widget.Button;

import com.zalbetro.mlds.common.base.activity.BaseFragment;

/**
 * 讲师、课程、项目三种大赛主页面的基类。底部的页签按钮由子类按选中状态换图标。
 */
public abstract class BaseCompettionFragment extends BaseFragment {

	/**
	 * 把 res 设为按钮上方的图标。
	 */
	public abstract void setCompoundDrawables(Button b, int res);

	/**
	 * Subclasses report "MainScreen" unless they override this method.
	 */
	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
}
