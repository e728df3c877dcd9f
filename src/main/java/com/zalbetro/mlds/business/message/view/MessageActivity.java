/*
 * Hosts the message management screen: it inflates the messages page layout and sets the title bar
 * text with a back action. It creates no controller of its own, so getController returns null,
 * while MessageBFragment casts its host activity to this class.
 */
package com.zalbetro.mlds.business.message.view;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.message.controller.MessageController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.myview.layout.TitleView;
import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 消息管理页面
 */
public class MessageActivity extends SimpleActivity {

	/** 标题栏 */
	private TitleView title;

	@Override
	public int getLayout() {
		return R.layout.messages_page;
	}

	@Override
	protected void initView() {
		title = (TitleView) findViewById(R.id.title_bar_layout);
		title.setTitleAndBackEvent(ResourceUtils.getString(R.string.message));
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public MessageController getController() {
		return null;
	}
}
