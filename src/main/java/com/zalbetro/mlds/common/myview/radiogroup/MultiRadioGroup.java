/*
 * LinearLayout that keeps a single checked RadioButton across any depth of nested layouts. Each
 * child passed to addView is searched for RadioButtons, and each one found gets a click listener
 * that calls check. check records the current button in checkedButton and then walks the whole
 * tree to clear any other checked button.
 */
package com.zalbetro.mlds.common.myview.radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可以多行排列的单选组：RadioButton 可以放在子布局(如每行一个 LinearLayout)里，整组只能选中一个。
 * 加入时已选中的按钮成为选中项(之前选中的取消)；点击按钮时选中它并取消其它按钮。
 * 组内按钮的 OnClickListener 由本组使用，选中变化请用按钮的 OnCheckedChangeListener。
 */
public class MultiRadioGroup extends LinearLayout {

	private RadioButton checkedButton;

	public MultiRadioGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public MultiRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
			setOrientation(VERTICAL);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// ViewGroup routes its public addView overloads here, so both XML inflation and code reach
		// bindRadioButtons. Buttons must already be inside a nested layout when that layout is
		// added; buttons added to it later are not bound.
		super.addView(child, index, params);
		bindRadioButtons(child);
	}

	/**
	 * 找出 view 里的所有 RadioButton，交给本组管理
	 */
	private void bindRadioButtons(View view) {
		if (view instanceof RadioButton) {
			final RadioButton button = (RadioButton) view;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					check(button);
				}
			});
			if (button.isChecked()) {
				check(button);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindRadioButtons(group.getChildAt(i));
			}
		}
	}

	/**
	 * 选中 button，取消之前选中的按钮
	 */
	private void check(RadioButton button) {
		if (checkedButton != null && checkedButton != button) {
			checkedButton.setChecked(false);
		}
		checkedButton = button;
		if (!button.isChecked()) {
			button.setChecked(true);
		}
		// The sweep also clears checked buttons that checkedButton did not track, such as one
		// checked from code.
		uncheckOthers(this, button);
	}

	private void uncheckOthers(View view, RadioButton keep) {
		if (view instanceof RadioButton) {
			if (view != keep && ((RadioButton) view).isChecked()) {
				((RadioButton) view).setChecked(false);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				uncheckOthers(group.getChildAt(i), keep);
			}
		}
	}

}
