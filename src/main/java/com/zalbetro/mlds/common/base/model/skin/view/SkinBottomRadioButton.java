/*
 * A bottom tab radio button that takes its text color from the skin. A change of checked state and
 * a skin change both go through one lookup that picks the checked or normal color name. The
 * constructor registers with the skin subject and applies the color straight away.
 */
package com.zalbetro.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.zalbetro.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.zalbetro.mlds.common.base.model.skin.ChangeSkinObserver;
import com.zalbetro.mlds.common.base.model.skin.LoadSkinManager;

/**
 * 可换肤的底部标签按钮：选中时文字颜色取皮肤包的 tab_menu_pre_color，未选中取 tab_menu_nor_color
 */
public class SkinBottomRadioButton extends RadioButton implements ChangeSkinObserver {

	private static final String COLOR_CHECKED = "tab_menu_pre_color";
	private static final String COLOR_NORMAL = "tab_menu_nor_color";

	public SkinBottomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		ChangeSkinObservedSubject.getInstance().attach(this);
		viewSkinChange();
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Overridden so the color follows selection; for example, checking a tab switches its
		// lookup from tab_menu_nor_color to tab_menu_pre_color.
		updateTextColor();
	}

	/**
	 * 按当前皮肤和选中状态设置文字颜色
	 */
	@Override
	public void viewSkinChange() {
		updateTextColor();
	}

	private void updateTextColor() {
		ColorStateList color = LoadSkinManager.getSkinColorStateList(isChecked() ? COLOR_CHECKED : COLOR_NORMAL);
		// A null lookup keeps the text color the button already has.
		if (color != null) {
			setTextColor(color);
		}
	}

}
