/*
 * Builds a player screen in code: an MP4View above a bar with a play/pause button, a seek bar and
 * a time label. Playback starts at the saved position while the view prepares asynchronously;
 * onVideoPrepared then fixes the duration and starts a 500 ms loop that samples the position into
 * lastPosition and maxPosition. Those two values, kept in milliseconds, feed the seek bar, the
 * time text, getVideoViewCurrentPosition (whole seconds) and getProgress (farthest point reached
 * over duration). Pause and resume save and restore lastPosition so playback survives the player
 * being rebuilt.
 */
package com.zalbetro.mlds.common.base.model.media;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalbetro.mlds.common.utils.ToastUtils;

import java.io.File;
import java.util.Locale;

/**
 * 视频(mp4)/音频(mp3)播放页面：播放 MediaPlayBean 的地址（本地文件或网络地址），从上次位置（suspenddata，秒）继续，
 * 底部有 播放/暂停、进度条和时间；视频横屏全屏显示。Intent 的 "isCarchLoad" 为 true 表示播放本地缓存，
 * 为 false 时准备期间显示加载框。
 */
public class MP4Activity extends VideoActivity implements SeekBar.OnSeekBarChangeListener {

	/**
	 * The only message type; each one schedules the next, so the loop runs until its messages are
	 * removed.
	 */
	private static final int MSG_PROGRESS = 1;

	private MP4View videoView;
	private Button playBtn;
	private SeekBar seekBar;
	private TextView timeText;
	private boolean isCarchLoad;
	/**
	 * Stays true after the first prepare; seek-bar drags and position sampling are ignored until
	 * then.
	 */
	private boolean isPrepared;
	/**
	 * Set by the completion listener and cleared by a drag or a replay; while true, sampling stops
	 * and getProgress returns 1.
	 */
	private boolean isCompleted;
	/** 播放位置（毫秒），播放器释放后仍保留 **/
	private int lastPosition;
	/** 播放到过的最远位置（毫秒） **/
	private int maxPosition;
	/**
	 * Milliseconds, 0 until prepared, and never negative because of the clamp in onVideoPrepared.
	 */
	private int duration;

