/*
 * Stand-in for the Gensee live SDK's com.gensee.media.VODPlayer: plays a recording found by
 * VodSite. No media service is reached: the recording (its duration in ms and its documents with
 * the pages' times and titles) is what the service's store, the LMS stand-in, keeps for it, read
 * at the app's server address (gensee/vod/recording, by site domain and room number). play reports
 * onInit with result 0, no video, that duration and those documents (onError 1 when the store
 * has no such recording); while playing, the position moves with the clock, reported by
 * onPosition each second. The player keeps its play state as a real one would:
 * pause/resume/seekTo/stop answer with onPlayPause, onPlayResume, onSeek (the position, within
 * 0..duration) and onPlayStop; a call in the wrong state answers onError with 1 play, 2 pause,
 * 3 resume or 5 seek. Callbacks come on the main thread.
 */
package com.gensee.media;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.DocInfo;
import com.gensee.entity.PageInfo;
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
	private volatile int state = IDLE;
	private volatile int duration;
	private volatile int position;
	/** The thread that moves the position while playing; another value stops it. */
	private volatile Thread clock;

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
		final String id = vodId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<DocInfo> docs = new ArrayList<DocInfo>();
				try {
					JSONObject recording = new JSONObject(recording(id)).getJSONObject("data");
					JSONArray list = recording.getJSONArray("docs");
					for (int i = 0; i < list.length(); i++) {
						JSONObject doc = list.getJSONObject(i);
						List<PageInfo> pages = new ArrayList<PageInfo>();
						JSONArray pageList = doc.getJSONArray("pages");
						for (int p = 0; p < pageList.length(); p++) {
							pages.add(new PageInfo(pageList.getJSONObject(p).getInt("time"), pageList.getJSONObject(p).getString("title")));
						}
						docs.add(new DocInfo(doc.getString("id"), doc.getString("name"), doc.getInt("type"), pages));
					}
					duration = recording.getInt("duration");
				} catch (Exception e) {
					state = IDLE;
					error(ERR_PLAY);
					return;
				}
				post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							if (videoView != null) {
								videoView.renderDefault();
							}
							listener.onInit(0, false, duration, docs);
							listener.onPosition(position);
							startClock();
						}
					}
				});
			}
		}).start();
		return true;
	}

	/** The store's reply for the recording of this id (site domain/room number). */
	private static String recording(String vodId) throws Exception {
		int slash = vodId.indexOf('/');
		return com.gensee.player.Player.post("gensee/vod/recording", vodId.substring(0, Math.max(0, slash)), vodId.substring(slash + 1), "");
	}

	/** Moves the position by a second each second while playing, up to the duration. */
	private void startClock() {
		Thread tick = new Thread(new Runnable() {
			@Override
			public void run() {
				while (clock == Thread.currentThread()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					if (clock == Thread.currentThread() && state == PLAYING && position < duration) {
						position = Math.min(duration, position + 1000);
						final int at = position;
						post(new Runnable() {
							@Override
							public void run() {
								if (listener != null) {
									listener.onPosition(at);
								}
							}
						});
					}
				}
			}
		});
		tick.setDaemon(true);
		clock = tick;
		tick.start();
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
		clock = null;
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
		clock = null;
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
