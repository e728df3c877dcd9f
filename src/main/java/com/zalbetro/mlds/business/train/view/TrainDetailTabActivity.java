/*
 * Hosts a training class's detail screen with four radio-button tabs: guide, schedule,
 * questionnaire and class community. RadioGroupFragmentManager swaps each tab's fragment into one
 * container. The class detail is read from the Intent extra "train_class_detail" before anything
 * else, and the community tab and the edit and friend buttons depend on it. Tab fragments are
 * created on first selection and then reused. A resize listener shows or hides the tab bar while
 * the keyboard is open over a community talk fragment.
 */
package com.zalbetro.mlds.business.train.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.community.base.BaseCommunityTalkFragment;
import com.zalbetro.mlds.business.community.bean.CommunityBean;
import com.zalbetro.mlds.business.community.bean.JudgeIdentityBean;
import com.zalbetro.mlds.business.community.view.ClassmateListActivity;
import com.zalbetro.mlds.business.community.view.CommunityByDynamicTalkFragment;
import com.zalbetro.mlds.business.community.view.SendTalkActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.bean.TrainClassDetail;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.zalbetro.mlds.common.myview.layout.HiddenKeyBookLayout;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.AnimUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 培训班详情（指南、课程安排、问卷、班级社区）
 *
 */

public class TrainDetailTabActivity extends BaseActivity implements View.OnClickListener {
	private View baseView;
	private RadioGroupFragmentManager manager;
	private Fragment guideFragment;
	private Fragment scheduleFragment;
	private Fragment questionnaireFragment;
	private Fragment classmateFragment;
	private RadioGroup mRgHost;
	/**
	 * Holds the radio button id of the last guide, schedule or questionnaire tab opened. It starts
	 * at 0. The community branch never writes it, so a refused switch can check the previous tab
	 * again.
	 */
	private int index = 0;
	private ImageView edit, friend;
	private TextView sendBtn, actionbarTitle;
	private Fragment currentFragment;

	/*
	 * 社区
	 */
	public CommunityBean communityBean;
	/**
	 * Stays null, like communityBean, until the community tab is first opened, when
	 * setCommunityData builds both.
	 */
	private JudgeIdentityBean judgeIdentityBean;

	/*
	 * 研修信息
	 */
	public static final String SIGNED = "1";
	public static final String UN_SIGNED = "2";
	private TrainClassDetail classDetailBean;

	public TrainClassDetail getClassDetailBean() {
		return classDetailBean;
	}

	public void setClassDetailBean(TrainClassDetail classDetailBean) {
		this.classDetailBean = classDetailBean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The class detail must be set before super.onCreate and initUi run, since later steps
		// read it.
		getIntentData();
		baseView = InflaterUtils.inflater(this, R.layout.train_fragment_detail_by_sign_up);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initUi();
	}

	private void getIntentData() {
		classDetailBean = (TrainClassDetail) getIntent().getSerializableExtra("train_class_detail");
	}

