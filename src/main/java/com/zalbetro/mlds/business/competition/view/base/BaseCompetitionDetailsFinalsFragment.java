/*
 * Shows fixed vote, ranking and score texts for the routine and final rounds, and opens one of
 * three ranking screens when its matching view is tapped. onCreateView inflates the layout, calls
 * the base class, then fills the texts and wires the clicks; onClick picks the activity by view
 * id.
 */
package com.zalbetro.mlds.business.competition.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.view.FinalsRankingActivity;
import com.zalbetro.mlds.business.competition.view.ScoreRankingActivity;
import com.zalbetro.mlds.business.competition.view.VoteRankingActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;

public class BaseCompetitionDetailsFinalsFragment extends BaseFragment implements View.OnClickListener {
    
    private View baseView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated before the base call and returned in place of the base result, so
        // initWidget can look up widgets on it.
        baseView = InflaterUtils.inflater(inflater, R.layout.competition_details_finals_fragment);
        super.onCreateView(inflater, container, savedInstanceState);
        initWidget();
        return baseView;
    }
    
    private void initWidget() {
        // All eight texts are fixed strings; nothing here reads a bean or a server reply.
        ViewUtils.getTextView(baseView, R.id.routine_vote).setText("最佳人气投票结果:2000票");
        ViewUtils.getTextView(baseView, R.id.routine_ranking).setText("排名:300名\t");
        ViewUtils.getTextView(baseView, R.id.finals_vote).setText("总决赛人气投票结果:2300票");
        ViewUtils.getTextView(baseView, R.id.finals_ranking).setText("排名:330名");
        ViewUtils.getTextView(baseView, R.id.judge_score).setText("评委评分:300分");
        ViewUtils.getTextView(baseView, R.id.audience_score).setText("观众评分:202分");
        ViewUtils.getTextView(baseView, R.id.total_score).setText("总分:200分");
        ViewUtils.getTextView(baseView, R.id.total_ranking).setText("排名:330名");
        // The fragment itself handles all three clicks, so each view id wired here needs a
        // matching case in onClick.
        baseView.findViewById(R.id.routine_look_ranking).setOnClickListener(this);
        baseView.findViewById(R.id.finals_look_ranking).setOnClickListener(this);
        
        baseView.findViewById(R.id.total_looke_ranking).setOnClickListener(this);
    }
    
    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }
    
    @Override
    public void onClick(View v) {
        // routine_look_ranking opens the vote ranking, finals_look_ranking the finals ranking and
        // total_looke_ranking the score ranking; other ids do nothing.
        switch (v.getId()) {
            case R.id.routine_look_ranking:
                ActivityUtils.startActivity(getActivity(), VoteRankingActivity.class);
                break;
            case R.id.finals_look_ranking:
                ActivityUtils.startActivity(getActivity(), FinalsRankingActivity.class);
                break;
            case R.id.total_looke_ranking:
                ActivityUtils.startActivity(getActivity(), ScoreRankingActivity.class);
                break;
            default:
                break;
        }
    }
}
