/*
 * Lists recharge orders in a pull-to-refresh list. A PayController created with TAG "RECHARGE"
 * loads data into one shared list that the adapter also displays. onResume checks the static
 * WXPayEntryActivity.isSuccess flag, clears it and asks the adapter's controller for the WeChat
 * callback request. refrash reloads the list and scrolls back to the top.
 */
package com.zalbetro.mlds.business.pay.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.wxapi.WXPayEntryActivity;
import com.zalbetro.mlds.business.pay.adapter.PayRechargeOrderAdapter;
import com.zalbetro.mlds.business.pay.controller.PayController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayRechargeOrderListActivity extends SimpleActivity implements LoadRequesHandlerCallBack {

	/**
	 * Passed to PayController as its tag.
	 */
	public static String TAG ="RECHARGE";
	private View baseView;
	private TextView titleTxt;
	private View backView;
	/**
	 * The same list instance is handed to both the adapter and the controller, so loaded rows show
	 * through the adapter.
	 */
	private List<Object> list;
	private PayRechargeOrderAdapter adapter;
	private PayController controller;
	private PullToRefreshListView rListView;
	private ListView mListView;

	@Override
	protected void initView() {
		baseView = findViewById(R.id.payItemLayout);
		titleTxt = (TextView) findViewById(R.id.common_activity_title_textview);
		backView = findViewById(R.id.common_activity_backImage);
		
		rListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
	}

	@Override
	protected void initEvent() {
		list = new ArrayList<Object>();
		adapter= new PayRechargeOrderAdapter(this, list);
		
		controller = new PayController(this, TAG);
		// The list, adapter and view must be bound before requestListData runs; refrash repeats
		// the same pair of calls.
		controller.setUIDao(list, adapter, baseView);
		controller.requestListData(controller.getDao());
		
		titleTxt.setText("充值订单");
		backView.setOnClickListener(this);
	}

	@Override
	public int getLayout() {
		return R.layout.pay_activity_recharge_order_list;
	}

	@Override
	public SimpleControllerImpl getController() {
		return controller;
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		}
	}
	
	public List<?> getList() {
		return list;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (WXPayEntryActivity.isSuccess) {
			// The flag is cleared before the request, so one successful payment triggers one
			// callback request, even across later resumes.
			WXPayEntryActivity.isSuccess = false;
			adapter.controller.requestWXCallBack();
		}
	}

	/**
	 * Rebinds and reloads the data, sets pulling from the start, ends the refreshing indicator and
	 * jumps to the first row.
	 */
	public void refrash(){
		controller.setUIDao(list, adapter, baseView);
		controller.requestListData(controller.getDao());
		rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		rListView.setRefreshing(false);
		mListView.setSelection(0);
	}

}
