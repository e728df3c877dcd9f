/*
 * Runs a live session screen that joins a stream through PlayerManage and shows video, document,
 * chat, Q&A and survey content. Player callbacks either toast a string or post a message code to
 * mHandler, and the handler updates the UI: showing or hiding the load dialog, placing the video
 * and document views, or passing chat, Q&A and vote data to the tab views. Two RelativeLayouts
 * hold one view each (video and document), and changeModule swaps them. Four tab pages sit in a
 * ViewPager kept in step with a RadioGroup. Orientation changes switch between full-screen and
 * tabbed layouts.
 */
package com.zalbetro.mlds.business.live.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gensee.common.GenseeConfig;
import com.gensee.entity.UserInfo;
import com.gensee.player.OnChatListener;
import com.gensee.player.OnPlayListener;
import com.gensee.player.OnQaListener;
import com.gensee.player.Player;
import com.gensee.utils.GenseeLog;
import com.gensee.vod.VodSite;
import com.gensee.vote.OnVoteListener;
import com.gensee.vote.VotePlayerGroup;
import com.zalbetro.mlds.business.live.base.ChatBean;
import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.live.bean.QaBean;
import com.zalbetro.mlds.business.live.controller.ContentTabView;
import com.zalbetro.mlds.business.live.controller.DescTabView;
import com.zalbetro.mlds.business.live.controller.DiscussTabView;
import com.zalbetro.mlds.business.live.controller.PlayerManage;
import com.zalbetro.mlds.business.live.controller.SendInputView;
import com.zalbetro.mlds.business.live.controller.TeacherTabView;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.LogUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

