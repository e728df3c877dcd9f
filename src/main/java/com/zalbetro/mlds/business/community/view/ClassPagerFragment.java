package com.zalbetro.mlds.business.community.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.community.base.BaseMyCommunityFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.component.http.RequestTask;

/**
 * Tab listing community classes; list loading and paging come from BaseMyCommunityFragment,
 * configured by the URL and pager type below.
 */
@SuppressLint("InflateParams")
public class ClassPagerFragment extends BaseMyCommunityFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate into baseView before calling super, so the base onCreateView runs with the
		// layout already assigned; the same view is returned.
		baseView = InflaterUtils.inflater(inflater,
				R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("community/classList");
	}

	@Override
	public String getPagerType() {
		return "train_community";
	}

}
