/*
 * Hosts ScheduleFragment for one training class, and gives that fragment the class detail through
 * getClassDetailBean. The detail comes from the intent extra "train_class_detail" and is null if
 * the extra is absent.
 */
package com.zalbetro.mlds.business.train.view;

import android.os.Bundle;
import android.view.View;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.bean.TrainClassDetail;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

public class ScheduleActivity extends BaseActionbarActivity {
	private View baseView;
	private TrainClassDetail classDetailBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra is read and the layout inflated before super.onCreate, so getBaseView and
		// getClassDetailBean already return values while the base class sets up.
		getIntentData();
		baseView = InflaterUtils.inflater(this, R.layout.train_activity_schedule_main);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		// replace puts a fresh ScheduleFragment into frg_schedule_main on every create.
		// commitAllowingStateLoss does not throw if the activity state was already saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.frg_schedule_main, new ScheduleFragment())
				.commitAllowingStateLoss();
	}

	private void getIntentData() {
		classDetailBean = (TrainClassDetail) getIntent().getSerializableExtra("train_class_detail");
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.train_detail_schedule);
	}

	public TrainClassDetail getClassDetailBean() {
		return classDetailBean;
	}

	public void setClassDetailBean(TrainClassDetail classDetailBean) {
		this.classDetailBean = classDetailBean;
	}

}
