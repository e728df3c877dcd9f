/*
 * Wraps a MediaPlayer in a SurfaceView. Opening waits for both an address and a surface;
 * surfaceCreated triggers the open, and surfaceDestroyed releases the player but keeps the
 * address. Two state fields separate what the player is doing from what the caller asked for, so
 * start, pause and seekTo calls made before preparation are stored and then applied in the
 * prepared callback. Internal MediaPlayer listeners update that state before passing events to the
 * listeners the caller set.
 */
package com.zalbetro.mlds.common.base.model.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 视频(mp4)/音频(mp3)播放view：SurfaceView 加 MediaPlayer。
 * <p>
 * 与系统 VideoView 的用法相同（setVideoURI/setVideoPath、start、pause、seekTo…），另外可用 setVideoScale
 * 指定显示的宽高，视频尺寸变化时回调 MySizeChangeLinstener；stopPlaybackAndCanCoutinue 释放播放器但保留地址，
 * 之后 start 或 openVideo 可重新打开。
 */
public class MP4View extends SurfaceView {

	private static final String TAG = "MP4View";

	/** 播放器状态 **/
	private static final int STATE_ERROR = -1;
	/**
	 * Playback states are PREPARED through PLAYBACK_COMPLETED; see isInPlaybackState.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_PLAYBACK_COMPLETED = 5;

	/**
	 * 视频尺寸变化的回调
	 */
	public interface MySizeChangeLinstener {
		void doMyThings();
	}

	private Uri mUri;
	private int mCurrentState = STATE_IDLE;
	/**
	 * What the caller asked for; onPrepared and surfaceChanged start the player only when this is
	 * STATE_PLAYING.
	 */
	private int mTargetState = STATE_IDLE;
	private SurfaceHolder mSurfaceHolder;
	private MediaPlayer mMediaPlayer;
	private int mVideoWidth;
	private int mVideoHeight;
	/** setVideoScale 指定的显示尺寸，0 表示按视频尺寸 **/
	private int mScaleWidth;
	private int mScaleHeight;
	/**
	 * Milliseconds to seek to once prepared; 0 means no seek is pending, so a pending seek to 0 is
	 * never applied.
	 */
	private int mSeekWhenPrepared;
	/**
	 * Reset to 0 on each open and then updated by the buffering listener.
	 */
	private int mCurrentBufferPercentage;
	private MySizeChangeLinstener mySizeChangeLinstener;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;

	public MP4View(Context context) {
		this(context, null);
	}

