/*
 * Home-page block that shows up to three recommended topics. Its more button opens
 * RecommendMoreActivity with the topic recommend tag. It keeps two parallel lists, filled in the
 * same loop so that index i matches in both. list holds the original beans for saving through the
 * controller. showList holds the converted TopicBean copies for TopicAdapter. A tap needs login
 * and opens TopicDetailsActivity with the TopicBean at that position, with no network request.
 * setHomeController must come before setView with isRequestData true.
 */
package com.zalbetro.mlds.business.main.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.bean.RecommendTopicBean;
import com.zalbetro.mlds.business.main.controller.HomeController;
import com.zalbetro.mlds.business.topic.adapter.TopicAdapter;
import com.zalbetro.mlds.business.topic.bean.TopicBean;
import com.zalbetro.mlds.business.topic.view.TopicDetailsActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.LoginValidateUitls;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 首页内容-推荐专题，最多显示3条，点击进入专题详情
 */
public class RecommendTopicView extends LinearLayout implements AdapterView.OnItemClickListener {

	private static final int MAX_COUNT = 3;

	private HomeController controller;
	private MainActivity activity;
	private RecommendTitleView titleView;
	private ListView recommendList;
	private List<RecommendTopicBean> list;
	private List<TopicBean> showList;
	private TopicAdapter adapter;

	public RecommendTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		if (context instanceof MainActivity) {
			activity = (MainActivity) context;
			titleView = new RecommendTitleView(context);
			titleView.setTitle("推荐专题");
			titleView.setRecommendMoreImpl(new RecommendTitleView.RecommendMoreImpl() {

				@Override
				public void recommendClick() {
					Intent intent = new Intent(activity, RecommendMoreActivity.class);
					intent.putExtra("TAGNAME", ResourceUtils.getString(R.string.topic_fragment_tag_recommend));
					ActivityUtils.startActivity(activity, intent);
				}
			});
			addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			LayoutInflater.from(context).inflate(R.layout.main_view_recomd_list, this, true);
			recommendList = (ListView) findViewById(R.id.recommendList);
			list = new ArrayList<RecommendTopicBean>();
			showList = new ArrayList<TopicBean>();
			adapter = new TopicAdapter(context, showList);
			recommendList.setAdapter(adapter);
			recommendList.setOnItemClickListener(this);
		}
	}

	public void setHomeController(HomeController controller) {
		this.controller = controller;
	}

	/**
	 * 设置数据，isRequestData 为 true 时是刚请求到的数据，需要保存
	 */
	public void setView(List<RecommendTopicBean> dataList, boolean isRequestData) {
		setVisibility(View.VISIBLE);
		list.clear();
		// Both lists are cleared together so that they stay the same length and aligned by index.
		showList.clear();
		Iterator<RecommendTopicBean> it = dataList.iterator();
		for (int i = 0; i < MAX_COUNT; i++) {
			if (it.hasNext()) {
				RecommendTopicBean bean = it.next();
				list.add(bean);
				showList.add(toTopicBean(bean));
			} else {
				break;
			}
		}
		adapter.notifyDataSetChanged();
		if (isRequestData) {
			// The saved list holds the original recommend beans, not the converted copies.
			controller.saveRecommendTopic(list);
		}
		if (dataList.size() == 0) {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Only id, title, description and cover are copied; every other TopicBean field keeps its
	 * default.
	 */
	private TopicBean toTopicBean(RecommendTopicBean bean) {
		TopicBean topicBean = new TopicBean();
		topicBean.setMy_id(bean.getMy_id());
		topicBean.setTitle(bean.getTitle());
		topicBean.setDescription(bean.getDescription());
		topicBean.setCover(bean.getCover());
		return topicBean;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (LoginValidateUitls.isLogin(activity)) {
			// showList is what the adapter displays, so position maps to it directly.
			ActivityUtils.startActivity(activity, TopicDetailsActivity.class, showList.get(position));
		}
	}

}
