/*
 * Fetches one track's details and shows them as a seat grid and a jury list, with a prompt view
 * covering loading, empty, network and server-error states. startRequst checks the network and
 * posts a request to the subclass's setUrl with the bean's my_id. Replies come back to
 * tutorDetailHandler, which on success rebuilds the seat list and jury list and tells both
 * adapters to redraw. The prompt's retry goes through refresh, which calls startRequst again.
 * Subclasses must set baseView before onCreateView runs and judgeTeamGridAdapter before a
 * successful reply arrives, as this class reads both but assigns neither.
 */
package com.zalbetro.mlds.business.competition.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.adapter.base.BaseJudgeTeamGridAdapter;
import com.zalbetro.mlds.business.competition.adapter.person.MyLecturerAdapter;
import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.bean.SeatBean;
import com.zalbetro.mlds.business.competition.bean.TrackBean;
import com.zalbetro.mlds.business.competition.bean.TrackSelectedNumberBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.view.prompt.BasePromptView;
import com.zalbetro.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.zalbetro.mlds.common.myview.scrollview.StickyScrollView;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCompetitionDetailsAreaFragment extends BaseFragment implements PromptOnclickCallBack {
    
    protected BasePromptView promptView;
    
    protected View baseView;
    
    protected StickyScrollView content;
    
    /**
     * One SeatBean per seat slot, indexed by zero-based seat id; the same instance is handed to
     * the seat adapter, so it is cleared and refilled in place rather than replaced.
     */
    protected List<SeatBean> list;
    
    protected GridView gv;
    
    protected MyLecturerAdapter adapter;
    
    /**
     * Raw jury entries copied from the track reply, refilled in place on each successful reply
     * just like list.
     */
    protected List judgeList;
    
    protected GridView judge;
    
    protected BaseJudgeTeamGridAdapter judgeTeamGridAdapter;
    
    protected TextView name;
    
    protected JoinCompetitionBean bean;
    
    /**
     * Stores the bean both in the field and in the argument bundle, because onCreateView reads it
     * back from the arguments and that bundle is what Android restores when it re-creates the
     * fragment.
     */
    public BaseCompetitionDetailsAreaFragment(JoinCompetitionBean bean) {
        this.bean = bean;
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        setArguments(args);
    }

    /**
     * Leaves the arguments unset, so setArguments with a "bean" entry must have been called before
     * onCreateView, or getArguments returns null there.
     */
    public BaseCompetitionDetailsAreaFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        bean = (JoinCompetitionBean) getArguments().getSerializable("bean");
        content = (StickyScrollView) baseView.findViewById(R.id.content);
        promptView = new BasePromptView(getActivity(), this, baseView);
        // The lists are created before initView so the seat adapter is built on this exact
        // instance.
        list = new ArrayList<SeatBean>();
        judgeList = new ArrayList();
        initView();
        // Returns whatever the base class builds rather than baseView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    private void initView() {
        promptView = new BasePromptView(getActivity(), this, baseView);
        name = (TextView) baseView.findViewById(R.id.name);
        gv = (GridView) baseView.findViewById(R.id.seat);
        judge = (GridView) baseView.findViewById(R.id.judge);
        adapter = new MyLecturerAdapter(getActivity(), list);
        gv.setAdapter(adapter);
    }
    
    // 获取详情信息
    public void startRequst() {
        if (!PhoneUtils.isNetworkOk(getActivity())) {
            promptView.displayNetworkError();
        } else {
            // The reply goes to tutorDetailHandler, keyed by msg.what.
            RequestTask.task(setUrl(), CompetitionRequestParams.myTrackDetails(bean.getMy_id()), tutorDetailHandler);
        }
    }
    
    public abstract String setUrl();
    
    /**
     * Runs on the thread that created the fragment. what 1 shows loading, 3 carries the reply body
     * as a String, 4, 7 and 8 show a server error, and any other code is ignored; returns true so
     * each message counts as handled.
     */
    Handler tutorDetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    promptView.displayLoad();
                    break;
                case 3:
                    try {
                        String date = (String) msg.obj;
                        // The literal text "null" or "[]" is treated the same as an empty body, as
                        // no track.
                        if (StringUtils.isEmpty(date) || "null".equals(date) || "[]".equals(date)) {
                            promptView.getLayoutPrompt().setVisibility(View.VISIBLE);
                            promptView.displayEmpty(R.string.prompt_empty_area);
                            content.setVisibility(View.GONE);
                        } else {
                            TrackBean trackBean = JsonUtils.parseToObjectBean((String) msg.obj, TrackBean.class);
                            // A track without capacity cannot build a seat grid, so it is shown as
                            // empty too.
                            if (trackBean == null || StringUtils.isEmpty(trackBean.getCapacity())) {
                                promptView.getLayoutPrompt().setVisibility(View.VISIBLE);
                                promptView.displayEmpty(R.string.prompt_empty_area);
                                content.setVisibility(View.GONE);
                            } else {
                                name.setText(trackBean.getName());
                                list.clear();
                                judgeList.clear();
                                // Builds capacity seats all marked free ("0"): capacity "5" gives
                                // ids 0 to 4 and seq 1 to 5. A capacity that is not a number
                                // throws and ends in the catch below.
                                for (int i = 0; i < Integer.parseInt(trackBean.getCapacity()); i++) {
                                    SeatBean bean = new SeatBean();
                                    bean.setId(i + "");
                                    bean.setSeq((i + 1) + "");
                                    bean.setStatus("0");
                                    list.add(bean);
                                }
                                // Seats taken by others become "2"; each track_number is used
                                // directly as a zero-based index, so "2" marks the third seat, and
                                // a number at or past capacity throws into the catch.
                                if (!ListUtils.isEmpty(trackBean.getSelected_number_list())) {
                                    for (TrackSelectedNumberBean trackSelectedNumber : trackBean.getSelected_number_list()) {
                                        list.get(Integer.parseInt(trackSelectedNumber.getTrack_number())).setStatus("2");
                                    }
                                }
                                // The user's own seat is set after the taken ones, so if both name
                                // the same index it ends as "1".
                                if (!StringUtils.isEmpty(trackBean.getTrack_number())) {
                                    list.get(Integer.parseInt(trackBean.getTrack_number())).setStatus("1");
                                }
                                if (!ListUtils.isEmpty(trackBean.getCom_jury_manage_list())) {
                                    judgeList.addAll(trackBean.getCom_jury_manage_list());
                                }
                                // Both grids are refreshed only after both lists are complete.
                                adapter.notifyDataSetChanged();
                                judgeTeamGridAdapter.notifyDataSetChanged();
                                promptView.getLayoutPrompt().setVisibility(View.GONE);
                                content.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or index error hides the content and shows the empty-area
                        // prompt, the same as an empty reply.
                        promptView.getLayoutPrompt().setVisibility(View.VISIBLE);
                        promptView.displayEmpty(R.string.prompt_empty_area);
                        content.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    break;
                case 4:
                case 7:
                case 8:
                    promptView.displayServiceError();
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    
    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }
    
    @Override
    public void refresh(int id) {
        startRequst();
    }
    
}
