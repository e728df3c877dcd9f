/*
 * Stand-in for the Gensee live SDK's com.gensee.vote.OnVoteListener: survey events of a live room.
 */
package com.gensee.vote;

public interface OnVoteListener {

	/** A survey is published to the room. */
	void onVotePublish(VotePlayerGroup group);

	/** The results of a survey are published. */
	void onVotePublishResult(VotePlayerGroup group);

	/** The answers this user submitted were taken (code 0) or not. */
	void onVoteSubmitRet(int code);

	/** A survey given as a web page. */
	void onVotePostUrl(String url, long voteId);
}
