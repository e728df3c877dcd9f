/*
 * Shows the "open" tab of the user's community list. It inflates the shared refresh-list layout
 * and supplies the publicList endpoint and the "open" pager type to BaseMyCommunityFragment.
 */
package com.zalbetro.mlds.business.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.community.base.BaseMyCommunityFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.component.http.RequestTask;

public class OpenPagerFragment extends
		BaseMyCommunityFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState){
		// The layout goes into baseView before super.onCreateView is called, so that call can
		// already reach the inflated view.
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("community/publicList");
	}
	
	@Override
	public String getPagerType() {
		return "open";
	}	
}
