/*
 * Binds one survey row: the name, plus the start and end times, each after its label string.
 */
package com.zalbetro.mlds.business.survey.adapter;

import android.content.Context;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.survey.bean.SurveyBean;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 在线调研列表适配器
 */
public class SurveyAdapter extends SimpleListAdapter {

	public SurveyAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.survey_item_list_b1;
	}

	@Override
	public void initEvent(Object item) {
		SurveyBean bean = (SurveyBean) item;
		TextView(R.id.tv_name).setText(bean.getName());
		// The SurveyBean getters return "" for a null time, so a missing time shows just the label
		// instead of "null".
		TextView(R.id.start_time).setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time) + bean.getBegin_time());
		TextView(R.id.end_time).setText(ResourceUtils.getString(R.string.trian_questionnaire_end_time) + bean.getEnd_time());
	}

}
