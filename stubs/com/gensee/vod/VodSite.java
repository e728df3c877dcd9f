/*
 * Stand-in for the Gensee live SDK's com.gensee.vod.VodSite: finds a recording (on-demand
 * session) from the site domain and room number. No service is reached: with both given it
 * reports the recording through onVodDetail and onVodObject (its id, which VODPlayer.play takes),
 * else onVodErr(-107) (bad parameters). The recording has no chat or Q&A history. Callbacks come on
 * the main thread.
 */
package com.gensee.vod;

import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

public class VodSite {

	/** onVodErr: the parameters are wrong. */
	public static final int ERR_PARAM = -107;

	/** Results of a recording lookup. */
	public interface OnVodListener {
		void onVodObject(String vodId);

		void onVodDetail(VodObject vodObject);

		void onVodErr(int errCode);

		void onChatHistory(String vodId, List<ChatMsg> chatMsgs, int total, boolean hasMore);

		void onQaHistory(String vodId, List<QAMsg> qaMsgs, int total, boolean hasMore);
	}

	private static Context sContext;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Context context;
	private OnVodListener vodListener;
	private boolean box;

	/** Prepares the SDK for this application. */
	public static void init(Context context, OnVodListener listener) {
		sContext = context == null ? null : context.getApplicationContext();
	}

	/** Lets the SDK go. */
	public static void release() {
		sContext = null;
	}

	public VodSite(Context context) {
		this.context = context;
	}

	/** Whether the recordings are looked up on a box (local) server rather than the site. */
	public void setBox(boolean box) {
		this.box = box;
	}

	public void setVodListener(OnVodListener listener) {
		vodListener = listener;
	}

	/**
	 * Looks up the recording; the result comes to the listener.
	 * 
	 * @return false when there is no listener to tell
	 */
	public boolean getVodObject(final InitParam initParam) {
		if (vodListener == null) {
			return false;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (vodListener == null) {
					return;
				}
				if (initParam == null || !initParam.isComplete()) {
					vodListener.onVodErr(ERR_PARAM);
					return;
				}
				String vodId = initParam.getDomain().trim() + "/" + initParam.getNumber().trim();
				vodListener.onVodDetail(new VodObject(vodId, initParam.getDomain(), initParam.getNumber()));
				vodListener.onVodObject(vodId);
			}
		});
		return true;
	}
}
