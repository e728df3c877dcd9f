/*
 * Base for one community's talk list with a comment box at the bottom. onCreateView hides the box
 * and creates the request handler. It also builds the talk adapter with a param bean holding this
 * fragment, so the adapter can reach the public input views and the send button's tag. send()
 * reads that ReplyParams tag and posts either a comment on a talk or a reply to a comment, tagging
 * the request with 1. onSuccess clears the box for tag 1 and reloads the list for tags 1 and 2.
 * The no-argument constructor leaves communityBean and judgeIdentityBean null and tabTag 0.
 */
package com.zalbetro.mlds.business.community.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.community.adapter.CommunityTalkAdapter;
import com.zalbetro.mlds.business.community.bean.CommunityBean;
import com.zalbetro.mlds.business.community.bean.CommunityTalkParamBean;
import com.zalbetro.mlds.business.community.bean.JudgeIdentityBean;
import com.zalbetro.mlds.business.community.bean.ReplyParams;
import com.zalbetro.mlds.business.community.bean.TalkBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 社区动态列表页的基类：动态列表和底部的评论/回复输入框（optLayout）。
 * 点动态的"评论"或点别人的评论时打开输入框，发送按钮的 tag 是 ReplyParams，决定评论还是回复。
 * 回调标识：1 评论或回复已发出，2 删除了评论或回复；两种情况都重新加载列表。
 * 发表动态的页面以请求码 20 返回后也重新加载。
 */
public abstract class BaseCommunityTalkFragment extends BaseFragment implements ListCallBack,
		LoadRequesHandlerCallBack, View.OnClickListener {

	protected View baseView;
	/**
	 * The input bar; it starts GONE, and hideInput returns it to GONE.
	 */
	public View optLayout;
	public EditText replyContent;
	/**
	 * Its tag carries the ReplyParams of the current target. hideInput sets the tag to null, so a
	 * send with no target does nothing.
	 */
	public View send_comments;
	protected List<Object> list;
	protected CommunityTalkAdapter adapter;
	protected BasePullToRefreshListView listView;
	protected BaseLoadRequestHandler requestHandle;
	protected CommunityBean communityBean;
	protected JudgeIdentityBean judgeIdentityBean;
	/**
	 * Passed to the adapter as the tab; it stays 0 when the no-argument constructor is used.
	 */
	protected int tabTag;

	public BaseCommunityTalkFragment() {
	}

	public BaseCommunityTalkFragment(CommunityBean communityBean, JudgeIdentityBean judgeIdentityBean, int tabTag) {
		this.communityBean = communityBean;
		this.judgeIdentityBean = judgeIdentityBean;
		this.tabTag = tabTag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// baseView is assigned before super.onCreateView, so it is already non-null during that
		// call.
		baseView = InflaterUtils.inflater(inflater, R.layout.community_fragment_talk);
		super.onCreateView(inflater, container, savedInstanceState);
		optLayout = baseView.findViewById(R.id.input_layout);
		replyContent = (EditText) baseView.findViewById(R.id.comments_input_editView);
		send_comments = baseView.findViewById(R.id.send_comments);
		send_comments.setOnClickListener(this);
		optLayout.setVisibility(View.GONE);

		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		list = new ArrayList<Object>();
		adapter = new CommunityTalkAdapter(getActivity(), list, new CommunityTalkParamBean(tabTag,
				judgeIdentityBean, DataSupport.findLast(UserBean.class), this));
		listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
		// The first load runs after list and adapter exist, because getList and getAdapter return
		// them.
		listView.fristLoadRequest();
		return baseView;
	}

	public BaseLoadRequestHandler getRequestHandle() {
		return requestHandle;
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}

	@Override
	public Class<?> parseClass() {
		return TalkBean.class;
	}

	@Override
	public void startParseJson(String json) {
	}

	@Override
	public void endParseJson(String json) {
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List<?> getList() {
		return list;
	}

	@Override
	public List<?> loadLocalCache() {
		return null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_comments) {
			send();
		}
	}

	/**
	 * 发送评论或回复。内容为空、没有网络时只提示。
	 */
	private void send() {
		// The checks run in order: empty content, then network, then target. Each failure returns
		// without a request, and only the first two show a toast.
		String content = replyContent.getText().toString();
		if (StringUtils.isEmpty(content)) {
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.empty_content));
			return;
		}
		if (!PhoneUtils.isNetworkOk(getActivity())) {
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.prompt_network));
			return;
		}
		// instanceof also rejects a null tag, which is the state hideInput leaves behind.
		if (!(send_comments.getTag() instanceof ReplyParams)) {
			return;
		}
		ReplyParams replyParams = (ReplyParams) send_comments.getTag();
		// The saved position can be stale if the list reloaded after it was set. For example,
		// talk_pos 5 with only 3 rows drops the send silently.
		if (replyParams.getTalk_pos() < 0 || replyParams.getTalk_pos() >= list.size()) {
			return;
		}
		TalkBean talk = (TalkBean) list.get(replyParams.getTalk_pos());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("trends_id", talk.getMy_id());
		params.put("content", StringUtils.changeYinHao(content));
		String url;
		// A null replyBean selects the comment endpoint with only sid, trends_id and content.
		// Otherwise the reply endpoint is used, adding reply_id (the entry being answered) and
		// to_user_id (that entry's author, taken from reply_user_id).
		if (replyParams.getReplyBean() == null) {
			url = RequestTask.getUrl("community/trends/comment");
		} else {
			url = RequestTask.getUrl("community/trends/reply");
			params.put("reply_id", replyParams.getReplyBean().getReply_id());
			params.put("to_user_id", replyParams.getReplyBean().getReply_user_id());
		}
		// Tag 1 makes onSuccess clear the box and reload the list.
		requestHandle.sendRequest(url, params, MapParamsUtils.callbackTag(1));
	}

	/** 收起输入框和键盘 */
	public void hideInput() {
		// Clearing the tag as well as the text means a later send does nothing until a new target
		// is set.
		replyContent.setText("");
		send_comments.setTag(null);
		optLayout.setVisibility(View.GONE);
		InputMethodManagerUtils.hideSoftInput(getActivity(), replyContent);
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// An empty result map is ignored, so the typed text stays in the box.
		if (MapUtils.isEmpty(res)) {
			return;
		}
		// Tags other than 1 and 2 are ignored.
		switch (MapParamsUtils.getTag(res)) {
		case 1:
			hideInput();
			listView.reshListView();
			break;
		case 2:
			listView.reshListView();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 发表动态成功返回 20
		if (requestCode == 20 && resultCode == 20 && listView != null) {
			listView.reshListView();
		}
	}
}
