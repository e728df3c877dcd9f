/*
 * Callback that Html5Activity.playBack calls with itself when the static html5Impl is set.
 */
package com.zalbetro.mlds.common.base.model.media;

/**
 * HTML5 课件学习结束（返回）时的回调
 */
public interface Html5Impl {
	void playBack(Html5Activity activity);
}
