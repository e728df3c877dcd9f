/*
 * Single-method callback that the subject calls on each live registered observer when the skin
 * changes.
 */
package com.zalbetro.mlds.common.base.model.skin;

/**
 * 换肤观察者：皮肤变化后按当前皮肤重新取资源
 */
public interface ChangeSkinObserver {

	void viewSkinChange();
}
