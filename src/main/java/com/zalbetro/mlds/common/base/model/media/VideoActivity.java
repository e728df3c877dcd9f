/*
 * Gives audio and video players their playBack step. When the static videoImpl is set, it marks
 * hasPlayBack and hands itself over without finishing; otherwise it just finishes.
 */
package com.zalbetro.mlds.common.base.model.media;

/**
 * 视频/音频播放页面的基类：返回时回调 videoImpl，由回调方上报进度并结束页面；没有回调时直接结束。
 */
public abstract class VideoActivity extends MediaBaseActivity {

	/** 播放结束的回调，打开页面前设置；为 null 时只播放不上报 **/
	public static VideoImpl videoImpl;

	@Override
	protected void playBack() {
		if (videoImpl != null) {
			hasPlayBack = true;
			videoImpl.playBack(this);
		} else {
			finish();
		}
	}
}
