/*
 * Shows one live-session survey and lets the user answer it or view its published results. The
 * caller must set the static mPlayer and bean before starting the activity, because initEvent and
 * submitSurvey read them directly. If results are published, a read-only answer view is shown and
 * the submit button is hidden; otherwise an ask view and a submit button are shown. The back
 * button and the back key both go through pressBack, which on a forced, unpublished survey opens a
 * confirm popup instead of leaving. Submitting sends bean through mPlayer.voteSubmit and finishes
 * with RESULT_OK.
 */
package com.zalbetro.mlds.business.live.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gensee.player.Player;
import com.gensee.vote.VotePlayerGroup;
import com.gensee.vote.VotePlayerQuestion;
import com.zalbetro.mlds.business.live.adapter.LiveSurveyAnswerAdapter;
import com.zalbetro.mlds.business.live.adapter.LiveSurveyAskAdapter;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

public class LiveSurveyActivity extends SimpleActivity {
    private TextView titleView;
    private View backBtn;
    private TextView submitSurvey;
    private LinearLayout surveryLayout;
    private CenterPopupWindow popupWindow;

    /**
     * Static hand-off from the launching code, shared by every instance; a null value here fails
     * in initEvent or submitSurvey.
     */
    public static Player mPlayer;
    public static VotePlayerGroup bean;

    private List<VotePlayerQuestion> questions;

    @Override
    protected void initView() {
        backBtn = findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        submitSurvey = (TextView) findViewById(R.id.btn_sgin);
        surveryLayout = (LinearLayout) findViewById(R.id.surveryLayout);
        findViewById(R.id.send_btn).setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        questions = bean.getM_questions();
        if (bean.isM_bPublishResult()) {
            // The -1 arguments are MATCH_PARENT width and height, so the adapter view fills
            // surveryLayout. INVISIBLE keeps the button's space in the action bar but hides it.
            surveryLayout.addView(new LiveSurveyAnswerAdapter(mContext, questions), -1, -1);
            submitSurvey.setVisibility(View.INVISIBLE);
        } else {
            surveryLayout.addView(new LiveSurveyAskAdapter(mContext, questions), -1, -1);
            submitSurvey.setVisibility(View.VISIBLE);
            submitSurvey.setText(ResourceUtils.getString(R.string.live_detail_survey_submit_btn));
            // The click listener is attached only in this branch, so btn_sgin reaches submitSurvey
            // only while answers can still be sent.
            submitSurvey.setOnClickListener(this);
        }
        backBtn.setOnClickListener(this);

        titleView.setText(bean.getM_strText());
    }

    @Override
    public void onClick(View v) {
        int res = v.getId();
        switch (res) {
            case R.id.back:
                pressBack();
                break;
            case R.id.btn_sgin:
                submitSurvey();
                break;
            // rightBtn and leftBtn belong to the popup built in pressBack. The right button
            // confirms and submits, while the left button only closes the popup and leaves the
            // survey open.
            case R.id.rightBtn:
                submitSurvey();
                break;
            case R.id.leftBtn:
                try {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled by pressBack and consumed; other keys go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pressBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void pressBack() {
        InputMethodManagerUtils.hideSoftInput(mContext, surveryLayout);
        // A popup appears only for an unpublished, forced survey; published results, or an
        // unpublished survey that is not forced, finish straight away with RESULT_OK.
        if (!bean.isM_bPublishResult() && bean.isM_bForce()) {
            // A new popup is built on each back press; any earlier one is dismissed first, and
            // popupWindow keeps the latest one for the dismiss in onClick.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            popupWindow = new CenterPopupWindow(this, true);
            popupWindow.getContent().setText(preStr(R.string.live_detail_survey_force_hint));
            popupWindow.getLeftBtn().setText(preStr(R.string.exam_pager_exam_submit_timeover_abandon));
            popupWindow.getRightBtn().setText(preStr(R.string.exam_pager_exam_submit_timeover_sure));
            popupWindow.getLeftBtn().setOnClickListener(this);
            popupWindow.getRightBtn().setOnClickListener(this);
            popupWindow.showPopup(popupWindow.getContentView());
        } else {
            setResult(RESULT_OK);
            ActivityUtils.finishActivity(LiveSurveyActivity.this);
        }
    }

    private void submitSurvey() {
        // Any open popup is dismissed before finishing so it is not left showing over a finished
        // activity.
        mPlayer.voteSubmit(bean);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        setResult(RESULT_OK);
        ActivityUtils.finishActivity(LiveSurveyActivity.this);
    }

    @Override
    public int getLayout() {
        return R.layout.live_activity_submit_survey;
    }

    @Override
    public SimpleControllerImpl getController() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
