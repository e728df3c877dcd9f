/*
 * Shows the popularity vote ranking as a pull-to-refresh list. The activity serves as the
 * ListCallBack for its BasePullToRefreshListView, and its overrides give the URL, the page
 * parameters, ZoneBean as the parse type, and the list and adapter they share. After the content
 * view is set, createObject wires these together and fires the first request.
 */
package com.zalbetro.mlds.business.competition.view;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.competition.adapter.VoteRankingAdapter;
import com.zalbetro.mlds.business.competition.bean.ZoneBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.component.http.BaseRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 投票排名列表
 * @fileName VoteRankingActivity.java
 * @package com.zalbetro.mlds.business.competition.view 
 *
 */
public class VoteRankingActivity extends BaseActionbarActivity implements ListCallBack {
	
	protected List list;
	protected VoteRankingAdapter adapter;
	protected BasePullToRefreshListView listView;
	
	private View view;
	protected void onCreate(Bundle savedInstanceState) {
		// The view is assigned before super.onCreate, so getBaseView no longer returns null from
		// that point.
		view = InflaterUtils.inflater(this, R.layout.vote_ranking_activity);
		super.onCreate(savedInstanceState);
		setContentView(view);
		createObject();
	}
	
	private void createObject(){
		list = new ArrayList();
		// The adapter and getList share one list. This screen passes 2 as the adapter's third
		// argument, while the finals and score screens pass 1.
		adapter = new VoteRankingAdapter(this,list,2);
		// Mode.BOTH allows refresh gestures from the top and the bottom.
		listView = new BasePullToRefreshListView(this,this, PullToRefreshBase.Mode.BOTH);
		listView.getListView().setDivider(null);
		listView.fristLoadRequest();
	}
	@Override
	public String requestTaskUrl() {
		return UrlConstants.COMPETITION_LECTURE_ZONE_LIST;
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> requestParams) {
		// The map handed in is ignored. The parameters always come from petitionPageParams with
		// the argument 1.
		return BaseRequestParams.petitionPageParams(1);
	}

	@Override
	public Class<?> parseClass() {
		return ZoneBean.class;
	}

	@Override
	public void startParseJson(String jsonString) {
		
	}

	@Override
	public void endParseJson(String jsonString) {
		
	}

	@Override
	public ListAdapter getAdapter() {
		return this.adapter;
	}

	@Override
	public List getList() {
		return this.list;
	}

	@Override
	public View getBaseView() {
		return this.view;
	}

	@Override
	public List loadLocalCache() {
		// Returning null supplies no cached rows ahead of the network response.
		return null;
	}

	@Override
	public String actionBarTitle() {
		return "最佳人气选排名";
	}

}