public class LiveStartActivity extends BaseActivity implements
        OnPlayListener, LoadRequesHandlerCallBack, View.OnClickListener,
        OnChatListener, OnQaListener, OnVoteListener {

    /**
     * Handler message codes for public chat and Q&A, outside the 4–8 range used for join,
     * kick-out, caching and reconnect states.
     */
    public static final int LT = 1000;
    public static final int QA = 1001;
    private static final String TAG = "LiveDetailActivity";
    /**
     * Created in initView and attached to the player; initModule first puts it in the big
     * container.
     */
    private LiveVideoLayout viedoView;
    /**
     * Created in initView; its doc view is given to the player, and initModule first puts it in
     * the small container.
     */
    private LiveDocLayout docView;
    private RelativeLayout smallLayout, bigLayout, surveyLayout;
    private Button change;
    /**
     * Match-parent params shared by every addView into the two containers; built at the end of
     * initUi, before join can trigger initModule.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Both flags are written only by the onMute and onQaMute callbacks and are public so other
     * classes can read them.
     */
    public boolean isMute = false;
    public boolean isQaMute = false;
    private RadioGroup mRgHost;
    private View descView, discussView, contentView, lecturerView, baseView;
    private DescTabView descTabView;
    private TeacherTabView teacherTabView;
    public DiscussTabView discussTabView;
    private ContentTabView contentTabView;
    PlayerManage playerManage;
    private ViewPager viewPager;
    private MYViewPagerAdapter adapter;
    /**
     * Static and replaced from the intent on each onCreate; its join flag decides in join whether
     * to connect or offer to leave.
     */
    public static LiveBean bean;
    private ListView survery_list;
    public RelativeLayout playerOpt;
    public BaseLoadDialog loadDialog;
    /**
     * Returns the field set in initUi, so it is null if called before initUi runs.
     */
    public Player getmPlayer() {
        return mPlayer;
    }

    private Player mPlayer;

    public SendInputView sendInputView;

    /**
     * 是不是视频默认在大窗体
     */
    private boolean isVedioOrDoc;
    /**
     * Page list in tab order; the index of each view must match the RadioGroup child that selects
     * it.
     */
    private ArrayList<View> views;
    /**
     * Handles message codes on the thread that built the activity, so each case can touch views.
     * Codes 4–8 come from join, leave, caching and reconnect callbacks; LT, QA and 10003 carry a
     * ChatBean, QaBean or VotePlayerGroup in msg.obj. Codes with no case only reach
     * super.handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("incomplete-switch")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Join succeeded: hide the dialog, mark the bean as joined, show the player
                // controls, and attach or re-show both views.
                case 4:
                    loadDialog.loadDialogDismiss();
                    bean.setJoinSuccess(true);
                    playerOpt.setVisibility(View.VISIBLE);
                    initModule();
                    break;
                // Posted from onLeave for reason 2; hides the player controls.
                case 5:
                    ToastUtils.show(LiveStartActivity.this,
                            ResourceUtils.getString(R.string.live_detail_leave_kickout_hint));
                    playerOpt.setVisibility(View.GONE);
                    break;
                case 6:
                    loadDialog.loadHint(ResourceUtils.getString(R.string.live_detail_carching_hint));
                    loadDialog.loadDialogShow();
                    break;
                case 7:
                    loadDialog.loadDialogDismiss();
                    break;
                // Reconnecting. With a network, show the reconnect dialog; without one, hide each
                // container's child. The child-count checks avoid getChildAt returning null before
                // initModule has filled a container. A later code 4 makes them visible again.
                case 8:
                    if (PhoneUtils.isNetworkOk(LiveStartActivity.this)) {
                        loadDialog
                                .loadHint(ResourceUtils.getString(R.string.live_detail_reconnect_hint));
                        loadDialog.loadDialogShow();
                    } else {
                        if (bigLayout.getChildCount() > 0) {
                            bigLayout.getChildAt(0).setVisibility(View.GONE);
                        }
                        if (smallLayout.getChildCount() > 0) {
                            smallLayout.getChildAt(0).setVisibility(View.GONE);
                        }
                    }
                    break;
                case LT:// 聊天消息
                    ChatBean chatBean = (ChatBean) msg.obj;
                    contentTabView.getChatWithPublic(chatBean);
                    break;
                case QA:// 问答
                    discussTabView.onQa((QaBean) msg.obj);
                    break;
                case 10003:// 发布调查
                    discussTabView.onVotePublish((VotePlayerGroup) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseView = InflaterUtils.inflater(this,R.layout.live_activity_start);
        setContentView(baseView);

        // Order matters: the bean must be read before initUi, since the tab views get it, and
        // initUi must run before join, which uses loadDialog and playerManage.
        bean = (LiveBean) getIntent().getSerializableExtra("spinnerBean");
        isVedioOrDoc = true;
        initUi();
        join();
    }

    private void join() {

        // PlayerManage.initPlayer receives the player from initUi and the live parameters built
        // from the bean. Join results return through onJoin, with this activity as listener.
        GenseeConfig.isDocDataPng = false;
        VodSite.init(this, null);
        // If the static bean is already marked joined, the leave dialog is shown instead of
        // joining again.
        if (!bean.isJoinSuccess()) {
            loadDialog.loadHint(ResourceUtils.getString(R.string.live_detail_join_hint));
            loadDialog.loadDialogShow();
            playerManage.initPlayer(this, getmPlayer(), playerManage.initLiveParam(bean), this);
        } else {
            dialogLeave();
        }
    }

    private void initUi() {
        // Dialog and PlayerManage are created first because setOrientationView and join use them.
        loadDialog = new BaseLoadDialog();
        playerManage = new PlayerManage(this);
        loadDialog.createLoadDialog(this);
        playerOpt = (RelativeLayout) baseView.findViewById(R.id.player_opt);
        smallLayout = (RelativeLayout) baseView.findViewById(R.id.fragement_small);
        bigLayout = (RelativeLayout) baseView.findViewById(R.id.fragement_big);
        surveyLayout = (RelativeLayout) baseView.findViewById(R.id.surveyLayout);
        survery_list = (ListView) baseView.findViewById(R.id.survery_list);
        setOrientationView();
        smallLayout.setOnClickListener(this);
        baseView.findViewById(R.id.back).setOnClickListener(this);
        baseView.findViewById(R.id.full_screen).setOnClickListener(this);
        change = (Button) baseView.findViewById(R.id.btn_change);
        change.setOnClickListener(this);
        // The player must exist before initView gives it the video and doc views. initSelectView
        // must run before initViewPager, because the pager list holds the views it inflates.
        mPlayer = new Player();
        initSelectView();
        initViewPager();
        mPlayer.setOnChatListener(this);
        mPlayer.setOnQaListener(this);
        mPlayer.setOnVoteListener(this);
        mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
        mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Each radio button index equals the pager index it shows. showViewFlag
                    // records the tab that videoNormalScreen brings back after landscape.
                    case R.id.rb1:
                        displaytView(0);
                        showViewFlag = 0;
                        break;
                    case R.id.rb2:
                        displaytView(1);
                        showViewFlag = 1;
                        break;
                    // The discuss and content tabs clear the input box and scroll to the last row
                    // when the list has items; getCount() - 1 is that row's position.
                    case R.id.rb3:
                        displaytView(2);
                        sendInputView.getSendComments().setText("");
                        if (discussTabView.list.size() > 0) {
                            discussTabView.lv.smoothScrollToPosition(discussTabView.lv.getCount() - 1);
                        }
                        showViewFlag = 2;
                        break;
                    case R.id.rb4:
                        displaytView(3);
                        sendInputView.getSendComments().setText("");
                        if (contentTabView.list.size() > 0) {
                            contentTabView.lv.smoothScrollToPosition(contentTabView.lv.getCount() - 1);
                        }
                        break;
                }
            }
        });
        // Simulated click on the first button, after the listener exists, so the screen opens on
        // page 0 with the input bar hidden.
        mRgHost.getChildAt(0).performClick();
        initView();

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    private void initViewPager() {

        viewPager = (ViewPager) baseView.findViewById(R.id.viewPager);
        views = new ArrayList<View>();
        views.add(descView);
        views.add(lecturerView);
        views.add(discussView);
        views.add(contentView);

        adapter = new MYViewPagerAdapter();
        adapter.setViews(views);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Swiping keeps the RadioGroup in step. Pages 2 and 3 clear the input first, then
                // the matching button is clicked, which runs the listener above for page pos.
                if (pos == 3 || pos == 2) {
                    sendInputView.getSendComments().setText("");
                }
                mRgHost.getChildAt(pos).performClick();
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    /**
     * Inflates the four tab layouts and wraps each in its controller. The input bar is built on
     * baseView and shared by the discuss and content tabs.
     */
    private void initSelectView() {

        sendInputView = new SendInputView(this,baseView);
        descView = InflaterUtils.inflater(this,R.layout.live_detail_desc_view);
        descTabView = new DescTabView(this, descView, bean);

        lecturerView = InflaterUtils.inflater(this,R.layout.live_detail_lecturer_view);
        teacherTabView = new TeacherTabView(this, lecturerView, bean);

        discussView = InflaterUtils.inflater(this,R.layout.live_detail_discuss_view);
        discussTabView = new DiscussTabView(this, discussView);

        contentView = InflaterUtils.inflater(this,R.layout.live_detail_content_view);
        contentTabView = new ContentTabView(this, contentView);

    }

    /**
     * Shows page index and sets the input bar mode. Page 2 calls setExpression(0), page 3 calls
     * setExpression(1), and any other index (0, 1, or 10 from videoFullScreen) hides the bar.
     */
    private void displaytView(int index) {
        viewPager.setCurrentItem(index);
        if (index == 2) {
            sendInputView.setExpression(0);
        } else if (index == 3) {
            sendInputView.setExpression(1);
        } else {
            sendInputView.getSendInputLayout().setVisibility(View.GONE);
        }
    }

    private void initView() {
        viedoView = new LiveVideoLayout(this);
        docView = new LiveDocLayout(this);
        mPlayer.setGSDocViewGx(docView.getmGSDocViewGx());
        mPlayer.setGSVideoView(viedoView.getmGSViedoView());
    }

    /**
     * 初始化模块
     */
    private void initModule() {
        try {
            // Adds each view only when its container is empty, so a repeated code 4 does not add a
            // second child. The visibility resets undo the hiding from code 8.
            if (smallLayout.getChildCount() == 0) {
                smallLayout.addView(docView, params);
            }
            if (bigLayout.getChildCount() == 0) {
                bigLayout.addView(viedoView, params);
            }
            bigLayout.getChildAt(0).setVisibility(View.VISIBLE);
            smallLayout.getChildAt(0).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换模块
     */
    private void changeModule() {
        // Swaps the single children of the two containers. Both must be removed before re-adding,
        // since a view with a parent cannot be added elsewhere. Needs both containers filled by
        // initModule; any exception is only printed.
        try {
            View bigChildView = bigLayout.getChildAt(0);
            View smallChildView = smallLayout.getChildAt(0);
            bigLayout.removeViewAt(0);
            smallLayout.removeViewAt(0);
            smallLayout.addView(bigChildView, params);
            bigLayout.addView(smallChildView, params);
            // Flips the flag: true means video is in the big container. Starting at true, the
            // first swap sets false, putting the document in the big container, and zoom gestures
            // are then allowed on it; swapping back forbids them again.
            isVedioOrDoc = !isVedioOrDoc ? true : false;
            if (!isVedioOrDoc) {
                docView.getmGSDocViewGx().forbidZoomGestrue(false);
            } else {
                docView.getmGSDocViewGx().forbidZoomGestrue(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                pressBack();
                break;
            case R.id.btn_change:
                changeModule();
                break;
            case R.id.full_screen:
                playerManage.setRequestedOrientation();
                break;
        }
    }

    private long lastClickTime;

    /**
     * 3秒以内防止多次点击
     */
    public synchronized boolean isFastClick() {
        // Reports a fast click when under 3000 ms have passed since the last accepted one. With
        // the last at 10000, a call at 12000 returns true and leaves lastClickTime unchanged; a
        // call at 13500 gives 3500, returns false, and stores 13500.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 3000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key goes through the same steps as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pressBack();
        }
        return false;
    }

    private void pressBack() {
        // Back steps in order: leave landscape first, then close a visible survey panel, and only
        // after that close the emoji panel, hide the keyboard and ask to leave.
        if (horizontal) {
            playerManage.setRequestedOrientation();
        } else {
            if (surveyLayout.getVisibility() == View.VISIBLE) {
                surveyLayout.setVisibility(View.GONE);
            } else {
                if (sendInputView.getExpressionLayout().getVisibility() == View.VISIBLE) {
                    sendInputView.getExpressionLayout().setVisibility(View.GONE);
                }
                InputMethodManagerUtils.hideSoftInput(this,baseView);
                dialogLeave();
            }
        }
    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
    }

    /**
     * 离开确定框
     */

    private void dialogLeave() {
    	
    	// Leave confirmation. The right button releases the player with the bean and finishes the
    	// activity; the left button only closes the popup.
    	final CenterPopupWindow pw = new CenterPopupWindow(this,true);
    	pw.showPopup(pw.getContentView());
    	pw.setContentLines(1);
    	pw.getTitle().setText(ResourceUtils.getString(R.string.prompt));
    	pw.getContent().setText(ResourceUtils.getString(R.string.exit_live));
    	pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 playerManage.releasePlayer(getmPlayer(), bean);
                 pw.dismiss();
                 finish();
			}
		});
    	pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
    }

    @Override
    public void onAudioLevel(int arg0) {
    }

    @Override
    public void onCaching(boolean isCaching) {
        // Code 6 shows the caching dialog and 7 dismisses it; the toast text also changes with
        // isCaching.
        LogUtils.getLogger().i("------------>>>onCaching()");
        GenseeLog.d(TAG, "onCaching isCaching = " + isCaching);
        mHandler.sendEmptyMessage(isCaching ? 6 : 7);
        toastMsg(isCaching ? ResourceUtils.getString(R.string.live_detail_carching_hint) : ResourceUtils.getString(R.string.live_detail_carched_hint));
    }

    @Override
    public void onChatWithPerson(long senderId, String senderName,
                                 String receiverName, String content, int time) {
    }

    @Override
    public void onChatWithPublic(long id, String name, String rel, String content, int time) {
        // Builds the ChatBean here and hands it to the handler, where contentTabView adds it in
        // the LT case.
        ChatBean chatBean = contentTabView.toBean(id, name, rel, content);
        mHandler.obtainMessage(LT, chatBean).sendToTarget();
    }

    @Override
    public void onDocSwitch(int arg0, String arg1) {
        LogUtils.getLogger().i("------------>>>onDocSwitch()");
    }

    @Override
    public void onErr(int errorCode) {
        // Maps listed error codes to string resources. The dialog is dismissed for every code, but
        // a toast appears only for codes in the switch, since msg stays null otherwise.
        String msg = null;
        switch (errorCode) {
            case -108:
                msg = ResourceUtils.getString(R.string.live_detail_err_third_hint);
                break;
            case -107:
                msg = ResourceUtils.getString(R.string.live_detail_err_param_hint);
                break;
            case -106:
                msg = ResourceUtils.getString(R.string.live_detail_err_service_hint);
                break;
            case -104:
                msg = ResourceUtils.getString(R.string.common_network_wrong);
                break;
            case -103:
                msg = ResourceUtils.getString(R.string.live_detail_err_site_unused_hint);
                break;
            case -101:
                msg = ResourceUtils.getString(R.string.live_detail_err_timeout_hint);
                break;
            case -100:
                msg = ResourceUtils.getString(R.string.live_detail_err_domain_hint);
                break;
            case 0:
                msg = ResourceUtils.getString(R.string.live_detail_err_number_hint);
                break;
            case 4:
                msg = ResourceUtils.getString(R.string.live_detail_err_token_hint);
                break;
            case 5:
                msg = ResourceUtils.getString(R.string.live_detail_err_login_hint);
                break;
        }
        loadDialog.loadDialogDismiss();
        if (msg != null) {
            toastMsg(msg);
        }
    }

    @Override
    public void onJoin(int errCode) {
        LogUtils.getLogger().i("------------>>>onJoin()");
        String msg = null;
        // Marks the bean not joined before the switch. Only code 6 posts message 4, whose handler
        // marks it joined again and shows the video and document views.
        bean.setJoinSuccess(false);
        switch (errCode) {
            case 6:
                msg = ResourceUtils.getString(R.string.live_detail_join_ok_hint);
                mHandler.sendEmptyMessage(4);
                break;
            case 7:
                msg = ResourceUtils.getString(R.string.live_detail_join_connecting_hint);
                break;
            case 8:
                msg = ResourceUtils.getString(R.string.live_detail_join_connect_fail_hint);
                break;
            case 10:
                msg = ResourceUtils.getString(R.string.live_detail_join_remp_fail_hint);
                break;
            case 11:
                msg = ResourceUtils.getString(R.string.live_detail_join_to_early_hint);
                break;
            case 12:
                msg = ResourceUtils.getString(R.string.live_detail_join_license_hint);
                break;
            default:
                break;
        }
        // Dismissed for every code, including 7, whose message is still shown as a toast.
        loadDialog.loadDialogDismiss();
        if (msg != null) {
            toastMsg(msg);
        }
    }

    @Override
    public void onLeave(int reason) {
        LogUtils.getLogger().i("------------>>>onLeave()");
        // Any leave clears the join flag, so a later join() connects again. Only reason 2 also
        // posts message 5 to hide the controls.
        bean.setJoinSuccess(false);
        String msg = null;
        switch (reason) {
            case 1:
                msg = ResourceUtils.getString(R.string.live_detail_leave_normal_hint);
                break;
            case 2:
                msg = ResourceUtils.getString(R.string.live_detail_leave_kickout_hint);
                mHandler.sendEmptyMessage(5);
                break;
            case 3:
                msg = ResourceUtils.getString(R.string.live_detail_leave_timeout_hint);
                break;
            case 4:
                msg = ResourceUtils.getString(R.string.live_detail_leave_close_hint);
                break;
            case 5:
                msg = ResourceUtils.getString(R.string.live_detail_leave_unknown_hint);
                break;
            default:
                break;
        }
        if (msg != null) {
            toastMsg(msg);
        }
    }

    @Override
    public void onPageSize(int arg0, int arg1, int arg2) {
    }

    @Override
    public void onPublicMsg(long arg0, String arg1) {
    }

    @Override
    public void onPublish(boolean arg0) {
    }

    @Override
    public void onQa(String askId, String askContent, String askUserName, String answerId, String answerContent, String answerUserName, int ts, int type, long askUserId, boolean isPublish) {
        // Converted on this thread; discussTabView.onQa gets the bean through the handler's QA
        // case.
        QaBean qa = discussTabView.toBean(askId, askContent, askUserName, answerId, answerContent,answerUserName,ts,type,askUserId,isPublish);
        mHandler.obtainMessage(QA, qa).sendToTarget();
    }

    @Override
    public void onReconnecting() {
        // Handler case 8 chooses between the reconnect dialog and hiding the views, based on
        // network state.
        mHandler.sendEmptyMessage(8);
    }

    @Override
    public void onReconnection() {
    }

    @Override
    public void onRoomMute(boolean arg0) {
    }

    @Override
    public void onMute(boolean isMute) {
        this.isMute = isMute;
    }

    @Override
    public void onQaMute(boolean state) {
        this.isQaMute = state;
    }

    @Override
    public void onVoteSubmitRet(int code) {
        LogUtils.getLogger().d(TAG, "ddd");
        // After a vote is submitted, shows the finish hint and tells the discuss tab to remove the
        // published vote.
        ToastUtils.show(this, ResourceUtils.getString(R.string.live_detail_survey_finish_hint));
        discussTabView.onRemoveVotePublish();
    }

    @Override
    public void onRosterTotal(int arg0) {
    }

    @Override
    public void onSubject(String arg0) {
    }

    @Override
    public void onUserJoin(UserInfo userinfo) {
        // Posts codes 1, 2 and 3 with the UserInfo; the handler's switch has no case for them.
        mHandler.sendMessage(mHandler.obtainMessage(
                1, userinfo));
    }

    @Override
    public void onUserLeave(UserInfo userinfo) {
        mHandler.sendMessage(mHandler.obtainMessage(
                2, userinfo));
    }

    @Override
    public void onUserUpdate(UserInfo userinfo) {
        mHandler.sendMessage(mHandler.obtainMessage(
                3, userinfo));
    }

    @Override
    public void onVideoBegin() {
        LogUtils.getLogger().i("------------>>>onVideoBegin()");

    }

    @Override
    public void onVideoEnd() {
        // Calls renderDefault on the video view when the stream's video ends.
        viedoView.getmGSViedoView().renderDefault();
    }

    @Override
    public void onVotePostUrl(String arg0, long arg1) {
        LogUtils.getLogger().d(TAG, "aaa");
    }

    @Override
    public void onVotePublish(VotePlayerGroup arg0) {
        LogUtils.getLogger().d(TAG, "bbbb");
        // Both publish and publish-result post code 10003, so the discuss tab's onVotePublish
        // receives either group.
        mHandler.obtainMessage(10003, arg0).sendToTarget();
    }

    @Override
    public void onVotePublishResult(VotePlayerGroup arg0) {
        LogUtils.getLogger().d(TAG, "ccc");
        mHandler.obtainMessage(10003, arg0).sendToTarget();
    }

    private void toastMsg(final String msg) {
        if (msg != null) {
            // runOnUiThread lets any thread call this; on the UI thread the toast is shown at
            // once.
            LiveStartActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /*
    true  表示是横屏
    false 表示是竖屏
     */
    boolean horizontal = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets horizontal, which pressBack checks, and goes full screen. Portrait shows
        // the input bar, but videoNormalScreen then calls displaytView(showViewFlag), which hides
        // it again for tabs 0 and 1.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontal = true;
            sendInputView.getSendInputLayout().setVisibility(View.GONE);
            videoFullScreen();
        } else {
            horizontal = false;
            sendInputView.getSendInputLayout().setVisibility(View.VISIBLE);
            videoNormalScreen();
        }
    }

    /**
     * 全屏
     */
    private void videoFullScreen() {
        mRgHost.setVisibility(View.GONE);
        // Index 10 matches neither 2 nor 3, so displaytView hides the input bar.
        displaytView(10);
        setOrientationView();
    }

    /**
     * 正常屏
     */
    private void videoNormalScreen() {
        mRgHost.setVisibility(View.VISIBLE);
        displaytView(showViewFlag);
        setOrientationView();
    }

    /**
     * Last tab chosen through rb1–rb3 (0–2); restored when returning to portrait.
     */
    int showViewFlag = 0;

    public void setOrientationView() {
        // PlayerManage lays out the two containers for the current horizontal flag.
        playerManage.setOrientationView(bigLayout, smallLayout, horizontal);
    }

    /**
     * Serves the fixed, pre-inflated views in the list; no views are created here. instantiateItem
     * adds the stored view and returns it as the page key, so isViewFromObject compares by
     * identity and destroyItem removes the same view.
     */
    public class MYViewPagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public void setViews(ArrayList<View> vs) {
            views = vs;
        }

        @Override
        public int getCount() {

            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }
    }

    public void setChatPerson() {

    }

    public ListView getSurvery_list() {
        return survery_list;
    }

    public RelativeLayout getSurveyLayout() {
        return surveyLayout;
    }

    @Override
    protected void onDestroy() {
        loadDialog.loadDialogDismiss();
        playerManage.releasePlayer(getmPlayer(), bean);
        isVedioOrDoc = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 with RESULT_OK removes the small container's child and adds it back. If the
        // container is empty the exception is only printed.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            try {
                View childView = smallLayout.getChildAt(0);
                smallLayout.removeViewAt(0);
                smallLayout.addView(childView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
