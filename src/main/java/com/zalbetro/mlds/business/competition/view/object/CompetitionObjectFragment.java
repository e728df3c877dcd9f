/*
 * Shows the project competition page: a web-view fragment with "about" content and five bottom tab
 * buttons, each of which opens its own popup menu. The popups report a choice through
 * fragmentBack(tag, index). That choice either reloads the web view with another section key,
 * swaps in a zone or judge fragment through RadioGroupFragmentManager, or shows a
 * pending-development notice. The judge "apply" choice sends a request, and onSuccess uses the
 * callback tag to open the judge-details activity (tag 1) or the add-judge activity (tag 2). The
 * tab list, the manager and the web-view fragment are shared by these steps.
 */
package com.zalbetro.mlds.business.competition.view.object;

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

/**
 * 项目竞赛界面
 */
public class CompetitionObjectFragment extends BaseCompettionFragment implements LoadRequesHandlerCallBack, View.OnClickListener, FragmentBack {
    private View baseView;
    /**
     * Each popup is built on its tab's first click and then reused for later clicks.
     */
    private BasePopupWindow aboutPopup;
    private BasePopupWindow zonePopup;
    private BasePopupWindow judgePopup;
    private BasePopupWindow resourcePopup;
    private BasePopupWindow finalsPopup;

