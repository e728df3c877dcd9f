/*
 * Fragment for the course description tab: it inflates the description layout, makes its section
 * visible and fills the title, start time, duration and HTML description from the LiveBean in the
 * hosting activity's "spinnerBean" extra. getBean hands that bean to LiveDetailActivity, which
 * reads the start time and duration when it builds a purchase order.
 */
package com.zalbetro.mlds.business.live.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.myview.textview.ExpandableTextView2;
import com.zalbetro.mlds.common.utils.DateUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

/**
 * 课程介绍
 */
public class LiveDescPagerFragment extends Fragment {
	View baseView;
	LiveBean bean;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater, R.layout.live_detail_desc_view);
		 
		baseView.findViewById(R.id.view_desc).setVisibility(View.VISIBLE);
		// It must be read before initUI, because every field set there comes from the bean.
		bean = (LiveBean) getActivity().getIntent().getSerializableExtra("spinnerBean");
		initUI();
		return baseView;
	}
	public void initUI(){
		((TextView) baseView.findViewById(R.id.tv_title)).setText(bean.getName()+"");
		((TextView) baseView.findViewById(R.id.tv_date)).setText("开始时间:"+bean.getStart_time());
		((TextView) baseView.findViewById(R.id.tv_time)).setText("直播时长:"+bean.getDuration());
		((ExpandableTextView2) baseView.findViewById(R.id.expand_text_view)).setText(Html.fromHtml(bean.getDescription()+""));
	}
	/**
	 * This stays null until onCreateView has run for this fragment.
	 */
	public LiveBean  getBean(){
		return bean;
	}
	/**
	 * An empty date gives "", and any other date is passed to DateUtils.dateStrToStr with the
	 * given pattern.
	 */
	private String format(String date,String pattern){
		return (!StringUtils.isEmpty(date) ? DateUtils.dateStrToStr(date, pattern) : "");
	}
}
