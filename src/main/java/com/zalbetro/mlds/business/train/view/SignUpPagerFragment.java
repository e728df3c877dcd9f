/*
 * Configures the list of classes the user has applied for. It names the endpoint, menu type
 * "private" and pager type "begin". The shared refresh-list layout is inflated into baseView
 * before the superclass's onCreateView runs. requestTaskParams hands the given map back unchanged,
 * adding no parameters of its own.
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
 * SignUpPagerFragment
 * 报名中
 *
 */

public class SignUpPagerFragment extends BaseTrainFragment {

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
		return RequestTask.getUrl("train/class/myApplyingList");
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
		return "begin";
	}
}