	@SuppressLint("HandlerLeak")
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_PROGRESS) {
				updateProgress();
				sendEmptyMessageDelayed(MSG_PROGRESS, 500);
			}
		}
	};

	@Override
	protected View createContentView() {
		// Defaults to false, which shows the load dialog while preparing.
		isCarchLoad = getIntent().getBooleanExtra("isCarchLoad", false);
		// Anything except the exact strings "mp3" and ".mp3" counts as video, so "MP3" in capitals
		// gets the landscape full-screen layout.
		boolean isVideo = !"mp3".equals(mediaPlayBean.getUrlType()) && !".mp3".equals(mediaPlayBean.getUrlType());
		if (isVideo) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Keeps the screen on for both audio and video.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.BLACK);

		FrameLayout videoLayout = new FrameLayout(this);
		videoView = new MP4View(this);
		videoLayout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		if (!isVideo) {
			TextView audioHint = new TextView(this);
			audioHint.setText("音频播放中");
			audioHint.setTextColor(Color.WHITE);
			audioHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			videoLayout.addView(audioHint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		// Weight 1 with height 0 gives the player all the height the 56 dp control bar leaves.
		layout.addView(videoLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout controlBar = new LinearLayout(this);
		controlBar.setOrientation(LinearLayout.HORIZONTAL);
		controlBar.setGravity(Gravity.CENTER_VERTICAL);
		controlBar.setPadding(dp(8), 0, dp(8), 0);
		playBtn = new Button(this);
		// Starts as "pause" because playback is started right away below.
		playBtn.setText("暂停");
		playBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlay();
			}
		});
		controlBar.addView(playBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		seekBar = new SeekBar(this);
		seekBar.setOnSeekBarChangeListener(this);
		controlBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		timeText = new TextView(this);
		timeText.setTextColor(Color.WHITE);
		timeText.setText("00:00:00/00:00:00");
		controlBar.addView(timeText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(controlBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				onVideoPrepared();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Sets both positions to the full duration, so the label shows e.g.
				// 00:02:00/00:02:00 and getProgress returns 1.
				isCompleted = true;
				maxPosition = duration;
				lastPosition = duration;
				playBtn.setText("播放");
				updateProgress();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// The dialog may still be showing if the error comes before prepare.
				loadDialog.loadDialogDismiss();
				ToastUtils.show(MP4Activity.this, "播放失败，请检查文件或网络后重试");
				playBtn.setText("播放");
				// MP4View ignores this return value and reports true to MediaPlayer itself.
				return true;
			}
		});

		// 上次播放的位置（秒）
		lastPosition = (int) (parseDouble(mediaPlayBean.getSuspenddata()) * 1000);
		String url = mediaPlayBean.getMideaUrl();
		// A leading "/" is treated as a local file path; anything else is parsed as a URI such as
		// an http address.
		Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
		if (!isCarchLoad) {
			loadDialog.loadDialogShow();
		}
		// setVideoURI clears any pending seek, so the seek must come after it; before preparation,
		// seekTo only stores the target and start only records the wish to play, and both are
		// applied when the player is ready.
		videoView.setVideoURI(uri);
		videoView.seekTo(lastPosition);
		videoView.start();
		return layout;
	}

	/**
	 * Returns 0 for null, blank or malformed input, since the catch covers the exceptions
	 * Double.parseDouble throws for each.
	 */
	private static double parseDouble(String value) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Runs from MP4View's prepared listener after it has applied the pending seek and started
	 * playback, so the seek here replaces that earlier one.
	 */
	private void onVideoPrepared() {
		loadDialog.loadDialogDismiss();
		isPrepared = true;
		// getDuration can be -1, which is clamped to 0.
		duration = Math.max(0, videoView.getDuration());
		seekBar.setMax(duration);
		// 上次位置在结尾处时从头播放
		if (lastPosition >= duration - 1000) {
			lastPosition = 0;
			videoView.seekTo(0);
		}
		playBtn.setText("暂停");
		// Removing first keeps only one loop running when prepare fires again after the player is
		// reopened.
		progressHandler.removeMessages(MSG_PROGRESS);
		progressHandler.sendEmptyMessage(MSG_PROGRESS);
	}

	private void togglePlay() {
		if (videoView.isPlaying()) {
			videoView.pause();
			playBtn.setText("播放");
		} else {
			// After completion, the view starts from 0 instead of calling start at the end
			// position.
			if (isCompleted) {
				isCompleted = false;
				videoView.seekTo(0);
			}
			videoView.start();
			playBtn.setText("暂停");
		}
	}

	/**
	 * Samples the player only while it is actually playing; otherwise it redraws the stored
	 * lastPosition, so a paused or released player leaves the display unchanged.
	 */
	private void updateProgress() {
		if (isPrepared && !isCompleted && videoView.isPlaying()) {
			lastPosition = videoView.getCurrentPosition();
			maxPosition = Math.max(maxPosition, lastPosition);
		}
		seekBar.setProgress(lastPosition);
		// Buffered part as a share of duration, e.g. 200000 ms at 45 % gives 90000.
		seekBar.setSecondaryProgress(duration * videoView.getBufferPercentage() / 100);
		timeText.setText(formatTime(lastPosition) + "/" + formatTime(duration));
	}

	/**
	 * Whole seconds as hh:mm:ss, e.g. 3725000 ms gives "01:02:05"; Locale.US keeps ASCII digits on
	 * any device locale.
	 */
	private static String formatTime(int ms) {
		int seconds = ms / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Ignores the updates updateProgress makes itself, which would otherwise seek back to the
		// same point every 500 ms.
		if (fromUser && isPrepared) {
			videoView.seekTo(progress);
			// Does not raise maxPosition; a jump counts toward getProgress only once playback
			// samples it there.
			lastPosition = progress;
			isCompleted = false;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/** 当前播放位置（秒） **/
	@Override
	public int getVideoViewCurrentPosition() {
		// Truncates to whole seconds, e.g. 12999 ms gives 12.
		return lastPosition / 1000;
	}

	/** 播放到过的最远位置占总时长的比例 **/
	@Override
	public float getProgress() {
		if (isCompleted) {
			return 1f;
		}
		if (duration <= 0) {
			return 0f;
		}
		// For example, maxPosition 30000 of duration 120000 gives 0.25; the min caps rounding
		// above 1.
		return Math.min(1f, (float) maxPosition / duration);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			// Reads the position before pausing so the saved lastPosition is current.
			if (isPrepared && videoView.isPlaying()) {
				lastPosition = videoView.getCurrentPosition();
				maxPosition = Math.max(maxPosition, lastPosition);
			}
			// Also sets the view's target state to paused, so a prepare still in progress will not
			// auto-start.
			videoView.pause();
			playBtn.setText("播放");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A completed clip stays at its end until the user presses play.
		if (videoView != null && !isCompleted) {
			// Surface 被销毁后播放器会重新打开，准备好后跳回 lastPosition
			videoView.seekTo(lastPosition);
			videoView.start();
			playBtn.setText("暂停");
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the loop first so no queued message touches the views after teardown.
		progressHandler.removeMessages(MSG_PROGRESS);
		if (videoView != null) {
			// Releases the player and clears the address, so nothing can reopen it.
			videoView.stopPlayback();
		}
		super.onDestroy();
	}
}
