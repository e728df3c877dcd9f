/*
 * Supplies a paged refresh list of the user's finished training classes. It inflates the shared
 * refresh-list layout, then hands loading to BaseTrainFragment, which it configures through
 * overrides: the finished-list endpoint, request parameters passed through unchanged, and the menu
 * and pager type strings "private" and "done".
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
public class EndPagerFragment extends BaseTrainFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout goes into the inherited baseView before super.onCreateView runs, so the field
		// is already set while the superclass code executes.
		baseView = InflaterUtils.inflater(inflater,
				R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("train/class/myFinishedList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// No extra filter is added; the map the superclass builds is sent as it is.
		return map;
	}

	@Override
	public String getMenuType() {
		return "private";
	}

	@Override
	public String getPagerType() {
		return "done";
	}


}
