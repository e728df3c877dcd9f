/*
 * Stand-in for the Gensee live SDK's com.gensee.player.Player: the client of a live room. No
 * video service is reached. join checks its parameters and reports back through the listener as
 * the service would: onJoin(6) (joined) when the site domain and room number are given, else
 * onErr(-107) (bad parameters). The room is otherwise empty: no video, document, chat, question or
 * survey ever arrives from others. Chat, questions and survey answers sent after joining are
 * accepted; the app shows its own chat messages and questions itself, so they are not echoed back
 * (an echo would show each one twice); a survey submit is answered with onVoteSubmitRet(0).
 * Callbacks come on the main thread; leave() reports onLeave(1) at once.
 */
package com.gensee.player;

import java.util.concurrent.atomic.AtomicLong;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;
import com.gensee.entity.UserInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vote.OnVoteListener;
import com.gensee.vote.VotePlayerGroup;

public class Player {

	/** onJoin: joined the room. */
	public static final int JOIN_OK = 6;
	/** onLeave: left normally. */
	public static final int LEAVE_NORMAL = 1;
	/** onErr: the parameters are wrong. */
	public static final int ERR_PARAM = -107;
	/** onVoteSubmitRet: the answers were taken. */
	public static final int VOTE_SUBMIT_OK = 0;

	/** Told whether a chat message was sent. */
	public interface OnSendResult {
		void onSendResult(boolean sent);
	}

	private static final AtomicLong NEXT_USER_ID = new AtomicLong(1000001);

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final UserInfo selfInfo = new UserInfo(NEXT_USER_ID.getAndIncrement(), "");

	private OnPlayListener playListener;
	private OnChatListener chatListener;
	private OnQaListener qaListener;
	private OnVoteListener voteListener;
	private GSVideoView videoView;
	private GSDocViewGx docView;
	private boolean joined;

	public void setOnChatListener(OnChatListener listener) {
		chatListener = listener;
	}

	public void setOnQaListener(OnQaListener listener) {
		qaListener = listener;
	}

	public void setOnVoteListener(OnVoteListener listener) {
		voteListener = listener;
	}

	/** Where the room's video is shown. */
	public void setGSVideoView(GSVideoView view) {
		videoView = view;
	}

	/** Where the room's document is shown. */
	public void setGSDocViewGx(GSDocViewGx view) {
		docView = view;
	}

	/** This user in the room (the nickname is the one joined with). */
	public UserInfo getSelfInfo() {
		return selfInfo;
	}

	/**
	 * Joins the room; the outcome comes to the listener's onJoin (or onErr).
	 */
	public void join(Context context, final InitParam initParam, OnPlayListener listener) {
		playListener = listener;
		if (initParam == null || !initParam.isComplete()) {
			post(new Runnable() {
				@Override
				public void run() {
					if (playListener != null) {
						playListener.onErr(ERR_PARAM);
					}
				}
			});
			return;
		}
		selfInfo.setName(initParam.getNickName());
		post(new Runnable() {
			@Override
			public void run() {
				if (playListener == null) {
					return;
				}
				joined = true;
				if (videoView != null) {
					videoView.renderDefault();
				}
				playListener.onJoin(JOIN_OK);
			}
		});
	}

	/** Leaves the room; the listener is told onLeave(1) at once. */
	public void leave() {
		if (!joined) {
			return;
		}
		joined = false;
		if (playListener != null) {
			playListener.onLeave(LEAVE_NORMAL);
		}
	}

	/** Lets go of the listeners and views; nothing is reported afterwards. */
	public void release(Context context) {
		joined = false;
		playListener = null;
		chatListener = null;
		qaListener = null;
		voteListener = null;
		videoView = null;
		docView = null;
	}

	/**
	 * Sends a chat message to everyone in the room.
	 * 
	 * @return false when not in the room or the message is empty
	 */
	public boolean chatToPublic(String text, String richText, final OnSendResult result) {
		final boolean sent = joined && text != null && text.length() > 0;
		if (result != null) {
			post(new Runnable() {
				@Override
				public void run() {
					result.onSendResult(sent);
				}
			});
		}
		return sent;
	}

	/**
	 * Asks the lecturer a question.
	 * 
	 * @return false when not in the room or the question is empty
	 */
	public boolean question(String questionId, String content) {
		return joined && content != null && content.length() > 0;
	}

	/**
	 * Submits this user's answers to a survey; the vote listener is told onVoteSubmitRet(0).
	 * 
	 * @return false when not in the room
	 */
	public boolean voteSubmit(VotePlayerGroup group) {
		if (!joined || group == null) {
			return false;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (voteListener != null) {
					voteListener.onVoteSubmitRet(VOTE_SUBMIT_OK);
				}
			}
		});
		return true;
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}
}
