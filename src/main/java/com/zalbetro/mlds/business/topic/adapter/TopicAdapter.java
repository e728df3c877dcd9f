/*
 * Binds one topic row: title and description as text, plus a cover image loaded from its URL.
 */
package com.zalbetro.mlds.business.topic.adapter;

import android.content.Context;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.topic.bean.TopicBean;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.base.controller.ImageController;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 专题列表适配器：封面、标题、描述
 */
public class TopicAdapter extends SimpleListAdapter {

	public TopicAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.topic_item_list_b1;
	}

	@Override
	public void initEvent(Object item) {
		TopicBean bean = (TopicBean) item;
		// An empty or null title or description is shown as "", since TopicBean getters return the
		// raw value.
		TextView(R.id.tv_title).setText(StringUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
		TextView(R.id.tv_description).setText(StringUtils.isEmpty(bean.getDescription()) ? "" : bean.getDescription());
		// special_bg_default is passed as the placeholder image for the cover.
		ImageController.loadingCoverUrl(ImageView(R.id.iv_cover), bean.getCover(), R.drawable.special_bg_default);
	}

}
