/*
 * A button whose background comes from the skin resource apply_btn_bg. It registers with the skin
 * subject, applies the current skin in its constructor and reapplies it on each viewSkinChange
 * callback.
 */
package com.zalbetro.mlds.common.base.model.skin.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.zalbetro.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.zalbetro.mlds.common.base.model.skin.ChangeSkinObserver;
import com.zalbetro.mlds.common.base.model.skin.LoadSkinManager;

/**
 * 可换肤的按钮(报名等主操作按钮)：背景取皮肤包的 apply_btn_bg
 */
public class SkinButton extends Button implements ChangeSkinObserver {

	/** 背景的资源名 */
	private static final String SKIN_BG_NAME = "apply_btn_bg";

	public SkinButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		ChangeSkinObservedSubject.getInstance().attach(this);
		viewSkinChange();
	}

	/**
	 * 按当前皮肤设置背景
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void viewSkinChange() {
		Drawable background = LoadSkinManager.getSkinDrawable(SKIN_BG_NAME);
		// When the skin has no such drawable, the background set by the layout stays.
		if (background != null) {
			setBackgroundDrawable(background);
		}
	}

}
