/*
 * Hosts a single fragment returned by the subclass's setFragment in the layout's container. The
 * current instance is also published through the static activity field.
 */
package com.zalbetro.mlds.business.competition.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.utils.InflaterUtils;

public abstract class BaseCompetitionDetailsActivity extends BaseActionbarActivity {
	public static Activity activity;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The static field points at the most recently created instance until it is destroyed.
		activity = this;
		view = InflaterUtils.inflater(this, R.layout.competition_detaitls_fragment_mian);
		super.onCreate(savedInstanceState);
		setContentView(view);
		// setFragment is called on every onCreate; commitAllowingStateLoss lets the replace go
		// through even after state has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.competition_detaitls_fragment, setFragment()).commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		// Only clears the field if it still points at this instance, so destroying an older
		// instance never wipes a newer one.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	public String actionBarTitle() {
		return "";
	}

	public abstract BaseFragment setFragment();
	
	@Override
	public View getBaseView() {
		return view;
	}
}
