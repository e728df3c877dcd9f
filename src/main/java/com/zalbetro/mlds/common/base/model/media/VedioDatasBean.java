/*
 * Plain pair of a MediaPlayBean and an offline flag, with no logic. isCarchLoad is false until it
 * is set.
 */
package com.zalbetro.mlds.common.base.model.media;

/**
 * 课程详情页内播放视频的数据：课件信息和是否离线加载
 */
public class VedioDatasBean {

	private MediaPlayBean mediaPlayBean;
	/** true:离线加载 **/
	private boolean isCarchLoad;

	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}

	public void setMediaPlayBean(MediaPlayBean mediaPlayBean) {
		this.mediaPlayBean = mediaPlayBean;
	}

	public boolean isCarchLoad() {
		return isCarchLoad;
	}

	public void setCarchLoad(boolean isCarchLoad) {
		this.isCarchLoad = isCarchLoad;
	}
}
