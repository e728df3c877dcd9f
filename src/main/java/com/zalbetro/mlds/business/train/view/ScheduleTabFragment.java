/*
 * Loads a training class's schedule from the server and shows it either in the list or as a prompt
 * for loading, network or service errors. onCreateView inflates the layout, lets the superclass
 * set up against it, builds the prompt view with the list hidden, and then fires the request.
 * Replies come back through the handler, which parses the JSON into ScheduleBean objects and
 * refreshes the adapter. Retries from the prompt or from the superclass both call startRequest
 * again.
 */
package com.zalbetro.mlds.business.train.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.base.BaseScheduleFragment;
import com.zalbetro.mlds.business.train.bean.ScheduleBean;
import com.zalbetro.mlds.common.base.view.prompt.BasePromptView;
import com.zalbetro.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.http.TrianRequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ScheduleTabFragment
 * 课程安排
 *
 */

public class ScheduleTabFragment extends BaseScheduleFragment 
	implements PromptOnclickCallBack{
	
	private View baseView;
	private BasePromptView promptView;
	
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
		baseView = LayoutInflater.from(getActivity()).
				inflate(R.layout.trian_fragment_specific_schedule, null);
		super.onCreateView(inflater, container, savedInstanceState);
		
		initView();
		
		startRequest();
		
		return baseView;
	}

	private void initView() {
		setAdapter();
		promptView = new BasePromptView(getActivity(), this, baseView);
		displayLv(false);
	}

	@Override
	public View getFatherView() {
		return baseView;
	}
	
	/**
	 * With no network only the error prompt is shown and nothing is sent. Otherwise the class id
	 * from getTrainClassDetailBean is the only parameter, and replies are posted to handler.
	 */
	private void startRequest() {
		if(!PhoneUtils.isNetworkOk(getActivity())) {
			promptView.displayNetworkError();
		}else {
			RequestTask.task(RequestTask.getUrl("train/schedule/scheduleList"), 
				TrianRequestParams.scheduleList(getTrainClassDetailBean().getMy_id()), handler);
		}
	}
	
	/**
	 * For codes 1, 4 and 7, the handler shows a prompt and hides the list. Code 3 passes the reply
	 * string in msg.obj to the parser. Unlisted codes change nothing, and true is returned for
	 * every message.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String result = null;
			switch (msg.what) {
			case 1:
				promptView.displayLoad();
				displayLv(false);
				break;
			case 3:
				result = (String) msg.obj;
				doScheduleClickCallBack(result);
				break;
			case 4:
				promptView.displayServiceError();
				displayLv(false);
				break;
			case 7:
				promptView.displayServiceError();
				displayLv(false);
				break;
			}
			return true;
		}
	});
	
	@SuppressWarnings("unchecked")
	private void doScheduleClickCallBack(String result) {
		List<ScheduleBean> scheduleList = new ArrayList<ScheduleBean>();
		scheduleList = JsonUtils.parseToObjectList(result, ScheduleBean.class);
		adapter.refresh(scheduleList);
		displayLv(true);
	}
	
	/**
	 * Keeps the list and the prompt mutually exclusive: true shows the list and hides the prompt,
	 * false does the reverse.
	 */
	private void displayLv(boolean b) {
		scheduleLv.setVisibility(b?View.VISIBLE:View.GONE);
		promptView.displayLayout(b?View.GONE:View.VISIBLE);
	}

	@Override
	public void reStartRequest() {
		startRequest();
	}
	
	/**
	 * The prompt type is ignored, so every prompt click repeats the same request.
	 */
	@Override
	public void refresh(int promptType) {
		startRequest();
	}
}
