/*
 * Implements DisControllerImpl for the discussion tab of the document detail screen. It bundles
 * list, adapter and root view into a SimpleFragmentDao, then points a dao at either the
 * comment-list or the comment-reply endpoint, keyed by the document's my_id. That dao is wired
 * into a pull-to-refresh list or a ListScrollView. The two list views it creates are its shared
 * state. getDisListView returns null until requestDisList has run, and refreshDis needs
 * requestReplayDisList to have set disReplayListView first. Posting a reply is a stateless request
 * answered through the caller's Handler.
 */
package com.zalbetro.mlds.business.doc.controller;

import android.os.Handler;
import android.view.View;

import com.gensee.rtmpresourcelib.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.doc.view.DocDetailActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.SimpleFragmentController;
import com.zalbetro.mlds.common.base.dao.SimpleFragmentDao;
import com.zalbetro.mlds.common.base.model.dislayout.DisBean;
import com.zalbetro.mlds.common.base.model.dislayout.DisControllerImpl;
import com.zalbetro.mlds.common.base.model.dislayout.DisView;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.scrollview.ListScrollView;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;

public class TabViewPagerController implements DisControllerImpl {
	/**
	 * 评论整列表
	 */
	private BasePullToRefreshListView disListView;
	/**
	 * 评论回复列表
	 */
	private ListScrollView disReplayListView;
	/**
	 * Used to read the current document's detail bean when building request parameters.
	 */
	private DocDetailActivity activity;

	public TabViewPagerController(DocDetailActivity docDetailActivity) {
		this.activity = docDetailActivity;
	}
	@Override
	public SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter,
			View baseView) {
		// A new dao is built on every call; nothing here keeps a reference to it.
		SimpleFragmentDao dao = new SimpleFragmentDao();
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
		return dao;
	}

	@Override
	public BasePullToRefreshListView getDisListView() {
		return disListView;
	}

	@Override
	public void refreshDis() {
		disReplayListView.reshListView();
	}

	@Override
	public void requestDisList(SimpleFragmentDao dao) {
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("doc/comment/commentList"));
		// Asks for page 1 of the comment list for this document.
		dao.setParams(RequestParams.get_Doc_Dis_List(activity.getDetailBean().getMy_id(), 1));
		// A new list view is created on each call, replacing any earlier one. It pulls in both
		// directions, has a white background, and is given DetailDisView's class name as a string.
		disListView = new BasePullToRefreshListView(activity, new SimpleFragmentController(
				dao), PullToRefreshBase.Mode.BOTH, ResourceUtils.getColor(R.color.white),
				"com.zalbetro.mlds.business.doc.view.DetailDisView");
		disListView.otherLoadRequest();
	}

	@Override
	public void requestReplayDisList(SimpleFragmentDao dao) {
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("doc/comment/commentDetail"));
		// The comment id comes from the static DisView.comment_id, so it must already be set when
		// this runs, and page 1 is requested.
		dao.setParams(RequestParams.get_Doc_Dis_Replay_List(
				activity.getDetailBean().getMy_id(), DisView.comment_id,1));
		// The dao must already carry a base view containing the ListScrollView id, or the lookup
		// and cast fail.
		disReplayListView = (ListScrollView) dao.getBaseView().findViewById(
				com.zalbetro.mlds.business.main.R.id.ListScrollView);
		disReplayListView.setListCallBack(new SimpleFragmentController(dao));
	}
	@Override
	public void requestSendDisReplay(String comment_id,
			String comment_content, Handler sendDisReplayHandler) {
		RequestTask.task(RequestTask.getUrl("doc/comment/reply"),
				RequestParams.getDocCommentReplay(comment_id,comment_content),
				sendDisReplayHandler);
	}

}
