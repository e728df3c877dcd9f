/*
 * Plays a recorded lecture with the Gensee VOD SDK. The intent's LiveBean becomes a VOD request,
 * the returned id starts VODPlayer, and the player's callbacks are posted to mHandler so the seek
 * bar, time labels, play button and chapter list update on the main thread. Video and document
 * views sit in two containers that can be swapped, and three tabs show description, lecturer and
 * chapters. VIEDOPAUSEPALY and isTouch are state shared between the handler and the click and seek
 * listeners. The order in onCreate matters, as noted there.
 */
package com.zalbetro.mlds.business.live.view;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.PageInfo;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.VODPlayer;
import com.gensee.vod.VodSite;
import com.zalbetro.mlds.business.live.bean.ChapterInfo;
import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.live.controller.ChaptersTabView;
import com.zalbetro.mlds.business.live.controller.DescTabView;
import com.zalbetro.mlds.business.live.controller.PlayerManage;
import com.zalbetro.mlds.business.live.controller.TeacherTabView;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标：讲座详情 点播页面
 * 
 */
public class LiveDetailVodActivity extends FragmentActivity implements View.OnClickListener, VodSite.OnVodListener, VODPlayer.OnVodPlayListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Root view inflated in onCreate; every findViewById in this class goes through it rather than
     * through the activity.
     */
    View baseView;

    /**
     * Each container holds one of the video and document layouts; changeModule swaps their
     * children and playerManage arranges them by orientation.
     */
    RelativeLayout bigLayout;
    RelativeLayout smallLayout;
    private TextView mNowTimeTextview, mAllTimeTextView;
    private SeekBar mSeekBarPlayViedo; // 播放进度
    /**
     * Lecture read from the intent's "spinnerBean" extra; it feeds the VOD request and the three
     * tab views, so it must be set before initUI runs.
     */
    LiveBean bean; // 模块
    private ImageButton stopVeidoPlay;

    private LiveDocLayout docFragment;
    private LiveVideoLayout viedoFragment;
    /**
     * Created in initUI, before initFragemt attaches the video and doc views to it; onDestroy
     * stops and releases it.
     */
    VODPlayer mGSOLPlayer;
    VodSite vodSite;
    private RadioGroup mRgHost;
    /**
     * -1 is MATCH_PARENT in both directions; used for every view added to bigLayout and
     * smallLayout.
     */
    private RelativeLayout.LayoutParams params;
    private View descView, lecturerView, chaptersView;
    private DescTabView descTabView;
    private TeacherTabView teacherTabView;
    private ChaptersTabView chaptersTabView;
    private List<View> selectView;
    PlayerManage playerManage;
    /**
     * Filled by message 100 from onVodObject; initPlayer refuses to play while it is empty.
     */
    String vodId = "";
    private boolean isTouch = false;
    /**
     * Index of the tab last shown by displaytView: 0 description, 1 lecturer, 2 chapters.
     */
    int showViewFlag = 0;

    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 1: // 初始化
                vodInit(msg);
                break;
            case 5: // 翻页
                vodPageSize(msg);
                break;
            case 3: // 播放位置
                // While the user drags the seek bar, position updates are dropped so the thumb is
                // not pulled back. isTouch is cleared when the finger lifts and again when the
                // seek completes (code 6).
                if (!isTouch) {
                    setSeekProgress((Integer) msg.obj);
                }
                break;
            case 9: // 暂停
            case 10: // 恢复播放
                vodPause(msg);
                break;
            case 8: // 播放错误
                vodError(msg);
                break;
            case 6: // 拖动完成
                isTouch = false;
                setSeekProgress((Integer) msg.obj);
                break;
            case 100: // 获取到点播ID
                vodId = (String) msg.obj;
                initPlayer();
                break;
            case 2: // 播放停止
                // A stop makes the next start-button press begin a new play through initPlayer.
                VIEDOPAUSEPALY = 2;
                stopVeidoPlay.setImageResource(R.drawable.player_play);
                break;
            // onVideoSize (4) also posts a message, but it lands here and is ignored.
            default:
                break;
            }
        };
    };

    /**
     * Set from the pause/resume/stop messages. The start button decides between pause(),
     * resume() and a new play from this value.
     */
    private int VIEDOPAUSEPALY = 0;// 0播放中 1已暂停 2已停止
    /**
     * True while the screen is landscape, set in onConfigurationChanged; the back key and back
     * button then change orientation instead of offering to leave.
     */
    boolean horizontal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate and set as content after it; below, initUI
        // needs bean, initFragemt needs the player made in initUI, and initModule needs the
        // layouts made in initFragemt.
        baseView = InflaterUtils.inflater(this, R.layout.live_vod_activity_detail);
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        initData();
        initUI();
        initFragemt();
        // Starts the asynchronous VOD lookup; its answer arrives through onVodObject or onVodErr,
        // and only then does playback begin.
        initVodSite();
        initModule();
    }

    private void initData() {
        bean = (LiveBean) getIntent().getSerializableExtra("spinnerBean");
    }

    private void initUI() {
        mGSOLPlayer = new VODPlayer();
        playerManage = new PlayerManage(this);
        baseView.findViewById(R.id.btn_change).setOnClickListener(this);
        params = new RelativeLayout.LayoutParams(-1, -1);
        baseView.findViewById(R.id.video_fullscreen_btn).setOnClickListener(this);
        baseView.findViewById(R.id.back).setOnClickListener(this);

        bigLayout = (RelativeLayout) baseView.findViewById(R.id.big);
        smallLayout = (RelativeLayout) baseView.findViewById(R.id.small);
        params = new RelativeLayout.LayoutParams(-1, -1);
        // horizontal is still false here, so the portrait arrangement is applied first.
        setOrientationView();
        initPlayView();
        initChageView();

    }

    private void initFragemt() {
        viedoFragment = new LiveVideoLayout(this);
        docFragment = new LiveDocLayout(this);
        // 初始化视频播放页面
        mGSOLPlayer.setGSVideoView(viedoFragment.getmGSViedoView());
        // 初始化文档播放页面
        mGSOLPlayer.setGSDocViewGx(docFragment.getmGSDocViewGx());
    }

    private void initModule() {
        try {
            // Each container is filled only when empty, so a repeated call adds no second child;
            // both first children are then made visible.
            if (smallLayout.getChildCount() == 0) {
                smallLayout.addView(docFragment, params);
            }
            if (bigLayout.getChildCount() == 0) {
                bigLayout.addView(viedoFragment, params);
            }
            bigLayout.getChildAt(0).setVisibility(View.VISIBLE);
            smallLayout.getChildAt(0).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initPlayView() {
        mSeekBarPlayViedo = (SeekBar) baseView.findViewById(R.id.seekbar);
        mNowTimeTextview = (TextView) baseView.findViewById(R.id.play_time);
        mAllTimeTextView = (TextView) baseView.findViewById(R.id.total_time);
        stopVeidoPlay = (ImageButton) baseView.findViewById(R.id.video_start_btn);

        stopVeidoPlay.setOnClickListener(this);
        mSeekBarPlayViedo.setOnSeekBarChangeListener(this);
    }

    private void initChageView() {
        descView = baseView.findViewById(R.id.view_desc);
        descTabView = new DescTabView(LiveDetailVodActivity.this, descView, bean);
        lecturerView = baseView.findViewById(R.id.view_lecturer);
        teacherTabView = new TeacherTabView(LiveDetailVodActivity.this, lecturerView, bean);
        chaptersView = baseView.findViewById(R.id.chapters_view);
        chaptersTabView = new ChaptersTabView(LiveDetailVodActivity.this, chaptersView, bean);

        selectView = new ArrayList<View>();
        selectView.add(descView);
        selectView.add(lecturerView);
        selectView.add(chaptersView);
        mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
        mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                case R.id.rb1:
                    displaytView(0);

                    break;
                case R.id.rb2:
                    displaytView(1);
                    break;
                case R.id.rb3:
                    displaytView(2);
                    break;
                }
            }
        });
        // Clicking the first radio button checks it, which fires the listener registered just
        // above and shows the description tab.
        mRgHost.getChildAt(0).performClick();

        chaptersTabView.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes chaptersList directly, so the list must match what the adapter
                // shows; the chapter's page timestamp becomes the seek target.
                ChapterInfo chapterInfo = chaptersTabView.chaptersList.get(position);
                if (mGSOLPlayer != null) {
                    mGSOLPlayer.seekTo(chapterInfo.getPageTimeStamp());
                }

            }
        });
    }

    /**
     * 显示选中view
     * 
     * @param index
     */
    private void displaytView(int index) {
        showViewFlag = index;
        // When the list is empty nothing changes; otherwise only the view at index is VISIBLE and
        // the rest GONE, so an index outside 0..2 hides all three.
        if (ListUtils.isEmpty(selectView)) {
            return;
        }
        for (int i = 0; i < selectView.size(); i++) {
            if (i == index) {
                selectView.get(i).setVisibility(View.VISIBLE);
            } else {
                selectView.get(i).setVisibility(View.GONE);
            }
        }
    }

    private void initVodSite() {
        vodSite = new VodSite(this);
        vodSite.setBox(true);
        vodSite.setVodListener(this);
        // PlayerManage.initVodParam builds the request from bean; the id comes back through
        // onVodObject and errors through onVodErr.
        vodSite.getVodObject(PlayerManage.initVodParam(bean));

    }

    private void initPlayer() {
        // An empty id shows a short toast and starts nothing; otherwise play is given this
        // activity as listener, so the player callbacks below come here.
        if (StringUtils.isEmpty(vodId)) {
            Toast.makeText(this, "路径不对", Toast.LENGTH_SHORT).show();
        } else {
            if (mGSOLPlayer == null) {
                mGSOLPlayer = new VODPlayer();
            }
            mGSOLPlayer.play(vodId, this, "");
        }
    }

    private void setSeekProgress(int anyPosition) {
        // Progress stays in the player's units, while the label divides by 1000 first, e.g. 125000
        // shows 00:02:05.
        mSeekBarPlayViedo.setProgress(anyPosition);
        anyPosition = anyPosition / 1000;
        mNowTimeTextview.setText(getTime(anyPosition));
    }

    /**
     * 暂停 播放
     * 
     * @param msg
     */
    private void vodPause(Message msg) {

        // obj is 1 from onPlayPause and 0 from onPlayResume; paused shows the play icon, playing
        // the off icon, and the value becomes the new VIEDOPAUSEPALY.
        if ((Integer) msg.obj == 1) {
            stopVeidoPlay.setImageResource(R.drawable.player_play);
        } else if ((Integer) msg.obj == 0) {
            stopVeidoPlay.setImageResource(R.drawable.player_off);
        }
        VIEDOPAUSEPALY = (Integer) msg.obj;

    }

    /**
     * VOD 播放错误
     * 
     * @param msg
     */
    private void vodError(Message msg) {
        // obj is the errCode from onError; codes 1 to 5 pick the play, pause, resume, stop or seek
        // hint, and any other code shows nothing.
        switch ((Integer) msg.obj) {
        case 1:
            ToastUtils.show(LiveDetailVodActivity.this, ResourceUtils.getString(R.string.live_detail_vod_err_play_hint));
            break;
        case 2:
            ToastUtils.show(LiveDetailVodActivity.this, ResourceUtils.getString(R.string.live_detail_vod_err_pause_hint));

            break;
        case 3:
            ToastUtils.show(LiveDetailVodActivity.this, ResourceUtils.getString(R.string.live_detail_vod_err_resume_hint));

            break;
        case 4:
            ToastUtils.show(LiveDetailVodActivity.this, ResourceUtils.getString(R.string.live_detail_vod_err_stop_hint));

            break;
        case 5:
            ToastUtils.show(LiveDetailVodActivity.this, ResourceUtils.getString(R.string.live_detail_vod_err_seek_hint));

            break;
        default:
            break;
        }

    }

    private void vodPageSize(Message msg) {
        // position comes from onPageSize; the first chapter whose timestamp equals it exactly is
        // highlighted, and no match leaves the selection unchanged.
        int position = (Integer) msg.obj;
        int nSize = chaptersTabView.chaptersList.size();
        ChapterInfo chapterInfo;
        for (int i = 0; i < nSize; i++) {
            chapterInfo = chaptersTabView.chaptersList.get(i);
            if (chapterInfo.getPageTimeStamp() == position) {
                if (chaptersTabView.chaptersAdapter != null) {
                    chaptersTabView.chaptersAdapter.setSelectedPosition(i);
                }
                break;
            }
        }
    }

    /**
     * 初始化
     * 
     * @param msg
     */
    private void vodInit(Message msg) {
        List<DocInfo> docInfoList;
        List<PageInfo> pageInfoList;
        ChapterInfo chapterInfo;
        // Nothing is rebuilt until the chapters adapter exists; the list is cleared first so a
        // repeated init does not duplicate chapters.
        if (chaptersTabView.chaptersAdapter != null) {
            chaptersTabView.chaptersList.clear();

            if (msg.obj != null) {
                // arg1 carries the duration from onInit; it becomes the seek bar's max and the
                // label shows it divided by 1000, so 3725000 reads 01:02:05.
                int max = msg.arg1;
                mSeekBarPlayViedo.setMax(max);
                max = max / 1000;
                mAllTimeTextView.setText(getTime(max));
                stopVeidoPlay.setImageResource(R.drawable.player_off);
                docInfoList = (List<DocInfo>) msg.obj;
                // Each page of each document becomes one ChapterInfo with its document's id, name,
                // page count and type plus the page's timestamp and title; documents with no pages
                // add nothing.
                for (DocInfo docInfo : docInfoList) {
                    pageInfoList = docInfo.getPages();
                    if (pageInfoList != null && pageInfoList.size() > 0) {
                        for (PageInfo pageInfo : pageInfoList) {
                            chapterInfo = new ChapterInfo();
                            chapterInfo.setDocId(docInfo.getDocId());
                            chapterInfo.setDocName(docInfo.getDocName());
                            chapterInfo.setDocPageNum(docInfo.getPageNum());
                            chapterInfo.setDocType(docInfo.getType());
                            chapterInfo.setPageTimeStamp(pageInfo.getTimeStamp());
                            chapterInfo.setPageTitle(pageInfo.getTitle());
                            chaptersTabView.chaptersList.add(chapterInfo);
                        }
                    }
                }
            }

            // Runs even when msg.obj is null, so an init without documents leaves the chapter list
            // empty.
            chaptersTabView.chaptersAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 将时间转换成时:分:秒格式
     * 
     * @param time
     * @return
     */
    private String getTime(int time) {
        // time is in seconds: 3725 gives 3725/3600 = 1 hour, 3725%3600 = 125, 125/60 = 2 minutes,
        // 125%60 = 5 seconds, so 01:02:05; hours are not capped at 24.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format("%02d", time / 3600)).append(":");// 时
        stringBuilder.append(String.format("%02d", time % 3600 / 60)).append(":");// 分
        stringBuilder.append(String.format("%02d", time % 3600 % 60));// 秒
        return stringBuilder.toString();
    }

    private void stopPlay() {
        if (mGSOLPlayer != null) {
            mGSOLPlayer.stop();
        }
    }

    private void release() {
        // The player is stopped before it is released.
        stopPlay();
        if (mGSOLPlayer != null) {
            mGSOLPlayer.release();
        }
    }

    @Override
    public void onAudioLevel(int level) {

    }

    @Override
    public void onCaching(boolean caching) {

    }

    @Override
    public void onError(int errCode) {
        // Player callbacks only post messages; the handler does the UI work on the main thread.
        mHandler.obtainMessage(8, errCode).sendToTarget();

    }

    @Override
    public void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos) {
        // Duration travels in arg1 and the document list in obj.
        mHandler.obtainMessage(1, duration, 0, docInfos).sendToTarget();

    }

    @Override
    public void onPageSize(int position, int width, int height) {
        mHandler.obtainMessage(5, position).sendToTarget();

    }

    @Override
    public void onPlayPause() {
        // Pause posts 1 and resume posts 0, the values vodPause stores in VIEDOPAUSEPALY.
        mHandler.obtainMessage(9, 1).sendToTarget();

    }

    @Override
    public void onPlayResume() {
        mHandler.obtainMessage(10, 0).sendToTarget();

    }

    @Override
    public void onPlayStop() {
        mHandler.obtainMessage(2, 0).sendToTarget();

    }

    @Override
    public void onPosition(int position) {
        mHandler.obtainMessage(3, position).sendToTarget();

    }

    @Override
    public void onSeek(int position) {
        // Unlike a position update, a seek result is applied even during a drag and clears
        // isTouch.
        mHandler.obtainMessage(6, position).sendToTarget();

    }

    @Override
    public void onVideoSize(int width, int height, int rotation) {
        mHandler.obtainMessage(4, 0).sendToTarget();

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Blocks position updates until the finger lifts.
        isTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to where the thumb was released; the handler's code 6 then sets the final
        // position.
        isTouch = false;
        if (mGSOLPlayer != null) {
            mGSOLPlayer.seekTo(seekBar.getProgress());
        }

    }

    @Override
    public void onChatHistory(String roomId, List<ChatMsg> chatMsgs, int total, boolean hasMore) {

    }

    @Override
    public void onQaHistory(String roomId, List<QAMsg> qaMsgs, int total, boolean hasMore) {

    }

    @Override
    public void onVodDetail(VodObject vodObject) {

    }

    @Override
    public void onVodErr(int errCode) {
        // Lookup errors skip the handler and run on the UI thread directly; a code with no message
        // in getErrMsg shows no toast.
        final int err = errCode;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String msg = getErrMsg(err);
                if (!"".equals(msg)) {
                    Toast.makeText(LiveDetailVodActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onVodObject(String id) {
        mHandler.obtainMessage(100, id).sendToTarget();

    }

    private String getErrMsg(int errCode) {
        // Any code not listed returns the empty string, which onVodErr treats as no message.
        String msg = "";
        switch (errCode) {
        case -100:
            msg = ResourceUtils.getString(R.string.live_detail_err_domain_hint);
            break;
        case -101:
            msg = ResourceUtils.getString(R.string.live_detail_err_timeout_hint);
            break;
        case -103:
            msg = ResourceUtils.getString(R.string.live_detail_err_site_unused_hint);
            break;
        case -104:
            msg = ResourceUtils.getString(R.string.common_network_wrong);
            break;
        case -105:
            msg = ResourceUtils.getString(R.string.live_detail_err_data_timeout_hint);
            break;
        case -106:
            msg = ResourceUtils.getString(R.string.live_detail_err_service2_hint);
            break;

        case -107:
            msg = ResourceUtils.getString(R.string.live_detail_err_param_hint);
            break;
        case 14:
            msg = ResourceUtils.getString(R.string.live_detail_err_void_inti_faiL_hint);
            break;
        case 15:
            msg = ResourceUtils.getString(R.string.live_detail_err_void_num_unexit_hint);
            break;
        case 16:
            msg = ResourceUtils.getString(R.string.live_detail_err_void_pwd_err_hint);
            break;
        case 17:
            msg = ResourceUtils.getString(R.string.live_detail_err_login_hint);
            break;
        case 18:
            msg = ResourceUtils.getString(R.string.live_detail_err_unsupport_mobile_hint);
            break;
        default:
            break;
        }
        return msg;
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before the static VodSite.release and before
        // super.onDestroy.
        release();
        VodSite.release();
        super.onDestroy();
    }

    private void changeModule() {
        try {
            // Relies on initModule having put one child in each container; both are removed before
            // being re-added crosswise, since a view cannot be added while it still has a parent.
            View bigChildView = bigLayout.getChildAt(0);
            View smallChildView = smallLayout.getChildAt(0);

            bigLayout.removeViewAt(0);
            smallLayout.removeViewAt(0);

            smallLayout.addView(bigChildView, params);
            bigLayout.addView(smallChildView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            if (horizontal) {
                playerManage.setRequestedOrientation();
            } else {
                dialogLeave();
            }

            break;
        case R.id.btn_change:
            changeModule();
            break;
        case R.id.video_start_btn:
            // 0 (playing) pauses, 1 (paused) resumes and 2 (stopped) starts a new play; only the
            // stop case sets the state at once, the other two wait for the pause or resume
            // callback.
            if (VIEDOPAUSEPALY == 0) {
                mGSOLPlayer.pause();
            } else {
                if (VIEDOPAUSEPALY == 1) {
                    mGSOLPlayer.resume();
                } else if (VIEDOPAUSEPALY == 2) {
                    initPlayer();
                    VIEDOPAUSEPALY = 0;
                }
            }
            break;
        case R.id.video_fullscreen_btn:
            playerManage.setRequestedOrientation();
            break;
        default:
            break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape the back key changes orientation, otherwise it opens the leave dialog; the
        // method returns false in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (horizontal) {
                playerManage.setRequestedOrientation();
            } else {
                dialogLeave();
            }

        }
        return false;
    }

    private void dialogLeave() {
        final CenterPopupWindow pw = new CenterPopupWindow(this, true);
        // The right button closes the dialog and finishes the activity; the left button only
        // closes it.
        pw.showPopup(pw.getContentView());
        pw.setContentLines(1);
        pw.getTitle().setText(ResourceUtils.getString(R.string.prompt));
        pw.getContent().setText(ResourceUtils.getString(R.string.exit_live));
        pw.getRightBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
                ActivityUtils.finishActivity(LiveDetailVodActivity.this);
            }
        });
        pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

    }

    /**
     * 监听横竖屏切换
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the tab bar; both branches then let playerManage rearrange the two
        // containers for the new flag.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontal = true;
            videoFullScreen();
        } else {
            horizontal = false;
            videoNormalScreen();
        }

    };

    private void videoFullScreen() {
        mRgHost.setVisibility(View.GONE);
        setOrientationView();
    }

    private void videoNormalScreen() {
        mRgHost.setVisibility(View.VISIBLE);
        setOrientationView();

    }

    public void setOrientationView() {
        playerManage.setOrientationView(bigLayout, smallLayout, horizontal);

    }

}
