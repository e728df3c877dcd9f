/*
 * Provides the refresh list of public training classes by configuring BaseTrainFragment. It
 * inflates the shared refresh-list layout, and the superclass then loads from the public-list
 * endpoint with parameters unchanged and menu type "public".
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

@SuppressLint("InflateParams")
public class PublicClassTabFragment extends BaseTrainFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// baseView is set before super.onCreateView so that the superclass code already sees the
		// inflated layout.
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("train/class/publicList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// Parameters pass through untouched; no filter is added for this list.
		return map;
	}


	@Override
	public String getMenuType() {
		return "public";
	}

	@Override
	public String getPagerType() {
		return "";
	}

}
