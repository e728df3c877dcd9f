/*
 * Binds a recommended training bean to a row showing the name, start and end dates, cover with a
 * class placeholder, a fee line and the applied count. Only the first ten characters of the begin
 * and end times are shown, which is the date part of a year-month-day timestamp; a shorter string
 * makes subSequence throw.
 */
package com.zalbetro.mlds.business.main.adapter;

import android.content.Context;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.bean.RecommendTrainBean;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.base.controller.ImageController;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

public class RecomTrainAdapter extends SimpleListAdapter {

	public RecomTrainAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.main_recommend_train_item;
	}

	@Override
	public void initEvent(Object item) {
		RecommendTrainBean bean = (RecommendTrainBean) item;
		// 课程名
		TextView(R.id.tv_name).setText(bean.getName());
		// 开始时间
		TextView(R.id.tv_start_time).setText(
				"开始时间:" + bean.getBegin_time().subSequence(0, 10));
		 //结束时间
		TextView(R.id.tv_end_time).setText("结束时间:" + bean.getEnd_time().subSequence(0, 10));
		 //图片
		ImageController.loadingCoverUrl(ImageView(R.id.iv_cover), bean.getCover(), R.drawable.default_class);
		//价格
		if (bean.getStandard_fee().equals("0")) {
			// A fee of exactly "0" is shown as free; any other value is shown with a per-person
			// unit suffix, so "200" becomes 200 followed by that unit.
			TextView(R.id.tv_price).setText("免费");
		}else{
			TextView(R.id.tv_price).setText(bean.getStandard_fee()+"元/人");				
		}
		//人数
		TextView(R.id.tv_member_num).setText(StringUtils.displayNum(bean.getApplied_count()+""));
		//已报名人数
		TextView(R.id.tv_sgin_up_num).setText("已报名人数:");
	}
}
