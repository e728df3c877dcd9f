/*
 * Receives the video page on back. The page does not finish itself after calling this.
 */
package com.zalbetro.mlds.common.base.model.media;

/**
 * 视频/音频课件播放结束（返回）时的回调；回调方负责结束播放页面
 */
public interface VideoImpl {
	void playBack(VideoActivity activity);
}
