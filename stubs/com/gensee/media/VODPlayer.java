/*
 * Stand-in for the Gensee live SDK's com.gensee.media.VODPlayer: plays a recording found by
 * VodSite. No media service is reached, so a recording holds nothing: play reports onInit with
 * result 0, no video, duration 0 and no documents, and then the player keeps its play state as a
 * real one would: pause/resume/seekTo/stop answer with onPlayPause, onPlayResume, onSeek (the
 * position, within 0..duration) and onPlayStop; a call in the wrong state answers onError with
 * 1 play, 2 pause, 3 resume or 5 seek. Callbacks come on the main thread.
 */
package com.gensee.media;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.DocInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class VODPlayer {

	public static final int ERR_PLAY = 1;
	public static final int ERR_PAUSE = 2;
	public static final int ERR_RESUME = 3;
	public static final int ERR_SEEK = 5;

	/** Playback events. */
	public interface OnVodPlayListener {
		void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos);

		void onPlayStop();

		void onPlayPause();

		void onPlayResume();

		void onPosition(int position);

		void onVideoSize(int width, int height, int rotation);

		void onPageSize(int position, int width, int height);

		void onSeek(int position);

		void onAudioLevel(int level);

		void onError(int errCode);

		void onCaching(boolean caching);

		void onVideoStart();
	}

	private static final int IDLE = 0;
	private static final int PLAYING = 1;
	private static final int PAUSED = 2;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnVodPlayListener listener;
	private GSVideoView videoView;
	private GSDocViewGx docView;
	private int state = IDLE;
	private int duration;
	private int position;

	public void setGSVideoView(GSVideoView view) {
		videoView = view;
	}

	public void setGSDocViewGx(GSDocViewGx view) {
		docView = view;
	}

	/**
	 * Plays the recording with this id (from VodSite.onVodObject).
	 * 
	 * @return false when there is no id
	 */
	public boolean play(String vodId, OnVodPlayListener playListener, String password) {
		listener = playListener;
		if (vodId == null || vodId.length() == 0) {
			error(ERR_PLAY);
			return false;
		}
		state = PLAYING;
		duration = 0;
		position = 0;
		final List<DocInfo> docs = new ArrayList<DocInfo>();
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					if (videoView != null) {
						videoView.renderDefault();
					}
					listener.onInit(0, false, duration, docs);
					listener.onPosition(position);
				}
			}
		});
		return true;
	}

	public boolean pause() {
		if (state != PLAYING) {
			error(ERR_PAUSE);
			return false;
		}
		state = PAUSED;
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPlayPause();
				}
			}
		});
		return true;
	}

	public boolean resume() {
		if (state != PAUSED) {
			error(ERR_RESUME);
			return false;
		}
		state = PLAYING;
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPlayResume();
				}
			}
		});
		return true;
	}

	/** Moves to this position (ms), kept within the recording. */
	public boolean seekTo(int to) {
		if (state == IDLE) {
			error(ERR_SEEK);
			return false;
		}
		position = Math.max(0, Math.min(duration, to));
		final int at = position;
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onSeek(at);
				}
			}
		});
		return true;
	}

	/** Stops playback; nothing happens when nothing plays. */
	public boolean stop() {
		if (state == IDLE) {
			return false;
		}
		state = IDLE;
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPlayStop();
				}
			}
		});
		return true;
	}

	/** Lets go of the listener and views; nothing is reported afterwards. */
	public void release() {
		state = IDLE;
		listener = null;
		videoView = null;
		docView = null;
	}

	private void error(final int code) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onError(code);
				}
			}
		});
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}
}
