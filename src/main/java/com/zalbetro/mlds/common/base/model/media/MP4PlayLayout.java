/*
 * Hosts the course preview player: a frame layout that inflates its own controls and drives an
 * MP4View for both video and audio lessons, showing an audio backdrop with animated icons when the
 * media is audio. startViewPlay loads a MediaPlayBean's URL, converts its saved resume point,
 * starts playback and, for video, clicks the full-screen button. onPrepared then sets the seek bar
 * range and computes the free-trial fraction. It either offers to resume or restarts from zero,
 * and starts a 100 ms progress loop on myHandler. That loop, onProgressChanged and onCompletion
 * share the static playList and position and the isOnline, isPlay and playTime flags, and they end
 * the trial or playback through ClickPlayViewImpl. The hosting activity must forward its onResume,
 * onPause, onDestroy and orientation changes to the matching methods.
 */
package com.zalbetro.mlds.common.base.model.media;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.CPResourceUtil;
import com.zalbetro.mlds.common.utils.ImageViewUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.TimeUtil;

import java.util.LinkedList;

/**
 * 课程介绍播放视频(mp4)
 */
public class MP4PlayLayout extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	private LayoutInflater mInflater;

	/** 播放的视频view **/
	private MP4View videoView;
	/**
	 * Portrait video size, filled lazily from the screen width at a 16:9 ratio; a 1080 px wide
	 * screen gives 1080 x 607 (607.5 truncated).
	 */
	private int poritVideoWidth, poritVideoHeight;
	/** mp3播放时显示的view **/
	private RelativeLayout mp3View;
	/** 显示mp3播放gif图标 **/
	private GifView playLogo;
	/** 显示mp3停止gif图标 **/
	private GifView playLogoStop;
	/** 媒体播放或停止时显示的背景图 **/
	private ImageView iamge;
	/** 单击'播放/停止'主按钮 **/
	private View playViewImg;
	/** 底部控制view **/
	private View controlView;
	/** 顶部视频标题控制view **/
	private View mediaBackView;
	private TextView tryHint, media_title, total_time, play_time;
	private ImageButton video_start_btn;
	private SeekBar seekbar;
	/** 'mp3':mp3类型;'mp4':mp4类型 **/
	public static final String MP3TYPE = "mp3", MP4TYPE = "mp4";
	/**是否显示controlView**/
	private boolean isControllerShow = true;
	/**
	 * Flipped by every onConfigurationChanged call and reset to false by startPlay; it decides
	 * whether the title bar shows, whether the bottom bar hides, and which orientation the
	 * full-screen button requests.
	 */
	private boolean isFullScreen;
	/**
	 * isPlay starts true, so the first PROGRESS_CHANGED tick pauses playback; onPrepared and the
	 * resume popup buttons clear it. isCanFreeLook enables the trial cut-off checked in
	 * onProgressChanged.
	 */
	private boolean isPlay = true,isCanFreeLook;
	/** 是否暂停 **/
	private boolean isPaused;
	/**
	 * Set on destroy or by the back button; onPrepared skips its setup while it is true.
	 */
	private boolean isExitActivity;
	/**
	 * Delay in milliseconds before the controller auto-hides.
	 */
	private static final int TIME = 6868;
	/**
	 * Same value as the literal 0 that the handler re-sends to keep its progress loop running.
	 */
	private static final int PROGRESS_CHANGED = 0;
	private static final int HIDE_CONTROLER = 1;
	/**
	 * Resume point in milliseconds, taken from suspenddata. At 1000 or more, onPrepared shows the
	 * resume popup, and while it stays at 1000 or more each progress tick keeps the video paused.
	 */
	private int playTime = 0;
	/**
	 * Resume point formatted by TimeUtil and substituted for %s in the resume popup text.
	 */
	private String mediaPlayTime;
	/**
	 * Makes the trial cut-off run once per prepared media; onPrepared clears it.
	 */
	private boolean hasFreeLook;
	/** 开始播放的时间，单位：s(秒) **/
	private long inTime = 0;
	/** 当前播放进度时间，单位：ms(毫秒) **/
	private int playedTime;
	/**
	 * Free trial length in seconds, compared in onPrepared against the duration in seconds.
	 */
	public static final int freeTime = 180;
	/**
	 * Fraction of the seek bar at which the trial ends: 180 / duration when the media is longer
	 * than 180 s, else 1. A 600 s video gives 0.3.
	 */
	private float freeProgress;
	/**
	 * Read by onResume, onError and onPrepared, which skip their work while it is false; no method
	 * here assigns it.
	 */
	public static boolean isPlayVedioNow;
	/** 当前播放的position点 **/
	private static int position;
	/**
	 * Static queue of follow-on media; onCompletion and the trial cut-off advance the static
	 * position into it, and onDestroy clears it.
	 */
	public static LinkedList<MovieInfo> playList = new LinkedList<MovieInfo>();
	private MediaPlayBean mediaPlayBean;
	/**
	 * isCanClickable gates touch gestures, the controller buttons and seek-bar hide timing.
	 * isOnline is set when a URI is loaded and cleared on error or completion; it gates user
	 * seeking and the buffer bar.
	 */
	private boolean isCanClickable,isOnline;
	/**true:离线加载 **/
	private boolean isCarchLoad;
	/**
	 * Used for the cover bean, the window flags, orientation requests, the loading dialog and the
	 * pay button.
	 */
	private CourseDetailActivity activity;
	private View openFullScreenBtn;
	/**
	 * Resume popup, created once and reused; its buttons route to onClick.
	 */
	private CenterPopupWindow timePup;
	/**
	 * When isChangedVideo is true, the next startPlay or onResume skips the seek-and-start once
	 * and then clears the flag. isChangeScreen follows the last reported orientation and picks the
	 * scaling branch in setVideoScale.
	 */
	private boolean isChangedVideo,isChangeScreen = false;
	private GestureDetector mGestureDetector;
	public ClickPlayViewImpl clickPlayViewImpl;

	/**
	 * 实现外部接口监听'播放/停止'主按钮
	 */
	public interface ClickPlayViewImpl {
		/**
		 * Called from the main button while clicks are disabled.
		 */
		void clickPlayView();
		/**
		 * Called when the playlist runs out, at completion or at the end of the free trial, right
		 * after clicks are disabled.
		 */
		void nextPlayVedio();
	}

	/**
	 * Playlist entry; only path is read, by onCompletion and the trial cut-off.
	 */
	public class MovieInfo {
		String path;
		String displayName;

	}

	public MP4PlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Views are inflated only for a SimpleActivity context, which is then cast to
		// CourseDetailActivity; otherwise every view field stays null and the other methods rely
		// on this branch having run.
		if(context instanceof SimpleActivity){
			activity =  (CourseDetailActivity) context;
			// 初始化视频播放组建view
			mInflater = LayoutInflater.from(context);
			mInflater.inflate(R.layout.media_palyview_mp4, this, true);
			initView();
			hasFreeLook = false;
		}
	}
   
	private void initView() {
		tryHint = (TextView) findViewById(R.id.tryHint);
		videoView = (MP4View) findViewById(R.id.video_view);
		mp3View = (RelativeLayout) findViewById(R.id.mp3View);
		playLogo = (GifView) findViewById(R.id.playLogo);
		playLogoStop = (GifView) findViewById(R.id.playLogoStop);
		iamge = (ImageView) findViewById(R.id.iamge);
		playViewImg = findViewById(R.id.playViewImg);
		controlView = findViewById(R.id.controlView);
		mediaBackView = findViewById(R.id.mediaBackView);
		// The back arrow lives in the title bar and the other controls in the bottom bar, so each
		// is looked up within its own parent.
		mediaBackView.findViewById(R.id.media_back).setOnClickListener(this);
		media_title = (TextView) mediaBackView.findViewById(R.id.media_title);
		total_time = (TextView) controlView.findViewById(R.id.total_time);
		play_time = (TextView) controlView.findViewById(R.id.play_time);
		video_start_btn = (ImageButton) controlView.findViewById(R.id.video_start_btn);;
		openFullScreenBtn = controlView.findViewById(R.id.video_fullscreen_btn);
		seekbar = (SeekBar) controlView.findViewById(R.id.seekbar);
	
		playLogo.setGifImage(R.drawable.mp3logo_play);
		playLogoStop.setGifImage(R.drawable.mp3logo_stop);

		playViewImg.setOnClickListener(this);
		video_start_btn.setOnClickListener(this);
		openFullScreenBtn.setOnClickListener(this);
		videoView.setOnErrorListener(this);
		// Rescales whenever the view reports a size change.
		videoView.setMySizeChangeLinstener(new MP4View.MySizeChangeLinstener() {
			@Override
			public void doMyThings() {
				setVideoScale();
			}
		});
		seekbar.setOnSeekBarChangeListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);

		// 控制视频view缩放
		mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// A double tap reapplies the current scaling and keeps an already visible
				// controller shown.
				setVideoScale();
				if (isControllerShow) {
					showController(); // 双击后显示操作栏
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// 单击事件:如果控制栏没有显示，则显示控制栏和空标题栏;如果有显示，则隐藏它们。
				if (!isControllerShow) {
					showController();
					hideControllerDelay();
				} else {
					cancelDelayHide();
					hideController();
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {//长按视频设置播放/暂停
				setStopOrPlay();
			}

		});

		// Computed before any layout, so the video starts at the 16:9 portrait size.
		if (poritVideoWidth == 0 || poritVideoHeight == 0) {
			poritVideoWidth = PhoneUtils.getScreenWidth(activity);
			poritVideoHeight = (int) (poritVideoWidth * 9.0f / 16); // 宽度根据屏幕大小
		}
		videoView.setVideoScale(poritVideoWidth, poritVideoHeight);
		// An empty listener makes the bar clickable, so taps on it are consumed there and do not
		// reach this layout's gesture handling.
		controlView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	
	/**
	 * Puts the course cover behind the idle player, or a blurred default image when the cover is
	 * empty or fails to load, and hides the backdrop image.
	 */
	public void setDefaultImg() {
		//视频开始前播放默认图片
    	if (!StringUtils.isEmpty(activity.getDetailBean().getCover())) {
    		try {
    			videoView.setBackgroundDrawable(ImageViewUtils
    					.setBackground(activity.getDetailBean().getCover()));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 
						R.drawable.course_bg_play_default);
				videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
			}
    	} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 
					R.drawable.course_bg_play_default);
			videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
		}
    	iamge.setVisibility(View.INVISIBLE);
	}

	/**
	 * 开始播放视频/mp3
	 */
	public void startViewPlay(VedioDatasBean datasBean,String VedioType) {
		controlView.setVisibility(View.VISIBLE);//显示底部控制条
		iamge.setVisibility(View.VISIBLE);//显示背景图
		
		// Audio shows the cover with the animated playing icon and no full-screen button; video
		// clears the background to transparent so the frames show through.
		if (VedioType.equals(MP3TYPE)) {//Mp3
			if (!StringUtils.isEmpty(activity.getDetailBean().getCover())) {
	    		try {
	    			videoView.setBackgroundDrawable(ImageViewUtils
	    					.setBackground(activity.getDetailBean().getCover()));
				} catch (Exception e) {
					e.printStackTrace();
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 
							R.drawable.course_bg_play_default);
					videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
				}
	    	} else {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 
						R.drawable.course_bg_play_default);
				videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
			}
			mp3View.setVisibility(View.VISIBLE);// 显示mp3背景ICON
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
			openFullScreenBtn.setVisibility(View.INVISIBLE);
		} else {//Mp4
			videoView.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
			mp3View.setVisibility(View.GONE);
			openFullScreenBtn.setVisibility(View.VISIBLE);
		}
		mediaPlayBean = datasBean.getMediaPlayBean();
		media_title.setText(mediaPlayBean.getMediaTitle());
		String suspenddata = mediaPlayBean.getSuspenddata();
		// suspenddata arrives in seconds and is turned into a millisecond string, for example
		// "12.5" becomes "12500". On a parse failure the string becomes "0".
		try {
		     double playTime = Double.parseDouble(suspenddata);
		     suspenddata = (long)(playTime * 1000) + "";
		    } catch (Exception e) {
		             e.printStackTrace();
		             suspenddata = "0";
		}
		// Both the popup text and playTime come from the converted millisecond string, so a bad
		// value resumes from 0.
		mediaPlayTime = TimeUtil.switchTime(suspenddata);
		double douSuspenddata = Double.parseDouble(suspenddata);
		playTime = (int) douSuspenddata;
		// Loading a URI stops any current playback first and marks the source online, which
		// enables seeking and the buffer bar.
		Uri uri = Uri.parse(mediaPlayBean.getMideaUrl());
		if (uri != null) {
			videoView.stopPlayback();
			videoView.setVideoURI(uri);
			isOnline = true;
		} else {
			video_start_btn.setImageResource(R.drawable.player_play);
			playViewImg.setVisibility(View.VISIBLE);
		}
		isCarchLoad = datasBean.isCarchLoad();
		// Taken when playback is requested, before the media is prepared.
		inTime = System.currentTimeMillis() / 1000;
		// startPlay runs right after the URI is set; onPrepared later reapplies the resume point
		// or restarts from 0.
		startPlay();
		if (!VedioType.equals(MP3TYPE)) {//Mp4
			// For video, this requests landscape, but only while clicks are enabled and the layout
			// is not already full screen.
			openFullScreenBtn.performClick();
		}
	}

	/**
	 * Resumes from the position saved in onPause, and only while isPlayVedioNow is set.
	 */
	public void onResume() {
		isPaused = false;
		if (isPlayVedioNow) {
			if (!isChangedVideo) {
				videoView.seekTo(playedTime);
				videoView.start();
			} else {
				isChangedVideo = false;
			}
			if(videoView.isPlaying()){
				video_start_btn.setImageResource(R.drawable.player_off);
				hideControllerDelay();
			}
		}
	}

	/**
	 * Seeks to playedTime and starts, unless a one-shot isChangedVideo skip is pending; the icons
	 * and the hide timer change only if the player reports that it is playing.
	 */
	private void startPlay() {
		isFullScreen = false;
		if (!isChangedVideo) {
			videoView.seekTo(playedTime);
			videoView.start();
			isPaused = false;
			playViewImg.setVisibility(View.GONE);
			video_start_btn.setImageResource(R.drawable.player_off);
		} else {
			isChangedVideo = false;
		}
		if(videoView.isPlaying()){
			video_start_btn.setImageResource(R.drawable.player_off);
			playViewImg.setVisibility(View.GONE);
			hideControllerDelay();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Gestures run only while clicks are enabled, and unconsumed events pass on to the
		// activity; otherwise the default FrameLayout handling applies.
		if (isCanClickable) {
			boolean result = mGestureDetector.onTouchEvent(event);
			if (!result) {
				result = activity.onTouchEvent(event);
			}
			return result;
		} else {
			return super.onTouchEvent(event);
		}
	}
	
	/**
	 * isChangeScreen is set from the orientation, while isFullScreen simply flips on each call.
	 * After rescaling, the controller is shown and its hide timer restarted from zero.
	 */
	public void onConfigurationChanged(int orientation) {
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			isChangeScreen = false;
		}
		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			isChangeScreen = true;
		}
		isFullScreen = !isFullScreen;
		setVideoScale();
		cancelDelayHide();
		showController(); // 切换屏幕后显示控制栏，然后重新计时隐藏
		hideControllerDelay();
	}
	
	/**
	 * Saves the position for onResume, pauses and shows the play overlay.
	 */
	public void onPause() {
		playedTime = videoView.getCurrentPosition();
		videoView.pause();
		video_start_btn.setImageResource(R.drawable.player_play);
		playViewImg.setVisibility(View.VISIBLE);
	}
	/**
	 * Removing both message types ends the 100 ms progress loop and any pending hide;
	 * isExitActivity keeps a later onPrepared from restarting the loop.
	 */
	public void onDestroy() {
		isExitActivity = true;
		myHandler.removeMessages(PROGRESS_CHANGED);
		myHandler.removeMessages(HIDE_CONTROLER); // 在onDestroy方法中，去掉MyHandle发送的隐藏消息
		// 当退出Activity时一定要关闭视频播放器资源
		if (videoView.isPlaying()) {
			videoView.stopPlayback();
		}
		// playList is static, so clearing it empties the queue for every instance.
		playList.clear();
	}
	
	private void showController() {
		controlView.setVisibility(View.VISIBLE);
		// The title bar appears only in full screen.
		mediaBackView.setVisibility(isFullScreen?View.VISIBLE:View.GONE);
		isControllerShow = true;
	}
	/** 清除延迟发送的hide信息 **/
	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}
	/** 隐藏Handler 延迟发送hide信息 **/
	private void hideControllerDelay() {
		// Each call queues another message, so callers that want a fresh timer call
		// cancelDelayHide first.
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}
	/**
	 * While clicks are enabled, only full screen hides the bottom bar; in portrait it stays
	 * visible. The title bar is hidden in every case.
	 */
	private void hideController() {
		if (isCanClickable) {
			if (isFullScreen) {
				controlView.setVisibility(View.GONE);
			} else {
				controlView.setVisibility(View.VISIBLE);
			}
		}
		mediaBackView.setVisibility(View.GONE);
		isControllerShow = false;
	}
	/** 设置视频缩放 **/
	private void setVideoScale() {
		// Portrait uses the cached 16:9 size; landscape fits the video into the screen by its
		// aspect ratio.
		if (!isChangeScreen) {
			changeNoFullScreen();
			if (poritVideoWidth == 0 || poritVideoHeight == 0) {
				poritVideoWidth = PhoneUtils.getScreenWidth(activity);
				poritVideoHeight = (int) (poritVideoWidth * 9.0f / 16); // 宽度根据屏幕大小
			}
			videoView.setVideoScale(poritVideoWidth, poritVideoHeight);
		} else {
			changeFullScreen();
			int videoWidth = videoView.getVideoWidth(); 
			int videoHeight= videoView.getVideoHeight();  
			
			//获取屏幕的宽和高  
			Display display =activity.getWindowManager().getDefaultDisplay();  
			      
			int mWidth=display.getWidth();//已经弃用  
			int mHeight=display.getHeight();//已经弃用  
			
			// Cross-multiplying compares aspect ratios without division. On a 1920 x 1080 screen a
			// 640 x 480 video gives 691200 < 921600, so the width shrinks to 1080 * 640 / 480 =
			// 1440; a 16:9 video matches and keeps the full screen. With no video size yet, the
			// full screen size is used.
			if(videoWidth > 0 && videoHeight > 0) {  
				// 按视频宽高比缩放到屏幕内
				if (videoWidth* mHeight > mWidth * videoHeight) {  
					  
	                    mHeight = mWidth * videoHeight / videoWidth;  
	                  
	            } else if (videoWidth * mHeight < mWidth * videoHeight) {  
	                  
	                    mWidth = mHeight * videoWidth / videoHeight;  
	                          
	            }
			}  
			videoView.setVideoScale(mWidth, mHeight);
		}
	}
	
	/**
	 * Hides the status bar and lets the window extend past the screen decorations;
	 * changeNoFullScreen clears the same two flags.
	 */
	private void changeFullScreen() {
		WindowManager.LayoutParams landscape = activity.getWindow().getAttributes();					
		landscape.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(landscape);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	private void changeNoFullScreen() {
		WindowManager.LayoutParams landscape = activity.getWindow().getAttributes();					
		landscape.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().setAttributes(landscape);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Runs on the thread that created the layout. PROGRESS_CHANGED refreshes the seek bar and
	 * clock and re-posts itself every 100 ms; HIDE_CONTROLER hides the controller.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() { // 在主线程中更新UI
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED: // 更新seekBar和播放时间
				// The video is paused on any tick where isPlay is still true or playTime is 1000
				// ms or more. This holds playback while the resume popup is open, until one of its
				// buttons clears playTime.
				if (!isPlay && playTime < 1000) {
					if (videoView.isPlaying()) {
						video_start_btn.setImageResource(R.drawable.player_off);
						playViewImg.setVisibility(View.GONE);
					}
				}else{
					videoView.pause();
					video_start_btn.setImageResource(R.drawable.player_play);
					playViewImg.setVisibility(View.VISIBLE);
					isPlay = false;
				}
				int i = videoView.getCurrentPosition();
				seekbar.setProgress(i); // 更新进度条
				if (isOnline) {
					int j = videoView.getBufferPercentage();
					// Buffer percentage scaled to the seek bar range: a max of 600000 ms at 40 %
					// gives 240000.
					seekbar.setSecondaryProgress(seekbar.getMax() * j / 100); // 设置二级进度条的长短
				} else {
					seekbar.setSecondaryProgress(0);
				}
				// Milliseconds to h:m:s: 3725000 ms is 3725 s, which is 62 min, 1 h and 5 s, then
				// 2 min after the modulo, shown as 01:02:05.
				i /= 1000;
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				play_time.setText(String.format("%02d:%02d:%02d", hour, minute, second));
				// The literal 0 is PROGRESS_CHANGED, so the loop continues until onDestroy removes
				// it.
				sendEmptyMessageDelayed(0, 100); // 重复发送更新信息给自己
				break;
			case HIDE_CONTROLER:
				hideController();
				break;
			}
			super.handleMessage(msg);
		}

	};

	// 监听"开始/暂停"，"全屏"，返回及续播弹窗按钮
	@Override
	public void onClick(View v) {
		// The main overlay button also works while clicks are disabled, and then hands the click
		// to the listener; every other button needs clicks enabled.
		if (v.getId() == R.id.playViewImg) {// 主按钮
			if (!isCanClickable) {
				if (clickPlayViewImpl != null) {
					clickPlayViewImpl.clickPlayView();
				}
			} else {
				setStopOrPlay();
			}
		}
		if (isCanClickable) {
			switch (v.getId()) {
			// Resume popup: cancel restarts from 0, and continue seeks to playTime before zeroing
			// it, so the order of calls under rightBtn matters. Clearing isPlay and playTime stops
			// the ticks from pausing.
			case R.id.leftBtn:
				isPlay = false;
				playTime = 0;
				againPlay(playTime);
				myHandler.sendEmptyMessage(PROGRESS_CHANGED); // 为clickButton联动seekbar
				timePup.dismiss();
				break;
			case R.id.rightBtn:
				againPlay(playTime);
				isPlay = false;
				playTime = 0;
				myHandler.sendEmptyMessage(PROGRESS_CHANGED); // 为clickButton联动seekbar
				timePup.dismiss();
				break;
			// Same toggle as setStopOrPlay, except that pausing here does not re-show the
			// controller.
			case R.id.video_start_btn: // 播放按钮的监听
				cancelDelayHide(); // 先注销之前的延迟隐藏控制条信息
				if (isPaused) { // 如果处于暂停中
					setMP3ViewStart();
					videoView.start(); // 播放
					video_start_btn
							.setImageResource(R.drawable.player_off);
					playViewImg.setVisibility(View.GONE);
					hideControllerDelay(); // 延迟后隐藏进度条信息
				} else {
					setMP3ViewStop();
					videoView.pause();
					video_start_btn
							.setImageResource(R.drawable.player_play);
					playViewImg.setVisibility(View.VISIBLE);
				}
				isPaused = !isPaused;
				break;
			// Only requests an orientation; isFullScreen itself changes only in
			// onConfigurationChanged and startPlay.
			case R.id.video_fullscreen_btn: // 全屏按钮的监听
				if (!isFullScreen) { // 非全屏状态时，单击全屏按钮，屏幕横屏显示
					activity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else { // 在全屏状态下，单击全屏按钮恢复屏幕竖屏显示
					activity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.media_back:
				isExitActivity = true;
				playBack();
				break;
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Stops playback and disables seeking. While isPlayVedioNow is set, a non-cancelable
		// dialog offers a retry that reopens the same video, or a stop. Returns false, reporting
		// the error as unhandled.
		videoView.stopPlayback();
		isOnline = false;
		if (isPlayVedioNow) {
			new AlertDialog.Builder(activity)
			.setTitle(ResourceUtils.getString(R.string.common_center_popup_title_txt)) // 设置对话框标题
			.setMessage(ResourceUtils.getString(R.string.offline_detail_course_play_fail_hint))
			.setNegativeButton(ResourceUtils.getString(R.string.offline_detail_course_play_fail_try),
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					videoView.openVideo();
				}
			})
			.setPositiveButton(ResourceUtils.getString(R.string.offline_detail_course_play_fail_exit), 
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					videoView.stopPlayback();
					dialog.cancel();
				}
			})
			.setCancelable(false).show();
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) { // 准备完成
		// Cleared so each newly prepared media gets its own trial check.
		hasFreeLook = false;
		if (isPlayVedioNow) {
			// Offline loads skip dismissing the activity's loading dialog.
			if (!isCarchLoad) {
				((CourseDetailActivity) activity).loadDialog.loadDialogDismiss();
			}
			if (!isExitActivity) {
				if (isControllerShow) {
					showController();
				}
				// The duration in milliseconds becomes the seek bar max, so progress values and
				// seekTo positions share one unit.
				int i = videoView.getDuration(); // 获取视频总进度
				seekbar.setMax(i); // 为seekBar设置总时长
				//freeTime表示免费时长
				i /= 1000;
				if (freeTime < i) {
					freeProgress = (float)freeTime/i;
				} else {
					freeProgress = 1;
				}
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				total_time.setText(String.format("%02d:%02d:%02d", hour, minute, second));
				hideControllerDelay(); // 延迟隐藏控制栏
				// A resume point of at least one second asks the user first; otherwise playback
				// restarts at 0 with isPlay cleared, so the progress loop does not pause it.
				if (playTime >= 1000 && !isExitActivity) {
					showMediaPlayTime();
				} else if (!isExitActivity) {
					isPlay = false;
					playTime = 0;
					againPlay(playTime);
				}
				if (!isExitActivity) {
					// Starts the progress loop.
					myHandler.sendEmptyMessage(PROGRESS_CHANGED);
					tryHint.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The parameter shadows the field; callers pass the position to seek to, in milliseconds.
	 */
	private void againPlay(int playTime) {
		videoView.seekTo(playTime);
		videoView.start();
		video_start_btn.setImageResource(R.drawable.player_off);
		playViewImg.setVisibility(View.GONE);
	}

	@Override
	public void onCompletion(MediaPlayer mp) { // 播放完毕之后
		// Advances the shared static position. Once the queue is exhausted, it disables clicks,
		// notifies the listener, stops with the option to continue and returns to portrait.
		int n = playList.size();
		isOnline = false;
		
		if (++position < n) {
			videoView.setVideoPath(playList.get(position).path);
		} else {
			if (clickPlayViewImpl != null) {
				isCanClickable = false;
				clickPlayViewImpl.nextPlayVedio();
			}
			stopPlaybackAndCanCoutinue();
			playBack();
		}
	}
	
	public void stopPlaybackAndCanCoutinue() {
		videoView.stopPlaybackAndCanCoutinue();
	}

	/**
	 * Returns the player to its idle look: stops playback and shows the cover or the blurred
	 * default. It hides the audio icons, backdrop and control bar and shows the play overlay.
	 */
	public void resetVedioView() {
		stopPlaybackAndCanCoutinue();
		if (!StringUtils.isEmpty(activity.getDetailBean().getCover())) {
    		try {
    			videoView.setBackgroundDrawable(ImageViewUtils
    					.setBackground(activity.getDetailBean().getCover()));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 
						R.drawable.course_bg_play_default);
				videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
			}
    	} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 
					R.drawable.course_bg_play_default);
			videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
		}
		playLogo.setVisibility(View.GONE);
		playLogoStop.setVisibility(View.GONE);
		mp3View.setVisibility(View.GONE);
		controlView.setVisibility(View.GONE);
		playViewImg.setVisibility(View.VISIBLE);
		iamge.setVisibility(View.GONE);
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// progress表示当前拖动到多少
		if (fromUser) {
			if (isOnline) {
				videoView.seekTo(progress); // 设置视频跳转到指定位置
			}
		}
		
		// Checked on every progress change, including the 100 ms ticks. Once progress reaches
		// freeProgress during a trial, the queue advances as in onCompletion, the view is reset
		// and the purchase popup shown. freeProgress > 0 skips media not yet prepared, and
		// hasFreeLook stops repeats.
		if (isCanFreeLook && !hasFreeLook && freeProgress > 0 && getVideoProgress() >= freeProgress) {
			hasFreeLook = true;
			int n = playList.size();
			isOnline = false;
			if (++position < n) {
				videoView.setVideoPath(playList.get(position).path);
			} else {
				if (clickPlayViewImpl != null) {
					isCanClickable = false;
					clickPlayViewImpl.nextPlayVedio();
				}
				stopPlaybackAndCanCoutinue();
				playBack();
			}
			videoView.setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(
					CPResourceUtil.getDrawableId("course_bg_play_default")));
			resetVedioView();
			showBuyPopup();
			tryHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The confirm button triggers the activity's submit-order button; any exception there is only
	 * logged.
	 */
	private void showBuyPopup() {
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(
				ResourceUtils.getString(R.string.common_center_popup_title_txt)); 
		popupWindow.getContent().setText(
				ResourceUtils.getString(R.string.course_detail_bottom_tryfree_forbuy_hint));
		popupWindow.getLeftBtn().setText(
				ResourceUtils.getString(R.string.course_detail_bottom_unregist_cancle_hint));
		popupWindow.getRightBtn().setText(
				ResourceUtils.getString(R.string.course_detail_bottom_tryfree_forbuy_sure));
		popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				try {
					((CourseDetailActivity)activity).getPayView().getSubmitOrderBtn().performClick();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { // 拖动seekBar的的监听
		// Dragging cancels the pending hide, and releasing requeues it.
		if (isCanClickable) {
			myHandler.removeMessages(HIDE_CONTROLER);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// 将HIDE_CONTROLER信息重新放入消息队列
		if (isCanClickable) {
			myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
			if (videoView.isPlaying()) {
				video_start_btn.setImageResource(R.drawable.player_off);
				playViewImg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * %s in the hint text is replaced by the formatted resume time.
	 */
	private void showMediaPlayTime() {
		if (timePup == null) {
			timePup = new CenterPopupWindow(activity, true);
		}
		timePup.showPopup(timePup.getContentView());
		timePup.getTitle().setText(
				ResourceUtils.getString(R.string.common_center_popup_title_txt)); 
		timePup.getContent().setText(
				ResourceUtils.getString(R.string.offline_detail_course_play_continue_hint)
				.replace("%s", mediaPlayTime));
		timePup.getLeftBtn().setText(
				ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
		timePup.getRightBtn().setText(
				ResourceUtils.getString(R.string.common_center_popup_continue_txt));
		timePup.getLeftBtn().setOnClickListener(this);
		timePup.getRightBtn().setOnClickListener(this);
	}
	
	public MediaPlayBean getMediaPlayBean(){
		return mediaPlayBean;
	}

	public void setCanClickable(boolean isCanClickable) {
		this.isCanClickable = isCanClickable;
	}

	/**
	 * Requests portrait; called when playback ends or the back button is pressed.
	 */
	private void playBack() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	/** 获取开始播放的时间 **/
	public long getInTime() {
		return inTime;
	}

	/**
	 * Current position in whole seconds, truncated.
	 */
	public int getVideoViewCurrentPosition() {
		return videoView.getCurrentPosition() / 1000;
	}
	
	public void setClickPlayViewImpl(ClickPlayViewImpl clickPlayViewImpl) {
		this.clickPlayViewImpl = clickPlayViewImpl;
	}

	/** 获取视频播放进度 **/
	public float getVideoProgress() {
		// Ratio of progress to max, from 0 to 1; with a max of 0 the float division yields NaN,
		// and the trial comparison in onProgressChanged then fails.
		return (float)seekbar.getProgress()/seekbar.getMax();
	}


	/**
	 * Toggles on isPaused: resuming restarts the hide timer, while pausing keeps the controller
	 * shown with no timer.
	 */
	public void setStopOrPlay() {
		if (isPaused) { // 如果处于暂停中
			setMP3ViewStart();
			videoView.start(); // 播放
			video_start_btn
					.setImageResource(R.drawable.player_off);
			playViewImg.setVisibility(View.GONE);
			cancelDelayHide();
			hideControllerDelay(); // 延迟后隐藏进度条信息
		} else {
			setMP3ViewStop();
			videoView.pause();
			video_start_btn
					.setImageResource(R.drawable.player_play);
			playViewImg.setVisibility(View.VISIBLE);
			cancelDelayHide();
			showController(); // 显示进度条信息,不隐藏
		}
		isPaused = !isPaused;
	}
	
	/**
	 * Gif swaps happen only in audio mode, when the audio backdrop is visible.
	 */
	private void setMP3ViewStart() {
		if (mp3View.getVisibility() == View.VISIBLE) {
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
		}
	}

	private void setMP3ViewStop() {
		if (mp3View.getVisibility() == View.VISIBLE) {
			playLogo.setVisibility(View.GONE);
			playLogoStop.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The trial hint's visibility follows the flag.
	 */
	public void setCanFreeLook(boolean isCanFreeLook) {
		this.isCanFreeLook = isCanFreeLook;
		if (isCanFreeLook) {
			tryHint.setVisibility(View.VISIBLE);
		} else {
			tryHint.setVisibility(View.GONE);
		}
	}
	/** true:可免费试看; **/
	public boolean isCanFreeLook() {
		return isCanFreeLook;
	}
	
}
