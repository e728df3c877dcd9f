/*
 * Shows a schedule list taken from the host activity's Intent extra "list", with no network
 * request. The layout is inflated before super.onCreateView, which can then reach it through
 * getFatherView. The list is assigned before setAdapter binds it.
 */
package com.zalbetro.mlds.business.train.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.base.BaseScheduleFragment;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 
 * ScheduleFragment
 * 课程安排（数据取自Intent）
 *
 */

public class ScheduleFragment extends BaseScheduleFragment {
	
	private View baseView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		
		baseView = InflaterUtils.inflater(inflater, 
				R.layout.trian_fragment_schedule);
		super.onCreateView(inflater, container, savedInstanceState);
		
		initView();
		setAdapter();
		return baseView;
	}

	private void initView() {
		list = (List) getActivity().getIntent().
				getSerializableExtra("list");
	}

	@Override
	public View getFatherView() {
		return baseView;
	}
	
	/**
	 * Nothing to retry, since no request is ever made.
	 */
	@Override
	public void reStartRequest() {
		
	}
}
