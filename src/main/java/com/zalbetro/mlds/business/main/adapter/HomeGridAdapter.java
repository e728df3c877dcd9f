/*
 * Binds each HomeShowBean to a grid cell: the title goes to a text view, and the background and
 * foreground images are looked up by resource name at bind time. On a skin change the adapter
 * notifies the list that its data changed, so the list asks for its visible cells again.
 */
package com.zalbetro.mlds.business.main.adapter;

import android.content.Context;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.bean.HomeShowBean;
import com.zalbetro.mlds.common.base.model.skin.view.SkinBaseAdapter;
import com.zalbetro.mlds.common.utils.CPResourceUtil;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

public class HomeGridAdapter extends SkinBaseAdapter {

	public HomeGridAdapter(Context context, List<HomeShowBean> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.main_gridview_item_page;
	}

	@Override
	public void initEvent(Object item) {
		HomeShowBean showBean = (HomeShowBean) item;

		TextView(R.id.main_item_text).setText(showBean.getTitle());
		// Image names are turned into drawable ids against the context on every bind, so a bean
		// carries a resource name rather than an id.
		ImageView(R.id.main_item_image_bg)
				.setImageDrawable(
						ResourceUtils.getDrawable(CPResourceUtil.getDrawableId(context, showBean.getImageBgName())));
		ImageView(R.id.main_item_image)
				.setImageDrawable(
						ResourceUtils.getDrawable(CPResourceUtil.getDrawableId(context, showBean.getImageName())));
	}

	@Override
	public void viewSkinChange() {
		notifyDataSetChanged();
	}

}