	private void initUi() {
		((View) baseView.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.finishActivity(TrainDetailTabActivity.this);
			}
		});
		actionbarTitle = ((TextView) baseView.findViewById(R.id.action_bar_title));
		sendBtn = ((TextView) baseView.findViewById(R.id.btn_sgin));
		baseView.findViewById(R.id.send_btn).setVisibility(View.GONE);

		edit = ((ImageView) baseView.findViewById(R.id.iv_edit));
		friend = ((ImageView) baseView.findViewById(R.id.iv_friend));

		edit.setOnClickListener(this);
		friend.setOnClickListener(this);

		manager = new RadioGroupFragmentManager(getSupportFragmentManager(), R.id.train_tab_content);
		mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
		mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// Each tab creates its fragment only when the field is null and then reuses it.
				// index records the tab so the community branch can fall back to it.
				case R.id.rb1:
					if (guideFragment == null) {
						guideFragment = new GuideTabFragment();
					}

					manager.switchFragments(guideFragment);
					index = R.id.rb1;
					currentFragment = guideFragment;
					break;
				case R.id.rb2:
					if (scheduleFragment == null) {
						scheduleFragment = new ScheduleTabFragment();
					}

					manager.switchFragments(scheduleFragment);
					index = R.id.rb2;
					currentFragment = scheduleFragment;
					break;
				case R.id.rb3:
					if (questionnaireFragment == null) {
						questionnaireFragment = new QuestionnaireTabFragment();
					}

					manager.switchFragments(questionnaireFragment);
					index = R.id.rb3;
					currentFragment = questionnaireFragment;
					break;
				case R.id.rb4:
					// Without a community id, a toast is shown and the previous tab is checked
					// again, which re-enters this listener. For example, from the schedule tab
					// index is R.id.rb2, so check(index) re-runs the rb2 branch.
					if (disabledCommunity()) {
						setCommunityData();
						manager.switchFragments(classmateFragment);
					} else {
						mRgHost.check(index);
					}
					currentFragment = classmateFragment;
					break;
				}
			}
		});

		// Clicking the first child checks it and opens that tab through the listener above, so the
		// listener must be registered first.
		mRgHost.getChildAt(0).performClick();

		HiddenKeyBookLayout layout = (HiddenKeyBookLayout) findViewById(R.id.HiddenKeyBookLayout);
		layout.setOnResizeListener(new HiddenKeyBookLayout.InputListener() {
			@Override
			public void OnInputListener(boolean isHideInput) {
				// Only community talk fragments react. When the keyboard hides, the tab bar
				// returns and optLayout is hidden. When the keyboard shows, the bar hides only if
				// optLayout is visible.
				if(currentFragment instanceof BaseCommunityTalkFragment) {
					if (isHideInput) {// 隐藏键盘
						mRgHost.setVisibility(View.VISIBLE);
						if (((BaseCommunityTalkFragment) currentFragment).optLayout != null) {
							((BaseCommunityTalkFragment) currentFragment).optLayout.setVisibility(View.GONE);
						}
					} else {// 显示键盘
						if (((BaseCommunityTalkFragment) currentFragment).optLayout != null) {
							if (((BaseCommunityTalkFragment) currentFragment).optLayout.getVisibility() == View.VISIBLE) {
								mRgHost.setVisibility(View.GONE);
							} else {
								mRgHost.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 是否有群组
	 */
	private boolean disabledCommunity() {
		// Returns true when the class has a community id. An empty id shows a toast and returns
		// false.
		boolean isResult = true;
		if (StringUtils.isEmpty(classDetailBean.getCommunity_id())) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.train_not_community));
			isResult = false;
		}
		return isResult;
	}

	private void setCommunityData() {
		// Runs its body only once: the fragment and both beans are built on the first visit to the
		// community tab and kept afterwards. Community type "2" is set on both beans.
		if (classmateFragment == null) {
			communityBean = new CommunityBean();
			communityBean.setMy_id(classDetailBean.getCommunity_id());
			communityBean.setName(classDetailBean.getName());
			communityBean.setCommunity_type("2");
			judgeIdentityBean = new JudgeIdentityBean();
			judgeIdentityBean.setIs_company("1");
			judgeIdentityBean.setCommunity_type("2");
			judgeIdentityBean.setIdentity(classDetailBean.getIdentity());
			classmateFragment = new CommunityByDynamicTalkFragment(communityBean, judgeIdentityBean, 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Relies on the community tab having been opened, because classmateFragment is created
		// only there. The result returns to that fragment with request code 20.
		case R.id.iv_edit:// 编辑
			Map<String, Object> map = new HashMap<String, Object>();
			if (communityBean != null)
				map.put("serializeEntity", communityBean);

			Intent intent = ActivityUtils.setIntent(this, SendTalkActivity.class, map);
			classmateFragment.startActivityForResult(intent, 20);
			AnimUtils.inAnim(TrainDetailTabActivity.this);
			break;
		case R.id.iv_friend:// 好友
			Map<String, Object> map1 = new HashMap<String, Object>();
			// communityBean and judgeIdentityBean stay null until the community tab has been
			// opened.
			map1.put("serializeEntity", communityBean);
			map1.put("judge_identity", judgeIdentityBean);
			ActivityUtils.startActivity(this, ClassmateListActivity.class, map1);
			break;
		}
	}

	public TextView getSendBtn() {
		return sendBtn;
	}

	/**
	 * Takes a Button, which is a TextView subclass, so it fits the TextView field.
	 */
	public void setSendBtn(Button sendBtn) {
		this.sendBtn = sendBtn;
	}

	public ImageView getEdit() {
		return edit;
	}

	public void setEdit(ImageView edit) {
		this.edit = edit;
	}

	public ImageView getFriend() {
		return friend;
	}

	public void setFriend(ImageView friend) {
		this.friend = friend;
	}

	public TextView getActionbarTitle() {
		return actionbarTitle;
	}

	public void setActionbarTitle(TextView actionbarTitle) {
		this.actionbarTitle = actionbarTitle;
	}

}
