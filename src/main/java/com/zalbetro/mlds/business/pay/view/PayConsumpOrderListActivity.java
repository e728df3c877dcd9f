/*
 * Lists the user's consumption orders in a pull-to-refresh list. A PayController tagged "CONSUMP"
 * fills a list shared with the adapter. When the screen resumes after another screen set a static
 * payment-success flag, it clears the flag, reloads the data and scrolls back to the top.
 */
package com.zalbetro.mlds.business.pay.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.adapter.PayConsumptionOrderAdapter;
import com.zalbetro.mlds.business.pay.bean.MyAccountBean;
import com.zalbetro.mlds.business.pay.controller.PayController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消费订单
 * 
 */
public class PayConsumpOrderListActivity extends SimpleActivity implements
		AdapterView.OnItemClickListener,LoadRequesHandlerCallBack {
	/**
	 * Passed to PayController to identify which order list it loads.
	 */
	public static String TAG = "CONSUMP";
	private View baseView;
	private View backView;
	private TextView titleTxt;
	private PayController controller;

	// list控件相关对象
	private List<Object> list;
	private PullToRefreshListView rListView;
	private ListView mListView;
	private PayConsumptionOrderAdapter adapter;

	private MyAccountBean myAccountBean;

	@Override
	protected void initView() {
		baseView = findViewById(R.id.payItemLayout);
		rListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
		titleTxt = (TextView) findViewById(R.id.common_activity_title_textview);
		backView = findViewById(R.id.common_activity_backImage);
	}

	@Override
	protected void initEvent() {
		myAccountBean = (MyAccountBean) getIntent().getSerializableExtra(
				"myAccountBean");
		// This list is shared with both the adapter and the controller, which fills it before the
		// adapter displays it.
		list = new ArrayList<Object>();
		adapter = new PayConsumptionOrderAdapter(this, list, myAccountBean);
		controller = new PayController(this, TAG);
		// Binds the list, adapter and container view before the first request, so results have a
		// target.
		controller.setUIDao(list, adapter, baseView);
		controller.requestListData(controller.getDao());

		mListView.setOnItemClickListener(this);
		titleTxt.setText("消费订单");
		backView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 判断支付是否成功
		if (PayOrderPayResultActivity.isSuccessPay) {
			PayOrderPayResultActivity.isSuccessPay = false;
			// 请求Controller加载数据
			controller.setUIDao(list, adapter, baseView);
			controller.requestListData(controller.getDao());
			// Switches to pull-from-start mode and shows the refreshing state while the reload
			// runs, then jumps to the first row.
			rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			rListView.setRefreshing(false);
			mListView.setSelection(0);
		}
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
	}

	/**
	 * Exposes the same list instance the adapter and controller use.
	 */
	public List<?> getList() {
		return list;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		default:
			break;
		}
	}
}
