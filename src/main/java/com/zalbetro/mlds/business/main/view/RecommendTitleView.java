/*
 * Builds a horizontal title bar in code: a weighted title TextView that fills the row and a "more"
 * TextView at the end. Both constructors go through initView. The XML constructor first reads
 * android:text, either as a resource reference or as literal text. Clicking more calls the
 * RecommendMoreImpl set by setRecommendMoreImpl, and does nothing until one is set. The children
 * get the ids titleTxt and moreBtn, so parents can find them, as the recommend views do to change
 * moreBtn.
 */
package com.zalbetro.mlds.business.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 首页推荐栏目的标题栏：左边标题，右边“更多”按钮(moreBtn)。
 * 标题取布局中的 android:text，或由 setTitle 设置
 */
public class RecommendTitleView extends LinearLayout {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	public interface RecommendMoreImpl {
		void recommendClick();
	}

	private TextView titleTxt;
	private TextView moreBtn;
	private RecommendMoreImpl moreImpl;

	public RecommendTitleView(Context context) {
		super(context);
		initView(context, null);
	}

	public RecommendTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		String title = null;
		if (attrs != null) {
			// A resource reference takes priority: a value of @string/x gives that string.
			// Otherwise the literal text is used, or null when the attribute is absent.
			int resId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
			title = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(ANDROID_NS, "text");
		}
		initView(context, title);
	}

	private void initView(Context context, String title) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Converts 10dp to pixels for this display, for example 30 px at density 3.0, and applies
		// it on all four sides.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				context.getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		titleTxt = new TextView(context);
		titleTxt.setId(R.id.titleTxt);
		titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleTxt.setTextColor(ResourceUtils.getColor(R.color.title_color));
		if (title != null) {
			titleTxt.setText(title);
		}
		// Width 0 with weight 1 lets the title take all the space left after moreBtn.
		addView(titleTxt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		moreBtn = new TextView(context);
		moreBtn.setId(R.id.moreBtn);
		moreBtn.setText("更多");
		moreBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		moreBtn.setTextColor(ResourceUtils.getColor(R.color.gray));
		moreBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (moreImpl != null) {
					moreImpl.recommendClick();
				}
			}
		});
		addView(moreBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(String title) {
		titleTxt.setText(title);
	}

	public void setRecommendMoreImpl(RecommendMoreImpl moreImpl) {
		this.moreImpl = moreImpl;
	}

}
