/*
 * Adapter built on the shared SimpleListAdapter that passes its context and list to the base class
 * and adds no row binding.
 */
package com.zalbetro.mlds.business.pay.adapter;

import android.content.Context;

import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;

import java.util.List;

public class VipRuleAdapter extends SimpleListAdapter {

	public VipRuleAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return 0;
	}

	@Override
	public void initEvent(Object object) {
	}
}
