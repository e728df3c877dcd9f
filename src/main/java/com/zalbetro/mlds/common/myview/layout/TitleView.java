/*
 * Title bar inflated from a fixed layout into itself; the back action is wired only after
 * setTitleAndBackEvent is called.
 */
package com.zalbetro.mlds.common.myview.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ActivityUtils;

/**
 * 通用标题栏：左边返回，中间标题
 */
public class TitleView extends RelativeLayout {

	private Context mContext;
	private TextView titleTxt;
	private View backView;

	/**
	 * The only constructor takes an AttributeSet, so the view is created from XML; inflating with
	 * attachToRoot true makes the layout's views direct children of this RelativeLayout.
	 */
	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.myview_title_view, this, true);
		titleTxt = (TextView) findViewById(R.id.title_view_text);
		backView = findViewById(R.id.title_view_back);
	}

	/**
	 * 设置标题，点返回关闭所在的Activity
	 */
	public void setTitleAndBackEvent(String title) {
		titleTxt.setText(title);
		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the context is not an Activity, the back tap does nothing.
				if (mContext instanceof Activity) {
					ActivityUtils.finishActivity((Activity) mContext);
				}
			}
		});
	}

}
