/*
 * Stand-in for the Gensee live SDK's com.gensee.player.OnChatListener: chat events of a live room.
 */
package com.gensee.player;

public interface OnChatListener {

	/** A message to everyone, from another participant. */
	void onChatWithPublic(long senderId, String senderName, String richText, String content, int time);

	/** A private message. */
	void onChatWithPerson(long senderId, String senderName, String receiverName, String content, int time);

	/** This user's chat was muted (true) or allowed again. */
	void onMute(boolean isMute);

	/** Chat of the whole room was muted (true) or allowed again. */
	void onRoomMute(boolean isMute);
}
