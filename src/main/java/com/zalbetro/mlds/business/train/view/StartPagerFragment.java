/*
 * Configures the list of classes the user is currently studying. It supplies the study-list
 * endpoint, menu type "private" and pager type "doing". baseView is filled with the shared
 * refresh-list layout before the superclass's onCreateView is called. requestTaskParams adds no
 * parameters and returns the map it receives.
 */
package com.zalbetro.mlds.business.train.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.base.BaseTrainFragment;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 
 * StartPagerFragment
 * 进行中
 *
 */

public class StartPagerFragment extends BaseTrainFragment {

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		
		return baseView;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("train/class/myStudyingList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		return params;
	}

	@Override
	public String getMenuType() {
		return "private";
	}

	@Override
	public String getPagerType() {
		return "doing";
	}
}
