/*
 * Hosts a single CommunityByDynamicTalkFragment for the community passed in the extras, and adds a
 * send button to the action bar. The button opens SendTalkActivity from the fragment, so that
 * page's result returns to the fragment's list rather than to this activity. Only the community is
 * forwarded to the send page; the identity extra goes to the fragment alone.
 */
package com.zalbetro.mlds.business.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalbetro.mlds.business.community.bean.CommunityBean;
import com.zalbetro.mlds.business.community.bean.JudgeIdentityBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.utils.ActionBarUtils;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个社区的动态页：标题为社区名，右上角"发表"打开发表动态页，返回后动态列表刷新。
 * extras："serializeEntity" 社区，"judge_identity" 当前用户在社区中的身份。
 */
public class CommunityTalkActivity extends BaseActionbarActivity implements View.OnClickListener {

	private View baseView;
	private CommunityBean communityBean;
	private JudgeIdentityBean judgeIdentityBean;
	private CommunityByDynamicTalkFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read and the layout inflated before super.onCreate, so getBaseView and
		// actionBarTitle have values while the base class sets up the action bar.
		communityBean = (CommunityBean) getIntent().getSerializableExtra("serializeEntity");
		judgeIdentityBean = (JudgeIdentityBean) getIntent().getSerializableExtra("judge_identity");
		baseView = InflaterUtils.inflater(this, R.layout.community_activity_talk);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		// The send button is shown and labelled first, and only then fetched from the layout to
		// attach the click listener.
		super.displaySendBtn(R.string.send);
		ActionBarUtils.getSendView(baseView).setOnClickListener(this);
		// The fragment is given tabTag 0; a null community or identity is passed through
		// unchanged.
		fragment = new CommunityByDynamicTalkFragment(communityBean, judgeIdentityBean, 0);
		// commitAllowingStateLoss lets the replace go through even after state has been saved, at
		// the cost of the fragment being dropped if the activity is restored.
		getSupportFragmentManager().beginTransaction().replace(R.id.contentView, fragment).commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		// 从动态列表页启动，结果（20）交给它刷新
		Map<String, Object> map = new HashMap<String, Object>();
		// Only the community is sent; SendTalkActivity gets no identity extra from here.
		map.put("serializeEntity", communityBean);
		Intent intent = ActivityUtils.setIntent(this, SendTalkActivity.class, map);
		fragment.startActivityForResult(intent, 20);
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return communityBean == null ? "" : communityBean.getName();
	}
}
