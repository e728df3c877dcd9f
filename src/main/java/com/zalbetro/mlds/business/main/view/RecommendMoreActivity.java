/*
 * Hosts one recommend-list fragment chosen by the TAGNAME intent extra, and titles the screen to
 * match. initEvent compares the extra with preStr of four string resources in turn. An unknown or
 * missing tag closes the activity without adding any fragment. The back image is the only click
 * handled.
 */
package com.zalbetro.mlds.business.main.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.course.view.AllCourseBFragment;
import com.zalbetro.mlds.business.live.view.RecommendLiveFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.topic.view.TopicRecommendFragment;
import com.zalbetro.mlds.business.train.view.RecommondClassTabFragment;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.utils.ActivityUtils;

/**
 * 首页推荐的“更多”：按 TAGNAME 显示推荐课程、推荐培训班、推荐专题或推荐直播的完整列表
 */
public class RecommendMoreActivity extends SimpleActivity {

	public static final String TAGNAME = "TAGNAME";

	private TextView title_textview;

	@Override
	public int getLayout() {
		return R.layout.main_activity_person_model;
	}

	@Override
	protected void initView() {
		title_textview = (TextView) findViewById(R.id.common_activity_title_textview);
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		String tagName = getIntent().getStringExtra(TAGNAME);
		Fragment fragment;
		// The resource string is the receiver of equals, so a null tag simply matches nothing and
		// falls through to finishing the activity.
		if (preStr(R.string.course_fragment_tag_all_recommend).equals(tagName)) {
			title_textview.setText("推荐课程");
			fragment = new AllCourseBFragment();
			((SimpleFragment) fragment).setFragTag(tagName);
		} else if (preStr(R.string.train_fragment_tag_recommend).equals(tagName)) {
			title_textview.setText("推荐培训班");
			fragment = new RecommondClassTabFragment();
		} else if (preStr(R.string.topic_fragment_tag_recommend).equals(tagName)) {
			title_textview.setText("推荐专题");
			fragment = new TopicRecommendFragment();
		} else if (preStr(R.string.live_fragment_tag_recommend).equals(tagName)) {
			title_textview.setText("推荐直播");
			fragment = new RecommendLiveFragment();
		} else {
			ActivityUtils.finishActivity(mContext);
			return;
		}
		// The fragment is added under the tag name itself. commitAllowingStateLoss lets the commit
		// run even after the state has been saved, but then the change may be lost on restore.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_person_model, fragment, tagName)
				.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		default:
			break;
		}
	}

	@Override
	public SimpleControllerImpl getController() {
		// This screen uses no controller.
		return null;
	}

}
