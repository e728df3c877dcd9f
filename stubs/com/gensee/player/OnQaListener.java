/*
 * Stand-in for the Gensee live SDK's com.gensee.player.OnQaListener: question and answer events of
 * a live room.
 */
package com.gensee.player;

public interface OnQaListener {

	/** A question, with its answer once there is one. */
	void onQa(String askId, String askContent, String askUserName, String answerId, String answerContent,
			String answerUserName, int askTime, int answerTime, long askUserId, boolean isPublish);

	/** Questions from this user were muted (true) or allowed again. */
	void onQaMute(boolean isMute);
}
