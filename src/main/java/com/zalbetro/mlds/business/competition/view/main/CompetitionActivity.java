/*
 * Hosts the competition screen: it reads the list of competition types from the intent and builds
 * a drop-down popup that switches fragments through a RadioGroupFragmentManager. An integer kept
 * as the title bar's tag picks the competition kind. It starts at 0 here, and it is read twice: by
 * setUrl, to choose the sign-up request URL, and by onSuccess, to choose which apply activity to
 * open once that request returns. The back button and the back key both go to the lecturer
 * fragment when the popup reports it as current; otherwise they finish the activity.
 */
package com.zalbetro.mlds.business.competition.view.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.bean.CompetitionType;
import com.zalbetro.mlds.business.competition.bean.SpinnerListBean;
import com.zalbetro.mlds.business.competition.controller.CompetitionPopup;
import com.zalbetro.mlds.business.competition.view.course.CourseApplyActivity;
import com.zalbetro.mlds.business.competition.view.lecturer.CompetitionLecturerFragment;
import com.zalbetro.mlds.business.competition.view.lecturer.LecturerApplyActivity;
import com.zalbetro.mlds.business.competition.view.object.ObjectApplyActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description:竞赛界面
 */
public class CompetitionActivity extends BaseActionbarActivity implements LoadRequesHandlerCallBack {
	/**
	 * Set to this activity in onCreate, so other classes can reach it without holding a reference.
	 */
	public static Activity context;
	public boolean isExit = false;
	View baseView;
	protected BaseLoadRequestHandler requestHandler;
	private RadioGroupFragmentManager manager;
	/**
	 * Assigned in onCreate from the inflated layout; its click sends the sign-up request.
	 */
	public static TextView sign_up;
	private CompetitionPopup competitionPopup;
	/**
	 * Competition types passed under the intent key "spinnerBean". actionBarTitle reads entry 0,
	 * and CompetitionObjectFragment reads entry 2 through getList.
	 */
	List<CompetitionType> list;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// baseView and list are filled before super.onCreate, so getBaseView and actionBarTitle
		// already have values if the base class calls them there.
		baseView = InflaterUtils.inflater(this, R.layout.competition_activity);
		list = (List<CompetitionType>) getIntent().getSerializableExtra("spinnerBean");
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(baseView);
		manager = new RadioGroupFragmentManager(getSupportFragmentManager(),
				R.id.competiition);
		// Tag 0 selects the lecturer URL in setUrl and LecturerApplyActivity in onSuccess until
		// the tag is changed.
		titleBar.setTag(0);
		sign_up = (TextView) baseView.findViewById(R.id.sign_up);
		requestHandler = new BaseLoadRequestHandler(context, this);
		if (null == competitionPopup) {
			competitionPopup = new CompetitionPopup(this, manager, -1, list);
		}
		titleBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				competitionPopup.showAsDropDown(v);
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (competitionPopup.getCurrentFragment() instanceof CompetitionLecturerFragment) {
					((CompetitionLecturerFragment) competitionPopup.getCurrentFragment()).onBack();
				} else {
					ActivityUtils.finishActivity(CompetitionActivity.this);
				}
			}
		});

		sign_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The callback tag is attached to the request, but onSuccess here ignores the map
				// and decides only by the title-bar tag.
				requestHandler.sendRequest(setUrl(), new HashMap<String, String>(), MapParamsUtils.callbackTag(2));
			}

		});
	}

	/**
	 * 动态切换URL
	 * 
	 * @return
	 */
	private String setUrl() {
		// Tag 1 gives the lesson URL and tag 2 the project URL. Tag 0 and any other integer, for
		// example 5, give the lecture URL. The (int) cast unboxes the Object tag, so it must hold
		// an Integer.
		return (int) titleBar.getTag() == 0 ? UrlConstants.COMPETITION_LECTURE_LOAD_BASIC_INFO_LIST
				: 1 == ((int) titleBar.getTag()) ? UrlConstants.COMPETITION_LESSON_LOAD_BASIC_INFO_LIST : 2 == ((int) titleBar.getTag()) ? UrlConstants.COMPETITION_PROJECT_LOAD_BASIC_INFO_LIST : UrlConstants.COMPETITION_LECTURE_LOAD_BASIC_INFO_LIST;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key code lands here. Only the back key goes to the lecturer fragment or, outside it,
		// finishes the activity; other keys reach default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else if (competitionPopup.getCurrentFragment() instanceof CompetitionLecturerFragment) {
			// The lecturer fragment's own result is returned, so it decides whether the back key
			// counts as handled.
			return ((CompetitionLecturerFragment) competitionPopup.getCurrentFragment()).onKeyDown(keyCode, event);
		} else {
			ActivityUtils.finishActivity(this);
		}
		return false;
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {

		return list.get(0).getName();
	}

	public List<CompetitionType> getList() {
		return list;
	}

	@Override
	public void onSuccess(Map<String, Object> map, String result) {
		SpinnerListBean bean = JsonUtils.parseToObjectBean(result, SpinnerListBean.class);
		// The tag is read again at response time. A tag outside 0–2 starts no activity, even
		// though setUrl sends the lecturer request for it.
		if ((int) titleBar.getTag() == 0) {
			ActivityUtils.startActivity(this, LecturerApplyActivity.class, bean);
		} else if (1 == ((int) titleBar.getTag())) {
			ActivityUtils.startActivity(this, CourseApplyActivity.class, bean);
		} else if (2 == ((int) titleBar.getTag())) {
			ActivityUtils.startActivity(this, ObjectApplyActivity.class, bean);
		}
	}
}
