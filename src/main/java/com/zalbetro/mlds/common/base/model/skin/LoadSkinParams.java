/*
 * Holds, without setters, what LoadSkinApkNew needs: a context for the skin folder, the URL, the
 * name used as the local file name, and an optional callback. Nothing is checked here. An empty
 * URL or name means a reset to the default skin, and a null callback means no notifications.
 */
package com.zalbetro.mlds.common.base.model.skin;

import android.content.Context;

/**
 * 下载皮肤包的参数：皮肤包地址、皮肤名(本地文件按它保存)和回调
 */
public class LoadSkinParams {

	private Context context;
	private String skinUrl;
	private String skinName;
	private LoadSkinAPKImpl loadSkinAPKImpl;

	public LoadSkinParams(Context context, String skinUrl, String skinName, LoadSkinAPKImpl loadSkinAPKImpl) {
		this.context = context;
		this.skinUrl = skinUrl;
		this.skinName = skinName;
		this.loadSkinAPKImpl = loadSkinAPKImpl;
	}

	public Context getContext() {
		return context;
	}

	public String getSkinUrl() {
		return skinUrl;
	}

	public String getSkinName() {
		return skinName;
	}

	public LoadSkinAPKImpl getLoadSkinAPKImpl() {
		return loadSkinAPKImpl;
	}
}
