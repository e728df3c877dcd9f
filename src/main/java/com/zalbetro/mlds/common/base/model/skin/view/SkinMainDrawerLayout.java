/*
 * A DrawerLayout whose background is taken from the skin resource skin_main_drawer_bg. Every
 * constructor funnels into the three-argument one, which registers with the skin subject but sets
 * no background itself. The skin background therefore appears only once viewSkinChange is called.
 */
package com.zalbetro.mlds.common.base.model.skin.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

import com.zalbetro.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.zalbetro.mlds.common.base.model.skin.ChangeSkinObserver;
import com.zalbetro.mlds.common.base.model.skin.LoadSkinManager;

/**
 * 可换肤的主界面侧滑布局：背景(内容区缩小后露出的底色)取皮肤包的 skin_main_drawer_bg
 */
public class SkinMainDrawerLayout extends DrawerLayout implements ChangeSkinObserver {

	/** 背景的资源名 */
	private static final String SKIN_BG_NAME = "skin_main_drawer_bg";

	public SkinMainDrawerLayout(Context context) {
		this(context, null);
	}

	public SkinMainDrawerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SkinMainDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ChangeSkinObservedSubject.getInstance().attach(this);
	}

	/**
	 * 按当前皮肤设置背景
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void viewSkinChange() {
		Drawable background = LoadSkinManager.getSkinDrawable(SKIN_BG_NAME);
		// A null drawable leaves the current background unchanged.
		if (background != null) {
			setBackgroundDrawable(background);
		}
	}

}
