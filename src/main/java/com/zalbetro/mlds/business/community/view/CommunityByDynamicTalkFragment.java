/*
 * Shows the posts of one community by giving the base talk fragment the trends URL and a
 * community_id parameter. When its host is TrainDetailTabActivity, the fragment takes over that
 * activity's title and action buttons each time it becomes visible. When hidden, it hides the base
 * class's optLayout instead. In any other host, such as CommunityTalkActivity, the action-bar code
 * does nothing.
 */
package com.zalbetro.mlds.business.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.community.base.BaseCommunityTalkFragment;
import com.zalbetro.mlds.business.community.bean.CommunityBean;
import com.zalbetro.mlds.business.community.bean.JudgeIdentityBean;
import com.zalbetro.mlds.business.train.view.TrainDetailTabActivity;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 一个社区（班级社区或公开社区）的动态列表。
 * 放在培训班详情里时，标题改为社区名，并显示"发表"和"同学"两个按钮。
 */
public class CommunityByDynamicTalkFragment extends BaseCommunityTalkFragment {

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them; an
	 * instance made this way has no community, and the null checks below cover that.
	 */
	public CommunityByDynamicTalkFragment() {
	}

	public CommunityByDynamicTalkFragment(CommunityBean communityBean, JudgeIdentityBean judgeIdentityBean, int tabTag) {
		super(communityBean, judgeIdentityBean, tabTag);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The action bar is set up after the base view exists, which is also the first time the
		// fragment is visible.
		showActionBarMenu();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing again reapplies the title and buttons, because another tab in the same activity
		// may have changed them while this one was hidden.
		if (!hidden) {
			showActionBarMenu();
		} else if (optLayout != null) {
			optLayout.setVisibility(View.GONE);
		}
	}

	private void showActionBarMenu() {
		if (getActivity() instanceof TrainDetailTabActivity) {
			TrainDetailTabActivity activity = (TrainDetailTabActivity) getActivity();
			activity.getActionbarTitle().setText(communityBean == null ? "" : communityBean.getName());
			// The send button is hidden while the edit and friend buttons are shown, and hiding
			// uses INVISIBLE, so it keeps its space.
			activity.getSendBtn().setVisibility(View.INVISIBLE);
			activity.getEdit().setVisibility(View.VISIBLE);
			activity.getFriend().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("community/trends/trendsList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// With no community bean, an empty community_id is sent instead of null.
		map.put("community_id", communityBean == null ? "" : communityBean.getMy_id());
		return map;
	}
}
