/*
 * Shows a title and a block of text taken from the intent extras "title" and "info", with a back
 * image that closes the screen; initEvent writes into the views that initView looks up, so it
 * relies on initView having run first.
 */
package com.zalbetro.mlds.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;

public class BannerContentActivity extends  SimpleActivity{

	private TextView contentView;
	private TextView titleView;
	@Override
	public int getLayout() {
		return R.layout.main_view_banner_textview_page;
	}

	@Override
	protected void initView() {
		titleView = (TextView) findViewById(R.id.common_activity_title_textview);
		contentView = (TextView) findViewById(R.id.contentView);

	}

	@Override
	protected void initEvent() {
		// 接收传进来的值
		Intent intent = this.getIntent();
		// getExtras returns null when the intent carries no extras, so the next line relies on the
		// launching intent having put a bundle in.
		Bundle bundle = intent.getExtras();
		String info = bundle.getString("info");
		String title = bundle.getString("title");
			// 设置文本内容
		titleView.setText(title);
		contentView.setText(info);
		
		findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}

	@Override
	public SimpleActivity.SimpleControllerImpl getController() {
		return null;
	}

}
