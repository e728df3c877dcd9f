/*
 * Shows a pull-to-refresh list of surveys for one tab, which the fragment tag identifies, and
 * opens a chosen survey in SurveyDetailActivity. initEvent wires the list, adapter and
 * SurveyController together and asks the controller to load the list. A click stores the chosen
 * bean's name, URL, id and description in fields. On the wait tab the server is first asked
 * whether the survey can be taken, and onSuccess decides what happens; other tabs open the detail
 * screen at once. A RESULT_OK return on the wait tab reloads the list, and cached data is saved on
 * destroy.
 */
package com.zalbetro.mlds.business.survey.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.survey.adapter.SurveyAdapter;
import com.zalbetro.mlds.business.survey.bean.SurveyBean;
import com.zalbetro.mlds.business.survey.controller.SurveyController;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SurveyBFragment extends SimpleFragment implements OnItemClickListener, LoadRequesHandlerCallBack {

	private PullToRefreshListView rListView;
	private ListView mListView;
	private SurveyController controller;
	private SurveyAdapter adapter;
	private BaseLoadRequestHandler requestHandle;
	/**
	 * Shared by reference with the adapter and controller through the constructor and setUIDao, so
	 * a click indexes the same items the adapter shows.
	 */
	private List<Object> list;
	/**
	 * These four are set from the clicked bean in onItemClick and read by startSurveyActivity. On
	 * the wait tab that read may come only after the can-survey reply, so they hold whichever
	 * survey was clicked last.
	 */
	private String surveyUrl;
	private String survey_id;
	private String titleName;
	private String juanShouStr;

	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}

	@Override
	protected void initView() {
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
	}

	@Override
	protected void initEvent() {
		// The list must exist before the adapter and controller are built, since both are given
		// this same instance.
		list = new ArrayList<Object>();
		adapter = new SurveyAdapter(getActivity(), list);
		controller = new SurveyController(this, getFragTag());
		controller.setUIDao(list, adapter, baseView);
		controller.requestList(controller.getDao());
		mListView.setOnItemClickListener(this);

		// Only wait-tab clicks use this handler, and it is built with this fragment as the
		// callback that receives onSuccess.
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are offset by one because the pull-to-refresh list's refreshable view carries
		// a header row, so clicked position 1 reads list index 0.
		SurveyBean currentBean = (SurveyBean) list.get(position - 1);
		titleName = currentBean.getName();
		surveyUrl = currentBean.getPaper_url();
		survey_id = currentBean.getMy_id();
		juanShouStr = currentBean.getDescription();
		if (PhoneUtils.isNetworkOk(getActivity())) {
			// Only the wait tab checks eligibility with the server first; other tabs open the
			// survey directly.
			if (this.getFragTag().equals(preStr(R.string.survey_fragment_tag_wait))) {
				controller.requestIsCanSurvey(requestHandle, currentBean.getMy_id());
			} else {
				startSurveyActivity();
			}
		} else {
			ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
		}
	}

	@Override
	public void onSuccess(Map<String, Object> requestParams, String resultJson) {
		// The parsed status decides the outcome: "1" opens the survey, while "0", "2" and "3" each
		// show a popup with their own message. Any other non-empty value toasts a failure, and an
		// empty result toasts a request exception.
		String isCanSurvey = controller.parseIsCanSurvey(resultJson);
		if (!StringUtils.isEmpty(isCanSurvey)) {
			if (isCanSurvey.equals("0")) {
				showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_cannot_survey));
			} else if (isCanSurvey.equals("1")) {
				startSurveyActivity();
			} else if (isCanSurvey.equals("2")) {
				showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_over_survery_hint));
			} else if (isCanSurvey.equals("3")) {
				showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_finish_survery_hint));
			} else {
				ToastUtils.show(getActivity(), preStr(R.string.request_fail_error));
			}
		} else {
			ToastUtils.show(getActivity(), R.string.common_request_exception);
		}
	}

	private void startSurveyActivity() {
		Intent dataIntent = new Intent(getActivity(), SurveyDetailActivity.class);
		dataIntent.putExtra("surveyType", this.getFragTag());
		dataIntent.putExtra("url", surveyUrl);
		dataIntent.putExtra("survey_id", survey_id);
		dataIntent.putExtra("titleName", titleName);
		dataIntent.putExtra("juanShouStr", juanShouStr);
		// Only the wait tab starts the activity for a result, using request code 50010, which
		// onActivityResult matches so that a finished survey reloads the list.
		if (this.getFragTag().equals(preStr(R.string.survey_fragment_tag_wait))) {
			ActivityUtils.startActivityForResult(getActivity(), dataIntent, 50010);
		} else {
			ActivityUtils.startActivity(getActivity(), dataIntent);
		}
	}

	/**
	 * Informational popup with a single button that only dismisses it.
	 */
	private void showCannotSurvey(String contentStr) {
		final CenterPopupWindow popupWindow = new CenterPopupWindow(getActivity(), true, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(contentStr);
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.survey_fragment_close_survey_hint));
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	public List<Object> getList() {
		return list;
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void refreshCarchData() {
		// The inherited refreshCarchData flag limits this to one reload of cached data, and only
		// when the list view reports cached data; after that, calls do nothing.
		if (!refreshCarchData) {
			if (controller.getBaseListView().isHasCarchData()) {
				refreshCarchData = true;
				controller.getBaseListView().refreshCarchData();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only code 50010 with RESULT_OK reloads. SurveyDetailActivity sets RESULT_OK, with the
		// survey id, only for the wait type.
		if (requestCode == 50010 && resultCode == Activity.RESULT_OK) {
			if (this.getFragTag().equals(ResourceUtils.getString(R.string.survey_fragment_tag_wait))) {
				controller.getBaseListView().refreshCarchData();
			} else if (this.getFragTag().equals(ResourceUtils.getString(R.string.survey_fragment_tag_finish))) {
				controller.getBaseListView().refreshCarchData();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Saves the controller's cached data before the base teardown runs.
		controller.saveCacheData();
		super.onDestroy();
	}
}
