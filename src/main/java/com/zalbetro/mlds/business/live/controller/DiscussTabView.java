/*
 * Manages the Q&A and survey parts of a live session. toBean() builds a question from the
 * activity's input box, and onQa appends it to the DiscussAdapter list and clears the box.
 * onVotePublish adds surveys, skipping duplicate ids, and keeps the count in surveryTxt. The
 * survey ListView and its overlay layout belong to the hosting activity. Tapping a survey hands it
 * to LiveSurveyActivity through static fields, and onRemoveVotePublish reads that same field to
 * drop the survey that was opened.
 */
package com.zalbetro.mlds.business.live.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gensee.entity.UserInfo;
import com.gensee.vote.VotePlayerGroup;
import com.zalbetro.mlds.business.live.adapter.DiscussAdapter;
import com.zalbetro.mlds.business.live.adapter.LiveSurveyAdapter;
import com.zalbetro.mlds.business.live.bean.QaBean;
import com.zalbetro.mlds.business.live.view.LiveStartActivity;
import com.zalbetro.mlds.business.live.view.LiveSurveyActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscussTabView implements View.OnClickListener {

    View baseView;
    private DiscussAdapter adapter;
    public List<QaBean> list;
    public ListView lv;
    public ListView survery_list;
    private TextView surveryTxt;
    private LiveStartActivity context;
    private LiveSurveyAdapter surveyAdapter;
    private List<VotePlayerGroup> surveyList;

    public DiscussTabView(LiveStartActivity context, View view) {
        this.context = context;
        this.baseView = view;
        initUI();
    }

    private void initUI() {
        list = new ArrayList<QaBean>();
        surveyList = new ArrayList<VotePlayerGroup>();
        lv = (ListView) baseView.findViewById(R.id.discuss_list);
        surveryTxt = (TextView) baseView.findViewById(R.id.surveryTxt);
        // The survey ListView comes from the activity rather than baseView, so the activity must
        // have created it before this view is built.
        survery_list = context.getSurvery_list();
        adapter = new DiscussAdapter(context, list, context.getmPlayer()
                .getSelfInfo());
        lv.setAdapter(adapter);

        surveyAdapter = new LiveSurveyAdapter(context, surveyList);
        survery_list.setAdapter(surveyAdapter);

        surveryTxt.setOnClickListener(this);
        survery_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The chosen survey and the player go through static fields rather than the
                // intent; onRemoveVotePublish relies on bean still holding the survey opened last.
                LiveSurveyActivity.bean = surveyList.get(position);
                LiveSurveyActivity.mPlayer = context.getmPlayer();

                Intent intent = new Intent(context, LiveSurveyActivity.class);
                // Request code 99 identifies this launch when the activity receives the result.
                ActivityUtils.startActivityForResult(
                        context, intent, 99);
            }
        });
        context.getSurveyLayout().setOnClickListener(this);
    }

    public void onQa(QaBean qaBean) {
        list.add(qaBean);
        // Self info is read again before each refresh, so the adapter gets the player's current
        // value.
        adapter.setmUserInfo(context.getmPlayer().getSelfInfo());
        this.adapter.notifyDataSetChanged();
        // The box is cleared only after the question is shown, because toBean() reads the question
        // text from it.
        context.sendInputView.getSendComments().setText("");
        lv.smoothScrollToPosition(lv.getCount() - 1);
    }

    /**
     * 新问答
     */
    public QaBean toBean() {
        QaBean qaBean = new QaBean();
        UserInfo self = context.getmPlayer().getSelfInfo();
        qaBean.setQuestion((context.sendInputView.getSendComments().getText())
                + "");
        qaBean.setQuestionOwner(self.getName());
        // Seconds since the epoch: 1700000000000 ms becomes 1700000000.
        qaBean.setQuestionTime((int) (System.currentTimeMillis() / 1000));
        qaBean.setQaOwnerId(self.getUserId());
        return qaBean;
    }

    public QaBean toBean(String questionId, String question,
                         String questionOwner, String answerId, String answer,
                         String answerOwner, int questionTime, int answerTime,
                         long qaOwnerId, boolean isCancel) {
        QaBean qaBean = new QaBean();
        qaBean.setQuestionId(questionId);
        qaBean.setQuestion(question);
        qaBean.setQuestionOwner(questionOwner);
        qaBean.setAnswerId(answerId);
        qaBean.setAnswer(answer);
        qaBean.setAnswerOwner(answerOwner);
        qaBean.setQuestionTime(questionTime);
        qaBean.setAnswerTime(answerTime);
        qaBean.setQaOwnerId(qaOwnerId);
        qaBean.setCancel(isCancel);
        return qaBean;
    }


    public void onVotePublish(VotePlayerGroup votePlayerGroup) {
        // 去重复判断 根据m_strId判断
        for (VotePlayerGroup vgBean : surveyList) {
            // A survey whose m_strId is already listed is ignored, so publishing the same survey
            // again neither adds a row nor changes the count.
            if (vgBean.getM_strId().equals(votePlayerGroup.getM_strId())) {
                return;
            }
        }
        surveyList.add(votePlayerGroup);
        if (ListUtils.isEmpty(surveyList)) {
            surveryTxt.setText("调查问卷（0）");
        } else {
            surveryTxt.setText("调查问卷（" + surveyList.size() + "）");
        }
        surveyAdapter.notifyDataSetChanged();
    }

    public void onRemoveVotePublish() {
        // 移除详情界面当前展示的问卷
        if (surveyList.contains(LiveSurveyActivity.bean)) {
            surveyList.remove(LiveSurveyActivity.bean);
        }
        if (ListUtils.isEmpty(surveyList)) {
            surveryTxt.setText("调研问卷（0）");
            // With no surveys left, the overlay is hidden.
            context.getSurveyLayout().setVisibility(View.GONE);
        } else {
            surveryTxt.setText("调研问卷（" + surveyList.size() + "）");
        }
        surveyAdapter.notifyDataSetChanged();
    }

    public void onVotePostUrl(String vote_url, long voteId) {

    }

    public void onVoteSubmitRet(int result) {

    }

    public void onVotePublishResult(VotePlayerGroup votePlayer) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.surveryTxt:
                // Opens the overlay only when at least one survey exists; otherwise a toast says
                // there are none.
                if (ListUtils.isEmpty(surveyList)) {
                    ToastUtils.show(context, "暂无调查问卷！");
                } else {
                    context.getSurveyLayout().setVisibility(View.VISIBLE);
                }
                break;
            case R.id.surveyLayout:
                context.getSurveyLayout().setVisibility(View.GONE);
                break;
        }
    }
}
