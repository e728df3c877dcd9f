/*
 * Renders ranked top-list rows with a 1-based rank badge, the item name, and a count. The count's
 * suffix depends on which top-list fragment created the adapter, identified by the fragTag passed
 * to the constructor.
 */
package com.zalbetro.mlds.business.main.adapter;

import android.content.Context;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.bean.TopBean;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

public class TopAdapter extends SimpleListAdapter {

	private String fragTag;

	public TopAdapter(Context context, List<?> list, String fragTag) {
		super(context, list);
		this.fragTag = fragTag;
	}

	@Override
	public int getLayout() {
		return R.layout.main_activity_top_item;
	}

	@Override
	public void initEvent(Object item) {
		TopBean bean = (TopBean) item;

		// Ranks are 1-based, so position 0 shows "1"; positions 0 to 2 get the highlight colour
		// and all later positions the gray one.
		TextView(R.id.indexTxt).setText(holder.getmPosition() + 1 + "");
		if (holder.getmPosition() <= 2) {
			TextView(R.id.indexTxt).setBackgroundColor(ResourceUtils.getColor(R.color.tab_menu_pre_color));
		} else {
			TextView(R.id.indexTxt).setBackgroundColor(ResourceUtils.getColor(R.color.exam_pager_gray));
		}
		// 根据浏览数字添加单位
		if (fragTag.equals(preStr(R.string.main_home_top_fragment_tag_community))) {
			TextView(R.id.personNumberTxt).setText(bean.getNumber() + "人参与");
		} else if (fragTag.equals(preStr(R.string.main_home_top_fragment_tag_doc))) {
			TextView(R.id.personNumberTxt).setText(bean.getNumber() + "人阅读");
		} else if (fragTag.equals(preStr(R.string.main_home_top_fragment_tag_ask))) {
			TextView(R.id.personNumberTxt).setText(bean.getNumber() + "人浏览");
		}
		// contentTxt
		TextView(R.id.contentTxt).setText(bean.getName());
	}
}
