/*
 * Shows the members of one community in a pull-to-refresh list and opens a member's profile on
 * tap. The list view calls back through ListCallBack for the URL, the community_id parameter, the
 * bean class, the adapter and the backing list. A tap sends a profile request through a
 * BaseLoadRequestHandler, whose success goes to onSuccess and on to UserInfoController. Without a
 * community extra, the page shows a toast and closes before any loading starts.
 */
package com.zalbetro.mlds.business.community.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.community.adapter.ClassmateAdapter;
import com.zalbetro.mlds.business.community.bean.ClassmateBean;
import com.zalbetro.mlds.business.community.bean.CommunityBean;
import com.zalbetro.mlds.business.community.bean.JudgeIdentityBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.component.http.CommunityRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 社区（班级）成员列表。点一个成员查看其个人信息。
 * extras："serializeEntity" 社区，"judge_identity" 当前用户在社区中的身份（可为 null）。
 */
public class ClassmateListActivity extends BaseActionbarActivity implements ListCallBack,
		LoadRequesHandlerCallBack, AdapterView.OnItemClickListener {

	/**
	 * The inflated layout, returned by getBaseView.
	 */
	private View baseView;
	private CommunityBean communityBean;
	private JudgeIdentityBean judgeIdentityBean;
	/**
	 * The backing list is shared by the adapter and getList, so rows loaded by the list view
	 * appear in the adapter.
	 */
	private List<Object> list;
	private ClassmateAdapter adapter;
	private BasePullToRefreshListView listView;
	/**
	 * Sends the profile request for a tapped member; its success returns through onSuccess.
	 */
	private BaseLoadRequestHandler requestHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read and the layout inflated before super.onCreate, so getBaseView and
		// actionBarTitle already have values if the base class asks for them during its own setup.
		communityBean = (CommunityBean) getIntent().getSerializableExtra("serializeEntity");
		judgeIdentityBean = (JudgeIdentityBean) getIntent().getSerializableExtra("judge_identity");
		baseView = InflaterUtils.inflater(this, R.layout.community_classmate_list);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		// Finishing here returns before the list, adapter and request handler are created, so none
		// of them exist on this path.
		if (communityBean == null) {
			// 社区页签还没打开过
			ToastUtils.show(this, ResourceUtils.getString(R.string.train_not_community));
			finish();
			return;
		}
		list = new ArrayList<Object>();
		adapter = new ClassmateAdapter(this, list);
		requestHandle = new BaseLoadRequestHandler(this, this);
		// Mode BOTH allows both pulling down and pulling up on the list.
		listView = new BasePullToRefreshListView(this, this, PullToRefreshBase.Mode.BOTH);
		listView.getListView().setOnItemClickListener(this);
		// The first load uses requestTaskUrl and requestTaskParams below, and parses rows as
		// ClassmateBean.
		listView.fristLoadRequest();
	}

	/**
	 * Holds the identity extra, which may be null, for callers that have this activity.
	 */
	public JudgeIdentityBean getJudgeIdentityBean() {
		return judgeIdentityBean;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 第 0 行是列表头
		if (position < 1 || position > list.size()) {
			return;
		}
		ClassmateBean bean = (ClassmateBean) list.get(position - 1);
		requestHandle.sendRequest(RequestTask.getUrl("user/personalInfoDetail"),
				CommunityRequestParams.userInfo(bean.getUser_id()));
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// The raw profile response is handed over unparsed; UserInfoController decides what to
		// show.
		UserInfoController.userInfoCallBack(this, result);
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("community/memberList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// The community id is added to the map the list view supplies, and the same map is
		// returned.
		map.put("community_id", communityBean.getMy_id());
		return map;
	}

	@Override
	public Class<?> parseClass() {
		return ClassmateBean.class;
	}

	/**
	 * No work is needed before or after parsing for this list.
	 */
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
		// Returning null means no cached rows are shown before the network load.
		return null;
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		// A null community gives an empty title; otherwise the community name is followed by "
		// 成员".
		return communityBean == null ? "" : communityBean.getName() + " 成员";
	}
}
