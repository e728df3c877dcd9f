/*
 * Stand-in for the Gensee live SDK's com.gensee.player.OnPlayListener: the live room's events.
 * onJoin codes: 6 joined; 7 connecting; 8 connection failed; 10 media server failed; 11 too early;
 * 12 licence full. onLeave reasons: 1 left normally; 2 kicked out; 3 timeout; 4 room closed;
 * 5 unknown. onErr codes: -100 domain, -101 timeout, -103 site unusable, -104 network, -106
 * service, -107 parameters, -108 third party, 0 number, 4 token, 5 login.
 */
package com.gensee.player;

import com.gensee.entity.UserInfo;

public interface OnPlayListener {

	void onJoin(int result);

	void onLeave(int reason);

	void onErr(int errCode);

	void onCaching(boolean isCaching);

	void onReconnecting();

	void onReconnection();

	void onRosterTotal(int total);

	void onUserJoin(UserInfo user);

	void onUserLeave(UserInfo user);

	void onUserUpdate(UserInfo user);

	void onAudioLevel(int level);

	void onVideoBegin();

	void onVideoEnd();

	void onDocSwitch(int docType, String docName);

	void onPageSize(int position, int width, int height);

	void onPublicMsg(long userId, String msg);

	void onPublish(boolean isPlaying);

	void onSubject(String subject);
}
