package com.zalbetro.mlds.common.base.model.skin;

/**
 * 皮肤包下载的回调，均在主线程调用
 */
public interface LoadSkinAPKImpl {

	/**
	 * 下载进度
	 * 
	 * @param updateCount
	 *            已下载的百分比(0到100)
	 */
	void loadingSkinApk(int updateCount);

	/**
	 * 皮肤包已下载到本地(或本地已有)
	 */
	void completeLoadSkinApk();

	/**
	 * 下载失败
	 */
	void errorLoadSkinApk();
}
