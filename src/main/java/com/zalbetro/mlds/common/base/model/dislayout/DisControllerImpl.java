/*
 * Contract between the comment screens and the code that loads comments. Callers first build a
 * SimpleFragmentDao from their list, adapter and root view, then pass it to the list requests. A
 * reply is sent with a handler for the result, and refreshDis then reloads the list.
 */
package com.zalbetro.mlds.common.base.model.dislayout;

import android.os.Handler;
import android.view.View;

import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.dao.SimpleFragmentDao;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;

import java.util.List;

public interface DisControllerImpl extends SimpleActivity.SimpleControllerImpl {
	/** 获取ListView **/
	BasePullToRefreshListView getDisListView();

	/** 设置UI访问Dao层接口 **/
	SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter, View baseView);

	/** 请求评论列表 **/
	void requestDisList(SimpleFragmentDao dao);

	/** 回复评论列表 **/
	void requestReplayDisList(SimpleFragmentDao dao);

	/** 回复评论Dialog回复 **/
	void requestSendDisReplay(String myId, String content, Handler handler);

	/** 刷新评论列表 **/
	void refreshDis();
}
