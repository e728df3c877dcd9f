/*
 * Reads three attributes from layout XML so that SimpleRadioGroup can later choose which fragment
 * class to create and which tag to give it when this button is checked.
 */
package com.zalbetro.mlds.common.base.model.tabbottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.model.skin.view.SkinBottomRadioButton;

/**
 * 自定义底部RadioButton。 这个要和包含Fragment时的SimpleRadioGroup一起使用，否则显示不对。
 * 
 * 
 */
public class SimpleRadioButton extends SkinBottomRadioButton {

	private boolean hasPackage;
	private String className;
	private String tagName;

	public SimpleRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray mArray = context.obtainStyledAttributes(attrs,
				R.styleable.SimpleRadioGroupAttrs);
		if (mArray != null) {
			// Attributes are read by index in the SimpleRadioGroupAttrs styleable. Index 0 is the
			// package flag, 1 is the class name and 2 is the tag. SimpleRadioGroup reads indexes 3
			// and 4 from the same styleable.
			hasPackage = mArray.getBoolean(0, false);
			// 如果hasPackage是true时，className必须是全名。 如果hasPackage是false时，className需要配合包名一起用
			className = mArray.getString(1);
			tagName = mArray.getString(2);
			mArray.recycle();
		}

	}

	public boolean isHasPackage() {
		return hasPackage;
	}

	public String getClassName() {
		// An unset attribute comes back as null, so the getters return an empty string instead.
		return className == null ? "" : className;
	}

	public String getTagName() {
		return tagName == null ? "" : tagName;
	}

}