	public MP4View(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MP4View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The surface callback drives opening and releasing, so no player exists until the surface
		// has been created.
		getHolder().addCallback(mSHCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mScaleWidth > 0 && mScaleHeight > 0) {
			setMeasuredDimension(mScaleWidth, mScaleHeight);
			return;
		}
		// Starts from the video size, bounded by the parent's measure specs.
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			// 保持视频宽高比
			if (mVideoWidth * height > width * mVideoHeight) {
				height = width * mVideoHeight / mVideoWidth;
			} else if (mVideoWidth * height < width * mVideoHeight) {
				// The opposite case, e.g. 1080×1920 in 1000×1000 gives width = 1000·1080/1920 =
				// 562.
				width = height * mVideoWidth / mVideoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * 指定显示的宽高
	 */
	public void setVideoScale(int width, int height) {
		mScaleWidth = width;
		mScaleHeight = height;
		if (getLayoutParams() != null) {
			getLayoutParams().width = width;
			getLayoutParams().height = height;
		}
		// Also fixes the surface buffer to this size, not just the view bounds.
		getHolder().setFixedSize(width, height);
		requestLayout();
		invalidate();
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		// Clears any pending seek, so callers must call seekTo after setting the address.
		mSeekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void setMySizeChangeLinstener(MySizeChangeLinstener l) {
		mySizeChangeLinstener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	/**
	 * 停止播放并释放播放器，同时清除地址
	 */
	public void stopPlayback() {
		release(true);
		// Clearing the address stops start from reopening the player afterwards.
		mUri = null;
	}

	/**
	 * 停止播放并释放播放器，保留地址，之后 start 或 openVideo 从头重新打开
	 */
	public void stopPlaybackAndCanCoutinue() {
		release(true);
	}

	/**
	 * 打开当前地址；还没有 Surface 时等 Surface 创建后再打开
	 */
	public void openVideo() {
		// Without a surface this returns early; surfaceCreated calls it again once one exists.
		if (mUri == null || mSurfaceHolder == null) {
			return;
		}
		// Passing false keeps mTargetState, so a start requested earlier still takes effect once
		// preparation finishes.
		release(false);
		try {
			AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
			if (am != null) {
				// Requests focus with no listener, so focus changes are never reported back here.
				am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			}
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mCurrentBufferPercentage = 0;
			mMediaPlayer.setDataSource(getContext(), mUri);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			// Preparation continues in the background; mPreparedListener or mErrorListener reports
			// the outcome.
			mMediaPlayer.prepareAsync();
			mCurrentState = STATE_PREPARING;
		} catch (IOException | IllegalArgumentException | IllegalStateException e) {
			Log.w(TAG, "Unable to open content: " + mUri, e);
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			// Reports through the same listener as runtime errors, so the caller's error listener
			// can fire synchronously inside setVideoURI or start.
			mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void release(boolean clearTargetState) {
		// Does nothing without a player, so mTargetState is then left as it was even when
		// clearTargetState is true.
		if (mMediaPlayer != null) {
			try {
				// Errors from reset or release are only printed, so the field is always nulled
				// afterwards.
				mMediaPlayer.reset();
				mMediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mMediaPlayer = null;
			mCurrentState = STATE_IDLE;
			if (clearTargetState) {
				mTargetState = STATE_IDLE;
			}
		}
	}

	/**
	 * True only for the prepared, playing, paused and completed states, where MediaPlayer accepts
	 * start, seek and position queries.
	 */
	private boolean isInPlaybackState() {
		return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
				&& mCurrentState != STATE_PREPARING;
	}

	public void start() {
		// While preparing, only the target is recorded, and onPrepared starts playback later.
		if (isInPlaybackState()) {
			mMediaPlayer.start();
			mCurrentState = STATE_PLAYING;
		} else if (mMediaPlayer == null && mUri != null) {
			// 播放器已释放（如 stopPlaybackAndCanCoutinue 之后），重新打开
			openVideo();
		}
		mTargetState = STATE_PLAYING;
	}

	public void pause() {
		// Always records paused as the target, so a pending prepare will not start playback.
		if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mCurrentState = STATE_PAUSED;
		}
		mTargetState = STATE_PAUSED;
	}

	/**
	 * @return 时长（毫秒），未准备好时为 -1
	 */
	public int getDuration() {
		// MediaPlayer itself may also return -1 when the length is unknown.
		if (isInPlaybackState()) {
			return mMediaPlayer.getDuration();
		}
		return -1;
	}

	/**
	 * @return 当前位置（毫秒）
	 */
	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mMediaPlayer.getCurrentPosition();
		}
		// Returns 0 rather than -1 before preparation or after release.
		return 0;
	}

	/**
	 * 跳到 msec 毫秒；未准备好时在准备好后再跳
	 */
	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			// Seeking now clears any pending seek so it is not repeated after a later prepare.
			mMediaPlayer.seekTo(msec);
			mSeekWhenPrepared = 0;
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		return isInPlaybackState() && mMediaPlayer.isPlaying();
	}

	/**
	 * @return 网络播放的缓冲百分比（0-100）
	 */
	public int getBufferPercentage() {
		// Reports the last buffering value while a player exists, and 0 after release.
		if (mMediaPlayer != null) {
			return mCurrentBufferPercentage;
		}
		return 0;
	}

	private MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			// Runs on every size change, even to zero, but layout is only redone for a real size.
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			if (mySizeChangeLinstener != null) {
				mySizeChangeLinstener.doMyThings();
			}
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				requestLayout();
			}
		}
	};

	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			// The order matters: seek, then start, then the caller's listener, so the caller sees
			// a started player and can override the seek.
			mCurrentState = STATE_PREPARED;
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			// Copied first because seekTo clears the pending value.
			int seekToPosition = mSeekWhenPrepared;
			if (seekToPosition != 0) {
				seekTo(seekToPosition);
			}
			if (mTargetState == STATE_PLAYING) {
				start();
			}
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mMediaPlayer);
			}
			if (mVideoWidth != 0 && mVideoHeight != 0 && mySizeChangeLinstener != null) {
				mySizeChangeLinstener.doMyThings();
			}
		}
	};

	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Completed still counts as a playback state, so start or seekTo works again without
			// reopening.
			mCurrentState = STATE_PLAYBACK_COMPLETED;
			mTargetState = STATE_PLAYBACK_COMPLETED;
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(mMediaPlayer);
			}
		}
	};

	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			Log.d(TAG, "Error: " + framework_err + "," + impl_err);
			// Both states become error, so start and pause stop calling into the player.
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			if (mOnErrorListener != null) {
				mOnErrorListener.onError(mMediaPlayer, framework_err, impl_err);
			}
			// Returning true tells MediaPlayer the error was handled, so it does not call the
			// completion listener afterwards.
			return true;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			mCurrentBufferPercentage = percent;
		}
	};

	private SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			// Resumes only if the caller still wants playback and a player exists; while it is
			// still preparing, start only records the target.
			boolean isValidState = (mTargetState == STATE_PLAYING);
			if (mMediaPlayer != null && isValidState) {
				if (mSeekWhenPrepared != 0) {
					seekTo(mSeekWhenPrepared);
				}
				start();
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Opens the video deferred from setVideoURI, or reopens a player released when the
			// surface was destroyed.
			mSurfaceHolder = holder;
			openVideo();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Releases the player with the target cleared but keeps mUri; the next surface reopens
			// it, but playback resumes only after a new start call.
			mSurfaceHolder = null;
			release(true);
		}
	};
}
