/*
 * Shows the main_activity_top layout with its title bar set to "TOP" plus back handling; it sets
 * up no events and returns no controller.
 */
package com.zalbetro.mlds.business.main.view;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.message.controller.MessageController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.myview.layout.TitleView;

public class TopActivity extends SimpleActivity {
	
	private TitleView title;
	
	@Override
	public int getLayout() {
		return R.layout.main_activity_top;
	}

	@Override
	protected void initView() {
		title = (TitleView) findViewById(R.id.title_bar_layout);
		title.setTitleAndBackEvent("TOP");
	}

	@Override
	protected void initEvent() {
		
	}

	@Override
	public MessageController getController() {
		return null;
	}

}
