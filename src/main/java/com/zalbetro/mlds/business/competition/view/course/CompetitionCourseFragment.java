/*
 * Drives the course competition screen, which has a bar of five tab buttons that each open a popup
 * menu, and a content area, R.id.webview_layout_course, whose fragment RadioGroupFragmentManager
 * swaps. A popup reports the chosen item through fragmentBack(tag, index). That call either
 * reloads the shared web view fragment with another about-contest page, shows a zone or news list,
 * shows the judge team, or sends a request through BaseLoadRequestHandler. Answers arrive in
 * onSuccess, which uses the callback tag set at send time to open the judge details or the
 * add-judge screen. Back and key events go to the web view fragment.
 */
package com.zalbetro.mlds.business.competition.view.course;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalbetro.mlds.business.competition.base.BaseCompettionFragment;
import com.zalbetro.mlds.business.competition.base.BasePopupWindow;
import com.zalbetro.mlds.business.competition.bean.CompetitionType;
import com.zalbetro.mlds.business.competition.bean.JudgeBean;
import com.zalbetro.mlds.business.competition.bean.SpinnerListBean;
import com.zalbetro.mlds.business.competition.bean.TabBean;
import com.zalbetro.mlds.business.competition.controller.FragmentBack;
import com.zalbetro.mlds.business.competition.controller.LecturerAboutPopup;
import com.zalbetro.mlds.business.competition.controller.LecturerFinalsPopup;
import com.zalbetro.mlds.business.competition.controller.LecturerJudgePopup;
import com.zalbetro.mlds.business.competition.controller.LecturerResourcePopup;
import com.zalbetro.mlds.business.competition.controller.LecturerZonePopup;
import com.zalbetro.mlds.business.competition.view.com.CompetitionWebviewFragment;
import com.zalbetro.mlds.business.competition.view.com.LecturerZoneFragment;
import com.zalbetro.mlds.business.competition.view.com.LecturerZoneInformationFragment;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class CompetitionCourseFragment extends BaseCompettionFragment implements
		LoadRequesHandlerCallBack, View.OnClickListener, FragmentBack {

	/**
	 * Number of tab buttons built in onCreateView; every popup receives it together with the
	 * shared tab list.
	 */
	public static final int tab_count = 5;

	/**
	 * These values are appended to COMPETITION_LESSON_ABOUT_CONTEST by setAboutMenu to pick an
	 * about-contest page.
	 */
	public static final String ABOUT_CONTEST = "aboutContest";// 关于大赛

	public static final String CONTEST_SCHEDULE = "contestSchedule";// 大赛安排

	public static final String PREVIOUS_SHOW = "previousShow";// 往期回顾

	public static final String COACH_SCHEDULE = "coachSchedule";// 导师风采

	public static final String NEWS_CONFERENCE = "newsConference";// 新闻发布

	public static final String APPLY_NOTES = "applyNotes";// 报名须知

	/**
	 * Tab buttons with their normal and pressed icons, in bar order; index 0 is the about tab,
	 * which starts selected.
	 */
	private List<TabBean> list = new ArrayList<TabBean>();

	private View baseView;

	private BaseLoadRequestHandler requestHandler;

	protected RadioGroupFragmentManager manager;

	protected CompetitionWebviewFragment currentFragment;

	private BasePopupWindow aboutPopup, zonePopup, judgePopup, resourcePopup,
			finalsPopup;

	/**
	 * Starts on the about-contest page and is replaced by setAboutMenu; its query value equals
	 * ABOUT_CONTEST.
	 */
	String defaultUrl = UrlConstants
			.APPEND_URLP_ARAMS(
					UrlConstants.COMPETITION_LESSON_ABOUT_CONTEST,
					"aboutContest");

	private LecturerZoneFragment lecturerZoneFragment;

	private LecturerZoneInformationFragment lecturerZoneInformationFragment;

	private CourseJudgeTeamFragment teamFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = inflater.inflate(R.layout.fragment_competition_course, null);
		super.onCreateView(inflater, container, savedInstanceState);
		manager = new RadioGroupFragmentManager(getActivity()
				.getSupportFragmentManager(), R.id.webview_layout_course);

		requestHandler = new BaseLoadRequestHandler(getActivity(), this);

		// Fields outlive the view, so a recreated view reuses the same web view fragment and its
		// page.
		if (currentFragment == null) {
			currentFragment = new CompetitionWebviewFragment(defaultUrl);
		}

		manager.switchFragments(currentFragment);

		// Cleared first because list is a field and would otherwise gather a second set of five
		// tabs each time the view is recreated.
		list.clear();
		list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_course_about), R.drawable.icon_tab_my_ask_about, R.drawable.icon_tab_my_ask_about_pre));
		list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_course_zone), R.drawable.icon_tab_my_ask_place, R.drawable.icon_tab_my_ask_place_pre));
		list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_course_review), R.drawable.icon_tab_my_ask_rater, R.drawable.icon_tab_my_ask_rater_pre));
		list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_course_resource), R.drawable.icon_tab_my_ask_resource, R.drawable.icon_tab_my_ask_resource_pre));
		list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_course_finals), R.drawable.icon_tab_my_ask_final, R.drawable.icon_tab_my_ask_final_pre));

		// Every tab gets this fragment as its click listener and its normal icon; the first tab is
		// then given the pressed colour and icon.
		for (TabBean bean : list) {
			bean.getTab_btn().setOnClickListener(this);
			setCompoundDrawables(bean.getTab_btn(), bean.getNor_img());
		}

		list.get(0).getTab_btn().setTextColor(ResourceUtils.getColor(R.color.tab_menu_pre_color));
		setCompoundDrawables(list.get(0).getTab_btn(), list.get(0).getPre_img());

		return baseView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.competition_detail_tab_course_about:// 关于大赛

			// Each popup is built on the first click of its tab and reused afterwards; each
			// receives the tab list, this fragment as FragmentBack, and tab_count.
			if (aboutPopup == null) {
				aboutPopup = new LecturerAboutPopup(getActivity(), list, this, tab_count);
			}
			aboutPopup.showAtLocation(v, 1);

			break;
		
		case R.id.competition_detail_tab_course_zone:// 赛区情况

			if (zonePopup == null) {
				zonePopup = new LecturerZonePopup(getActivity(), list, this, tab_count);
			}
			zonePopup.showAtLocation(v, 2);

			break;
			
		case R.id.competition_detail_tab_course_review:// 评委

			if (judgePopup == null) {
				judgePopup = new LecturerJudgePopup(getActivity(), list, this, tab_count);
			}
			judgePopup.showAtLocation(v, 2);

			break;
			
		case R.id.competition_detail_tab_course_resource:// 资源

			if (resourcePopup == null) {
				resourcePopup = new LecturerResourcePopup(getActivity(), list, this, tab_count);
			}
			resourcePopup.showAtLocation(v, 2);

			break;
			
		case R.id.competition_detail_tab_course_finals:// 总决赛

			if (finalsPopup == null) {
				finalsPopup = new LecturerFinalsPopup(getActivity(), list, this, tab_count);
			}
			finalsPopup.showAtLocation(v, 3);

			break;
			
		default:
			break;
		}

	}

	@Override
	public void setCompoundDrawables(Button b, int res) {
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
		// minimum size first; the icon goes in the top slot, above the button text.
		Drawable img_off = ResourceUtils.getDrawable(res);
		img_off.setBounds(0, 0, img_off.getMinimumWidth(),
				img_off.getMinimumHeight());
		b.setCompoundDrawables(null, img_off, null, null);
	}

	/**
	 * Back and key handling always go to the web view fragment held in currentFragment.
	 */
	public void onBack() {
		currentFragment.onBack();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return currentFragment.onKeyDown(keyCode, event);
	}

	public CompetitionWebviewFragment getCurrentFragment() {
		return currentFragment;
	}

	@Override
	public void fragmentBack(int tag, int index) {
		if (tag == 0) {// 关于大赛
			setAboutMenu(index);
		} else if (tag == 1) {// 赛区情况
			setZoneMenu(index);
		} else if (tag == 2) {// 评委
			setJudgeMenu(index);
		} else if (tag == 3) {// 资源
			BasePopupWindow.developmentPending(getActivity(), baseView);
		} else if (tag == 4) {// 总决赛
			BasePopupWindow.developmentPending(getActivity(), baseView);
		}
	}

	
	private void setJudgeMenu(int index) {
		// Index 1 shows the judge team list. Index 2 starts one of two requests and leaves the
		// screen change to onSuccess. Other indexes do nothing.
		if (index == 1) {
			if (teamFragment == null) {
				teamFragment = new CourseJudgeTeamFragment();
			}
			manager.switchFragments(teamFragment);
		} else if (index == 2) {
			
			// With no UserBean in the local LitePal store, the basic info list is fetched with
			// callback tag 2, which onSuccess turns into the add-judge screen.
			if (DataSupport.findLast(UserBean.class) == null) {
				requestHandler.sendRequest(
						UrlConstants.COMPETITION_LESSON_LOAD_BASIC_INFO_LIST,
						new HashMap(),
						MapParamsUtils.callbackTag(2));
			} else {
				// Requires the host to be CompetitionActivity, with a CompetitionType at position
				// 1 of its list and a non-null getHas_jury_applied. A value of "1" fetches the
				// jury details with tag 1, which opens the details screen; any other value takes
				// the add-judge path with tag 2.
				CompetitionType type = (CompetitionType) ((CompetitionActivity) getActivity()).getList().get(1);
				if (type.getHas_jury_applied().equals("1")) {
					requestHandler.sendRequest(
							UrlConstants.COMPETITION_LESSON_I_AM_JURY_DETAILS,
							CompetitionRequestParams.iAmJuryDetails(),
							MapParamsUtils.callbackTag(1));
				} else {
					requestHandler.sendRequest(
							UrlConstants.COMPETITION_LESSON_LOAD_BASIC_INFO_LIST,
							new HashMap(),
							MapParamsUtils.callbackTag(2));
				}
			}
		}
	}

	private void setZoneMenu(int index) {
		// Both zone screens get tag 1, which selects the lesson URLs in their requestTaskUrl; each
		// is created on first use and reused.
		if (index == 1) {
			if (lecturerZoneFragment == null) {
				lecturerZoneFragment = new LecturerZoneFragment(1);
			}

			manager.switchFragments(lecturerZoneFragment);
		} else if (index == 2) {
			if (lecturerZoneInformationFragment == null) {
				lecturerZoneInformationFragment = new LecturerZoneInformationFragment(
						1);
			}

			manager.switchFragments(lecturerZoneInformationFragment);
		}
	}

	/**
	 * 关于大赛
	 * 
	 * @param index
	 */
	private void setAboutMenu(int index) {
		// Indexes 1 to 6 choose the page by query value; for example, index 2 gives
		// COMPETITION_LESSON_ABOUT_CONTEST with PREVIOUS_SHOW appended. Any other index leaves
		// defaultUrl as it was, so the last page loads again.
		if (index == 1) {
			defaultUrl = UrlConstants.APPEND_URLP_ARAMS(
					UrlConstants.COMPETITION_LESSON_ABOUT_CONTEST,
					CONTEST_SCHEDULE);
		} else if (index == 2) {
			defaultUrl = UrlConstants.APPEND_URLP_ARAMS(
					UrlConstants.COMPETITION_LESSON_ABOUT_CONTEST,
					PREVIOUS_SHOW);
		} else if (index == 3) {
			defaultUrl = UrlConstants.APPEND_URLP_ARAMS(
					UrlConstants.COMPETITION_LESSON_ABOUT_CONTEST,
					COACH_SCHEDULE);
		} else if (index == 4) {
			defaultUrl = UrlConstants.APPEND_URLP_ARAMS(
					UrlConstants.COMPETITION_LESSON_ABOUT_CONTEST,
					NEWS_CONFERENCE);
		} else if (index == 5) {
			defaultUrl = UrlConstants.APPEND_URLP_ARAMS(
					UrlConstants.COMPETITION_LESSON_ABOUT_CONTEST, APPLY_NOTES);
		} else if (index == 6) {
			defaultUrl = UrlConstants.APPEND_URLP_ARAMS(
					UrlConstants.COMPETITION_LESSON_ABOUT_CONTEST, ABOUT_CONTEST);
		}

		// The URL is loaded into the existing web view before switching back to it, so the web
		// view of currentFragment must already have been created.
		currentFragment.getLoad_html_webview().loadUrl(defaultUrl);
		manager.switchFragments(currentFragment);
	}

	@Override
	public void onSuccess(Map<String, Object> map, String result) {
		// The tag was set by MapParamsUtils.callbackTag when the request was sent. Tag 1 parses a
		// JudgeBean and opens the judge details screen, and tag 2 parses a SpinnerListBean and
		// opens CourseAddJudgeActivity with it. An empty map or any other tag does nothing.
		if (!MapUtils.isEmpty(map)) {
			switch (MapParamsUtils.getTag(map)) {

			case 1:
				JudgeBean judgeBean = JsonUtils.parseToObjectBean(result,
						JudgeBean.class);
				ActivityUtils.startActivity(getActivity(),
						CourseMyJudgeDetailsActivity.class, judgeBean);
				break;
			case 2:
				SpinnerListBean spinnerListBean = JsonUtils.parseToObjectBean(
						result, SpinnerListBean.class);
				ActivityUtils
						.startActivity(getActivity(),
								CourseAddJudgeActivity.class, spinnerListBean);
				break;
			}
		}
	}

}
