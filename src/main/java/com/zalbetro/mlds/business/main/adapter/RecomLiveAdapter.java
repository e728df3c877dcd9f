/*
 * Binds a recommended live session bean to a row. The row shows the name, start time, duration and
 * cover with a live placeholder, plus either a free label or the standard price depending on the
 * free flag.
 */
package com.zalbetro.mlds.business.main.adapter;

import android.content.Context;
import android.view.View;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.bean.RecommendLiveBean;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.base.controller.ImageController;

import java.util.List;

public class RecomLiveAdapter extends SimpleListAdapter {

	public RecomLiveAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.main_recommend_live_item;
	}

	@Override
	public void initEvent(Object item) {
		RecommendLiveBean bean = (RecommendLiveBean) item;
		// 课程名
		TextView(R.id.tv_name).setText(bean.getName());
		// 开始时间
		try {
			bean.getStart_time().substring(0,
					bean.getStart_time().indexOf(" "));

			bean.getStart_time().substring(bean.getStart_time().indexOf(" ") + 1,
					bean.getStart_time().length());
		} catch (Exception e) {
            e.printStackTrace();
		}
		TextView(R.id.tv_date).setText("开始时间:" + bean.getStart_time());
		// 直播时长
		TextView(R.id.tv_time).setText("直播时长:" + bean.getDuration());
		// 图片
		ImageController.loadingCoverUrl(ImageView(R.id.iv_cover),
				bean.getCover(), R.drawable.default_live);
		// 价格
		if (bean.getIs_free().equals("1")) {
            TextView(R.id.tv_learn_free).setText("免费");
            TextView(R.id.tv_learn_free).setVisibility(View.VISIBLE);
            TextView(R.id.tv_learn_price).setVisibility(View.GONE);
		} else {
            TextView(R.id.tv_learn_price).setText(bean.getStandard_price());
            TextView(R.id.tv_learn_free).setVisibility(View.GONE);
            TextView(R.id.tv_learn_price).setVisibility(View.VISIBLE);
		}
	}

}