    /**
     * Passed to every popup; it equals the five tab buttons added in onCreateView.
     */
    public static final int tab_count = 5;
    /**
     * Section keys that are appended to the project about URL; setAboutMenu maps menu indexes 1 to
     * 6 onto them.
     */
    public static final String ABOUT_CONTEST = "aboutContest";
    public static final String CONTEST_SCHEDULE = "contestSchedule";
    public static final String PREVIOUS_SHOW = "previousShow";
    public static final String COACH_SCHEDULE = "coachSchedule";
    public static final String NEWS_CONFERENCE = "newsConference";
    public static final String APPLY_NOTES = "applyNotes";
    /**
     * Cleared and refilled in place each time onCreateView runs, and handed to each popup on
     * creation.
     */
    private List<TabBean> list = new ArrayList<>();
    /**
     * Begins at the about-contest section. setAboutMenu overwrites it, but the web-view fragment
     * is built from it only once, when currentFragment is still null.
     */
    String defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_PROJECT_ABOUT_CONTEST, ABOUT_CONTEST);
    protected RadioGroupFragmentManager manager;
    /**
     * The single web-view fragment; onBack and onKeyDown delegate to it, and setAboutMenu reloads
     * it.
     */
    protected CompetitionWebviewFragment currentFragment;
    private ObjectJudgeTeamFragment teamFragment;
    private LecturerZoneFragment lecturerZoneFragment;
    private LecturerZoneInformationFragment lecturerZoneInformationFragment;
    private BaseLoadRequestHandler requestHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_competition_objce, null);
        requestHandler = new BaseLoadRequestHandler(getActivity(), this);
        super.onCreateView(inflater, container, savedInstanceState);
        manager = new RadioGroupFragmentManager(getActivity().getSupportFragmentManager(), R.id.webview_layout_object);
        // The fragment instance survives recreation of the view, so a rebuilt view shows the same
        // web view and does not start again from defaultUrl.
        if (null == currentFragment) {
            currentFragment = new CompetitionWebviewFragment(defaultUrl);
        }
        manager.switchFragments(currentFragment);
        // onCreateView can run again on the same instance. Without the clear, the list would grow
        // to ten entries and entry 0 would stay an old button.
        list.clear();
        list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_object_about), R.drawable.icon_tab_my_ask_about, R.drawable.icon_tab_my_ask_about_pre));
        list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_object_zone), R.drawable.icon_tab_my_ask_place, R.drawable.icon_tab_my_ask_place_pre));
        list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_object_review), R.drawable.icon_tab_my_ask_rater, R.drawable.icon_tab_my_ask_rater_pre));
        list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_object_resource), R.drawable.icon_tab_my_ask_resource, R.drawable.icon_tab_my_ask_resource_pre));
        list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_object_finals), R.drawable.icon_tab_my_ask_final, R.drawable.icon_tab_my_ask_final_pre));

        // Every tab starts with its normal icon; afterwards the first tab alone is recolored and
        // given its pressed icon.
        for (TabBean tabBean : list) {
            tabBean.getTab_btn().setOnClickListener(this);
            setCompoundDrawables(tabBean.getTab_btn(), tabBean.getNor_img());
        }
        list.get(0).getTab_btn().setTextColor(ResourceUtils.getColor(R.color.tab_menu_pre_color));
        setCompoundDrawables(list.get(0).getTab_btn(), list.get(0).getPre_img());
        return baseView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.competition_detail_tab_object_about:
            if (null == aboutPopup) {
                aboutPopup = new LecturerAboutPopup(getActivity(), list, this, tab_count);
            }
            // The second argument differs by tab: 1 for about, 2 for zone, judge and resource, and
            // 3 for finals.
            aboutPopup.showAtLocation(v, 1);
            break;
        case R.id.competition_detail_tab_object_zone:
            if (null == zonePopup) {
                zonePopup = new LecturerZonePopup(getActivity(), list, this, tab_count);
            }
            zonePopup.showAtLocation(v, 2);
            break;
        case R.id.competition_detail_tab_object_review:
            if (null == judgePopup) {
                judgePopup = new LecturerJudgePopup(getActivity(), list, this, tab_count);
            }

            judgePopup.showAtLocation(v, 2);
            break;
        case R.id.competition_detail_tab_object_resource:
            if (null == resourcePopup) {
                resourcePopup = new LecturerResourcePopup(getActivity(), list, this, tab_count);
            }
            resourcePopup.showAtLocation(v, 2);
            break;
        case R.id.competition_detail_tab_object_finals:
            if (null == finalsPopup) {
                finalsPopup = new LecturerFinalsPopup(getActivity(), list, this, tab_count);
            }
            finalsPopup.showAtLocation(v, 3);
            break;
        }
    }

    @Override
    public void setCompoundDrawables(Button btn, int reId) {
        // setCompoundDrawables draws only within bounds already set on the drawable, so the bounds
        // are set to its minimum size first.
        Drawable img_off = ResourceUtils.getDrawable(reId);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        // Only the top slot is filled, so the icon sits above the button text.
        btn.setCompoundDrawables(null, img_off, null, null);
    }

    public void onBack() {
        // 回退
        currentFragment.onBack();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return currentFragment.onKeyDown(keyCode, event);
    }

    public CompetitionWebviewFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Tag 0 routes to the about menu, 1 to the zone menu and 2 to the judge menu; 3 and 4 show a
     * pending notice. Any other tag does nothing.
     */
    @Override
    public void fragmentBack(int tag, int index) {
        // 关于
        if (tag == 0) {
            setAboutMenu(index);
        } else if (tag == 1) { // 赛区动态
            setZoneMenu(index);
        } else if (tag == 2) {
            setJudgeMenu(index);
        } else if (tag == 3 || tag == 4) { // 暂未开发
            BasePopupWindow.developmentPending(getActivity(), baseView);
        }

    }

    /**
     * 评委菜单切换
     * 
     * @param index
     */
    private void setJudgeMenu(int index) {
        // Index 1 shows the judge team list. Index 2 starts the apply flow, and other indexes do
        // nothing.
        if (index == 1) {
            if (null == teamFragment) {
                teamFragment = new ObjectJudgeTeamFragment();
            }
            manager.switchFragments(teamFragment);
        } else if (index == 2) {
            // With no stored UserBean, the basic-info list is requested under callback tag 2,
            // which leads to ObjectAddJudgeActivity.
            if (null == DataSupport.findLast(UserBean.class)) {
                requestHandler.sendRequest(UrlConstants.COMPETITION_PROJECT_LOAD_BASIC_INFO_LIST, new HashMap<String, String>(), MapParamsUtils.callbackTag(2));
            } else {
                // The cast requires this fragment to be hosted by CompetitionActivity, and its
                // type list must have at least three entries.
                CompetitionType type = ((CompetitionActivity) getActivity()).getList().get(2);
                // "1" requests the jury details under tag 1, which leads to
                // ObjectMyJudgeDetailsActivity; any other value takes the add-judge path with tag
                // 2.
                if (type.getHas_jury_applied().equals("1")) {
                    requestHandler.sendRequest(UrlConstants.COMPETITION_PROJECT_I_AM_JURY_DETAILS, CompetitionRequestParams.iAmJuryDetails(), MapParamsUtils.callbackTag(1));
                } else {
                    requestHandler.sendRequest(UrlConstants.COMPETITION_PROJECT_LOAD_BASIC_INFO_LIST, new HashMap<String, String>(), MapParamsUtils.callbackTag(2));
                }
            }
        }
    }

    /**
     * 赛区动态
     * 
     * @param index
     */
    private void setZoneMenu(int index) {
        if (index == 1) {
            if (null == lecturerZoneFragment) {
                lecturerZoneFragment = new LecturerZoneFragment(2);
            }
            manager.switchFragments(lecturerZoneFragment);
        } else if (index == 2) {
            if (null == lecturerZoneInformationFragment) {
                lecturerZoneInformationFragment = new LecturerZoneInformationFragment(2);
            }
            manager.switchFragments(lecturerZoneInformationFragment);
        }
    }

    /**
     * 切换关于赛区内容
     * 
     * @param index
     */
    private void setAboutMenu(int index) {
        // Example: index 3 appends coachSchedule. An index outside 1–6 leaves defaultUrl as it
        // was, and the code below reloads that same URL.
        if (index == 1) {
            defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_PROJECT_ABOUT_CONTEST, CONTEST_SCHEDULE);

        } else if (index == 2) {
            defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_PROJECT_ABOUT_CONTEST, PREVIOUS_SHOW);

        } else if (index == 3) {
            defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_PROJECT_ABOUT_CONTEST, COACH_SCHEDULE);

        } else if (index == 4) {
            defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_PROJECT_ABOUT_CONTEST, NEWS_CONFERENCE);

        } else if (index == 5) {
            defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_PROJECT_ABOUT_CONTEST, APPLY_NOTES);

        } else if (index == 6) {
            defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_PROJECT_ABOUT_CONTEST, ABOUT_CONTEST);
        }
        // The URL is loaded into the existing web view before the fragment is shown;
        // currentFragment is non-null because onCreateView creates it.
        currentFragment.getLoad_html_webview().loadUrl(defaultUrl);
        manager.switchFragments(currentFragment);
    }

    @Override
    public void onSuccess(Map<String, Object> map, String result) {
        // An empty map ends the call without action; otherwise the tag given to sendRequest picks
        // the parser and the target activity.
        if (!MapUtils.isEmpty(map)) {
            switch (MapParamsUtils.getTag(map)) {
            case 1:
                JudgeBean judgeBean = JsonUtils.parseToObjectBean(result, JudgeBean.class);
                ActivityUtils.startActivity(getActivity(), ObjectMyJudgeDetailsActivity.class, judgeBean);
                break;
            case 2:
                SpinnerListBean bean = JsonUtils.parseToObjectBean(result, SpinnerListBean.class);

                ActivityUtils.startActivity(getActivity(), ObjectAddJudgeActivity.class, bean);
                break;

            }
        }
    }
}
