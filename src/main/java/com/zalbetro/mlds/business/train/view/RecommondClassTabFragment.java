/*
 * Lists recommended training classes by filling in the request hooks of BaseTrainFragment. It
 * inflates common_refresh_list into the inherited baseView before calling super.onCreateView. The
 * data comes from sys/recommendTrainList, and the menu type is "recomend".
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
public class RecommondClassTabFragment extends BaseTrainFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("sys/recommendTrainList");
	}

	/**
	 * Adds nothing to the base parameters and returns them unchanged.
	 */
	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		return params;
	}

	@Override
	public String getMenuType() {
		return "recomend";
	}

	/**
	 * An empty pager type.
	 */
	public String getPagerType() {
		return "";
	}
}
