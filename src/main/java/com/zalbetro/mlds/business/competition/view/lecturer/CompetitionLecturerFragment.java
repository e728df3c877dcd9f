/*
 * Hosts the lecturer's competition screen: a web view fragment that loads sections of the
 * about-contest page, and five bottom tabs that open popup menus. Each popup receives the tab list
 * and this fragment as its FragmentBack callback, and reports a choice back through
 * fragmentBack(tag, index). The about menu reloads the shared web view with a new section URL. The
 * zone and judge menus swap in other fragments, or send a request whose reply, routed by callback
 * tag in onSuccess, opens the judge details or judge application activity.
 */
package com.zalbetro.mlds.business.competition.view.lecturer;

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
 * 我是导师
 */
public class CompetitionLecturerFragment extends BaseCompettionFragment implements LoadRequesHandlerCallBack,
        View.OnClickListener, FragmentBack {

    /**
     * Root view inflated in onCreateView; it also anchors the development-pending notice shown for
     * the resource and finals menus.
     */
    private View                 baseView;
    /**
     * Swaps the content area (R.id.webview_layout) between the web view fragment and the zone and
     * judge fragments.
     */
    protected RadioGroupFragmentManager manager;

    /**
     * Kept across view re-creation; it only ever holds the about-contest web view fragment, never
     * the zone or judge fragments.
     */
    protected CompetitionWebviewFragment currentFragment;
    /**
     * Each popup is built on its tab's first click and then reused.
     */
    private BasePopupWindow      aboutPopup, zonePopup, judgePopup, resourcePopup, finalsPopup;
    private List<TabBean>        list             = new ArrayList<TabBean>();
    /**
     * Equals the number of tabs added to list in onCreateView, and is passed to every popup.
     */
    public static final int      tab_count        = 5;
    private BaseLoadRequestHandler requestHandler;
    private LecturerZoneFragment lecturerZoneFragment;
    private LecturerJudgeTeamFragment   teamFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_competition_lecturer, null);
        requestHandler = new BaseLoadRequestHandler(getActivity(), this);
         // baseView and requestHandler are assigned before the superclass onCreateView runs.
         super.onCreateView(inflater, container, savedInstanceState);

        manager = new RadioGroupFragmentManager(getActivity().getSupportFragmentManager(), R.id.webview_layout);
        // When the view is re-created, the existing web view fragment is reused. It is built only
        // once, from the defaultUrl current at that moment.
        if (currentFragment == null) {
            currentFragment = new CompetitionWebviewFragment(defaultUrl);
        }
        manager.switchFragments(currentFragment);

        // list is a field, so without clearing it a second onCreateView would hold 10 tabs instead
        // of 5. The popups and list.get(0) rely on exactly one entry per tab.
        list.clear();
        list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_lecturer_about),
                R.drawable.icon_tab_my_ask_about, R.drawable.icon_tab_my_ask_about_pre));
        list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_lecturer_zone),
                R.drawable.icon_tab_my_ask_place, R.drawable.icon_tab_my_ask_place_pre));
        list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_lecturer_review),
                R.drawable.icon_tab_my_ask_rater, R.drawable.icon_tab_my_ask_rater_pre));
        list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_lecturer_resource),
                R.drawable.icon_tab_my_ask_resource, R.drawable.icon_tab_my_ask_resource_pre));
        list.add(new TabBean((Button) baseView.findViewById(R.id.competition_detail_tab_lecturer_finals),
                R.drawable.icon_tab_my_ask_final, R.drawable.icon_tab_my_ask_final_pre));

        // All tabs start with their normal icon; the first tab is then given the selected color
        // and pressed icon, because the web view shown first belongs to it.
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
        // Only the popup opens here. The content changes later, when the popup calls fragmentBack.
        switch (v.getId()) {
        case R.id.competition_detail_tab_lecturer_about:
            if (aboutPopup == null) {
                aboutPopup = new LecturerAboutPopup(getActivity(), list, this, tab_count);
            }
            aboutPopup.showAtLocation(v, 1);
            break;
        case R.id.competition_detail_tab_lecturer_zone:
            if (zonePopup == null) {
                zonePopup = new LecturerZonePopup(getActivity(), list, this, tab_count);
            }
            zonePopup.showAtLocation(v, 2);
            break;
        case R.id.competition_detail_tab_lecturer_review:
            if (judgePopup == null) {
                judgePopup = new LecturerJudgePopup(getActivity(), list, this, tab_count);
            }
            judgePopup.showAtLocation(v, 2);
            break;
        case R.id.competition_detail_tab_lecturer_resource:
            if (resourcePopup == null) {
                resourcePopup = new LecturerResourcePopup(getActivity(), list, this, tab_count);
            }
            resourcePopup.showAtLocation(v, 2);
            break;
        case R.id.competition_detail_tab_lecturer_finals:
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
    public void setCompoundDrawables(Button btn, int reId) {
        // Button.setCompoundDrawables draws nothing unless the drawable has bounds, so they are
        // set to its minimum size first. The icon sits above the button text.
        Drawable img_off = ResourceUtils.getDrawable(reId);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        btn.setCompoundDrawables(null, img_off, null, null);
    }

    public void onBack() {
        // Back and key events always go to the web view fragment, even while a zone or judge
        // fragment is displayed.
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
        // Tags 0 to 4 follow the order of the tabs in list. Tags 3 and 4 (resource, finals) only
        // show a development-pending notice, and any other tag is ignored.
        if (tag == 0) {
            setAboutMenu(index);
        } else if (tag == 1) {
            setZoneMenu(index);
        } else if (tag == 2) {
            setJudgeMenu(index);
        } else if (tag == 3 || tag == 4) {
            BasePopupWindow.developmentPending(getActivity(), baseView);
        }
    }

    private void setJudgeMenu(int index) {
        // Index 1 shows the lazily created judge team list. Index 2 starts a request whose reply
        // onSuccess handles; other indexes do nothing.
        if (index == 1) {
            if (teamFragment == null) {
                teamFragment = new LecturerJudgeTeamFragment();
            }
            manager.switchFragments(teamFragment);
        } else if (index == 2) {
            // With no stored UserBean, the jury flag is not checked, and the basic info list is
            // requested for the application form (tag 2).
            if(DataSupport.findLast(UserBean.class) == null){
                requestHandler.sendRequest(UrlConstants.COMPETITION_LECTURE_LOAD_BASIC_INFO_LIST, new HashMap<String, Object>(), MapParamsUtils.callbackTag(2));
               
            } else {
                // Reads the jury flag from the first item of the host activity's list, so the host
                // must be a CompetitionActivity with a non-empty list. A value of "1" fetches the
                // lecturer's jury details (tag 1). Any other value fetches the application form
                // data (tag 2).
                CompetitionType type = (CompetitionType)((CompetitionActivity)getActivity()).getList().get(0);
                if (type.getHas_jury_applied().equals("1")) {
                    requestHandler.sendRequest(UrlConstants.COMPETITION_LECTURE_I_AM_JURY_DETAILS, CompetitionRequestParams.iAmJuryDetails(),
                            MapParamsUtils.callbackTag(1));
                } else {
                    requestHandler.sendRequest(UrlConstants.COMPETITION_LECTURE_LOAD_BASIC_INFO_LIST, new HashMap<String, Object>(),
                            MapParamsUtils.callbackTag(2));
                }
            }
           
        }
    }

    private void setZoneMenu(int index) {
        // Index 1 shows the zone list and index 2 the zone information page. Each is created once
        // with argument 0 and reused; other indexes leave the screen unchanged.
        if (index == 1) {
            if (lecturerZoneFragment == null) {
                lecturerZoneFragment = new LecturerZoneFragment(0);
            }
            manager.switchFragments(lecturerZoneFragment);
        } else if (index == 2) {
            if (lecturerZoneInformationFragment == null) {
                lecturerZoneInformationFragment = new LecturerZoneInformationFragment(0);
               
            }
            manager.switchFragments(lecturerZoneInformationFragment);
        }
    }
    private LecturerZoneInformationFragment lecturerZoneInformationFragment;
    /**
     * Section keys appended to the about-contest URL to select which part of the page loads.
     */
    public static final String CONTEST_SCHEDULE = "contestSchedule", PREVIOUS_SHOW = "previousShow",
            COACH_SCHEDULE = "coachSchedule", NEWS_CONFERENCE = "newsConference", APPLY_NOTES = "applyNotes",
            ABOUT_CONTEST = "aboutContest";
    /**
     * Instance initializer, so it runs at construction, before onCreateView reads defaultUrl, even
     * though it is declared later in the class.
     */
    String      defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_LECTURE_ABOUT_CONTEST,
                                   ABOUT_CONTEST);

    private void setAboutMenu(int index) {
        // Indexes 1 to 6 pick a section; for example, index 3 appends COACH_SCHEDULE
        // ("coachSchedule"). Any other index keeps the previous defaultUrl, which is simply
        // reloaded.
        if (index == 1) {
            defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_LECTURE_ABOUT_CONTEST, CONTEST_SCHEDULE);
        } else if (index == 2) {
            defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_LECTURE_ABOUT_CONTEST, PREVIOUS_SHOW);
        } else if (index == 3) {
            defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_LECTURE_ABOUT_CONTEST, COACH_SCHEDULE);
        } else if (index == 4) {
            defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_LECTURE_ABOUT_CONTEST, NEWS_CONFERENCE);
        } else if (index == 5) {
            defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_LECTURE_ABOUT_CONTEST, APPLY_NOTES);
        } else if (index == 6) {
            defaultUrl = UrlConstants.APPEND_URLP_ARAMS(UrlConstants.COMPETITION_LECTURE_ABOUT_CONTEST, ABOUT_CONTEST);
        }
        // Loads the page into the existing web view rather than creating a new fragment, then
        // switches back to it in case a zone or judge fragment is showing.
        currentFragment.getLoad_html_webview().loadUrl(defaultUrl);
        manager.switchFragments(currentFragment);
    }
    @Override
    public void onSuccess(Map<String, Object> map, String result) {
        // An empty callback map, or a tag other than 1 or 2, produces no navigation.
        if (!MapUtils.isEmpty(map)) {
            switch (MapParamsUtils.getTag(map)) {
            case 1:
                // Tag 1 is the jury details reply from setJudgeMenu; the parsed bean is handed to
                // the details activity.
                JudgeBean judgeBean = JsonUtils.parseToObjectBean(result, JudgeBean.class);
                ActivityUtils.startActivity(getActivity(), LecturerMyJudgeDetailsActivity.class, judgeBean);
                break;
            case 2:
                // Tag 2 is the basic info list; it supplies the spinner data for the judge
                // application form.
                SpinnerListBean bean = JsonUtils.parseToObjectBean(result, SpinnerListBean.class);
                ActivityUtils.startActivity(getActivity(), LecturerAddJudgeActivity.class, bean);
                break;
            }
        }
    }

}
