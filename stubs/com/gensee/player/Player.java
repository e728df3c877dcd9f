/*
 * Stand-in for the Gensee live SDK's com.gensee.player.Player: the client of a live room. No
 * video service is reached. join checks its parameters and reports back through the listener as
 * the service would: onJoin(6) (joined) when the site domain and room number are given, else
 * onErr(-107) (bad parameters). After joining, the room's surveys are published to the vote
 * listener (onVotePublish): the service's survey store is the LMS stand-in, read at the app's server
 * address (gensee/room/surveys, by site domain and room number). No video, document, chat or
 * question ever arrives from others. Chat and questions sent after joining are accepted; the app
 * shows its own chat messages and questions itself, so they are not echoed back (an echo would show
 * each one twice). A survey submit posts this user's answers to the LMS stand-in
 * (gensee/room/survey/submit) and is answered with onVoteSubmitRet(0), or -1 when they were not
 * taken. Callbacks come on the main thread; leave() reports onLeave(1) at once.
 */
package com.gensee.player;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;
import com.gensee.entity.UserInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vote.OnVoteListener;
import com.gensee.vote.VotePlayerAnswer;
import com.gensee.vote.VotePlayerGroup;
import com.gensee.vote.VotePlayerQuestion;
import com.zalbetro.mlds.common.constant.UrlConstants;

public class Player {

	/** onJoin: joined the room. */
	public static final int JOIN_OK = 6;
	/** onLeave: left normally. */
	public static final int LEAVE_NORMAL = 1;
	/** onErr: the parameters are wrong. */
	public static final int ERR_PARAM = -107;
	/** onVoteSubmitRet: the answers were taken. */
	public static final int VOTE_SUBMIT_OK = 0;
	/** onVoteSubmitRet: the answers were not taken. */
	public static final int VOTE_SUBMIT_FAILED = -1;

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
	/** The room joined. */
	private InitParam room;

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
		room = initParam;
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
				publishSurveys();
			}
		});
	}

	/** Reads the room's surveys from the service's store and publishes each to the vote listener. */
	private void publishSurveys() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<VotePlayerGroup> groups = new ArrayList<VotePlayerGroup>();
				try {
					JSONArray list = new JSONObject(call("gensee/room/surveys", "")).getJSONArray("data");
					for (int i = 0; i < list.length(); i++) {
						groups.add(toGroup(list.getJSONObject(i)));
					}
				} catch (IOException | JSONException e) {
					e.printStackTrace();
				}
				post(new Runnable() {
					@Override
					public void run() {
						for (VotePlayerGroup group : groups) {
							if (joined && voteListener != null) {
								voteListener.onVotePublish(group);
							}
						}
					}
				});
			}
		}).start();
	}

	private static VotePlayerGroup toGroup(JSONObject survey) throws JSONException {
		VotePlayerGroup group = new VotePlayerGroup();
		group.setM_strId(survey.getString("id"));
		group.setM_strText(survey.getString("text"));
		group.setM_bForce("1".equals(survey.optString("force")));
		JSONArray questions = survey.getJSONArray("questions");
		for (int i = 0; i < questions.length(); i++) {
			JSONObject q = questions.getJSONObject(i);
			VotePlayerQuestion question = new VotePlayerQuestion();
			question.setM_strId(q.getString("id"));
			question.setM_strType(q.getString("type"));
			question.setM_strText(q.getString("text"));
			JSONArray answers = q.optJSONArray("answers");
			for (int j = 0; answers != null && j < answers.length(); j++) {
				JSONObject a = answers.getJSONObject(j);
				question.getM_answers().add(new VotePlayerAnswer(a.getString("id"), a.getString("text")));
			}
			group.getM_questions().add(question);
		}
		return group;
	}

	/** This user's answers: per question the chosen options' ids and the text answer. */
	private static String answersOf(VotePlayerGroup group) throws JSONException {
		JSONArray answers = new JSONArray();
		for (VotePlayerQuestion question : group.getM_questions()) {
			JSONArray chosen = new JSONArray();
			for (VotePlayerAnswer answer : question.getM_answers()) {
				if (answer.isM_bCorrect()) {
					chosen.put(answer.getM_strId());
				}
			}
			JSONObject one = new JSONObject();
			one.put("question_id", question.getM_strId());
			one.put("chosen", chosen);
			one.put("text", question.getM_strAnwser() == null ? "" : question.getM_strAnwser());
			answers.put(one);
		}
		return answers.toString();
	}

	/** Posts to the service's store (the LMS stand-in) for the room joined; the reply's text. */
	private String call(String path, String form) throws IOException {
		return post(path, room.getDomain(), room.getNumber(), form);
	}

	/** Posts the site domain, the room number and the rest of the form to that path of the LMS stand-in; the reply's text. */
	public static String post(String path, String domain, String number, String form) throws IOException {
		String body = "domain=" + URLEncoder.encode(domain, "UTF-8") + "&number=" + URLEncoder.encode(number, "UTF-8") + form;
		HttpURLConnection connection = (HttpURLConnection) new URL(UrlConstants.DOMAIN_NAME + "/" + path).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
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
	 * Submits this user's answers to a survey; the vote listener is told onVoteSubmitRet(0) once
	 * they are taken (-1 when not).
	 * 
	 * @return false when not in the room
	 */
	public boolean voteSubmit(final VotePlayerGroup group) {
		if (!joined || group == null) {
			return false;
		}
		final String form;
		try {
			form = "&survey_id=" + URLEncoder.encode(group.getM_strId(), "UTF-8") + "&user_id=" + selfInfo.getUserId()
					+ "&nick_name=" + URLEncoder.encode(String.valueOf(selfInfo.getName()), "UTF-8")
					+ "&answers=" + URLEncoder.encode(answersOf(group), "UTF-8");
		} catch (IOException | JSONException e) {
			throw new IllegalStateException(e);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean taken;
				try {
					taken = "0000".equals(new JSONObject(call("gensee/room/survey/submit", form)).optString("code"));
				} catch (IOException | JSONException e) {
					e.printStackTrace();
					taken = false;
				}
				final int code = taken ? VOTE_SUBMIT_OK : VOTE_SUBMIT_FAILED;
				post(new Runnable() {
					@Override
					public void run() {
						if (voteListener != null) {
							voteListener.onVoteSubmitRet(code);
						}
					}
				});
			}
		}).start();
		return true;
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}
}
