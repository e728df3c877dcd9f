/*
 * Target of the send button: a talk position, a reply position and an optional reply entry, all
 * fixed at construction.
 */
package com.zalbetro.mlds.business.community.bean;

/**
 * 回复输入框发送按钮上带的目标：第几条动态、第几条评论，以及被回复的评论。
 * replyBean 为 null 时表示直接评论动态。
 */
public class ReplyParams {

	/**
	 * Index into the talk fragment's list; send() ignores any value outside 0 to size - 1.
	 */
	private int talk_pos;
	/**
	 * Stored here, but send() does not read it.
	 */
	private int reply_pos;
	private FriendReplyBean replyBean;

	public ReplyParams(int talk_pos, int reply_pos, FriendReplyBean replyBean) {
		this.talk_pos = talk_pos;
		this.reply_pos = reply_pos;
		this.replyBean = replyBean;
	}

	public int getTalk_pos() {
		return talk_pos;
	}

	public int getReply_pos() {
		return reply_pos;
	}

	public FriendReplyBean getReplyBean() {
		return replyBean;
	}
}
