/*
 * Home-page block that shows up to two recommended lives. Its more button opens
 * RecommendMoreActivity with the live recommend tag. As with the other recommend blocks,
 * setHomeController must come before setView or any tap. A tap needs login, then the controller
 * requests the live detail through requestHandle. onSuccess parses the reply as a LiveBean and
 * enters it via IntoLiveDetail with the source "recommend".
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

import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.live.controller.IntoLiveDetail;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.adapter.RecomLiveAdapter;
import com.zalbetro.mlds.business.main.bean.RecommendLiveBean;
import com.zalbetro.mlds.business.main.controller.HomeController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.LoginValidateUitls;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 首页内容-推荐直播，最多显示2条，点击后请求直播详情再进入直播
 */
public class RecommendLiveView extends LinearLayout implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	private static final int MAX_COUNT = 2;

	private HomeController controller;
	private MainActivity activity;
	private RecommendTitleView titleView;
	private ListView recommendList;
	private List<RecommendLiveBean> list;
	private RecomLiveAdapter adapter;
	private BaseLoadRequestHandler requestHandle;

	public RecommendLiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		if (context instanceof MainActivity) {
			activity = (MainActivity) context;
			titleView = new RecommendTitleView(context);
			titleView.setTitle("推荐直播");
			// The TAGNAME value must equal the string RecommendMoreActivity compares against, or
			// that screen closes at once.
			titleView.setRecommendMoreImpl(new RecommendTitleView.RecommendMoreImpl() {

				@Override
				public void recommendClick() {
					Intent intent = new Intent(activity, RecommendMoreActivity.class);
					intent.putExtra("TAGNAME", ResourceUtils.getString(R.string.live_fragment_tag_recommend));
					ActivityUtils.startActivity(activity, intent);
				}
			});
			addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			LayoutInflater.from(context).inflate(R.layout.main_view_recomd_list, this, true);
			recommendList = (ListView) findViewById(R.id.recommendList);
			list = new ArrayList<RecommendLiveBean>();
			adapter = new RecomLiveAdapter(context, list);
			recommendList.setAdapter(adapter);
			recommendList.setOnItemClickListener(this);
			requestHandle = new BaseLoadRequestHandler(activity, this);
		}
	}

	public void setHomeController(HomeController controller) {
		this.controller = controller;
	}

	/**
	 * 设置数据，isRequestData 为 true 时是刚请求到的数据，需要保存
	 */
	public void setView(List<RecommendLiveBean> dataList, boolean isRequestData) {
		setVisibility(View.VISIBLE);
		list.clear();
		Iterator<RecommendLiveBean> it = dataList.iterator();
		// For example, with 5 lives only the first 2 are shown and saved.
		for (int i = 0; i < MAX_COUNT; i++) {
			if (it.hasNext()) {
				list.add(it.next());
			} else {
				break;
			}
		}
		adapter.notifyDataSetChanged();
		if (isRequestData) {
			controller.saveRecommendLive(list);
		}
		// 少于两条时隐藏“更多”
		titleView.findViewById(R.id.moreBtn).setVisibility(dataList.size() < 2 ? View.INVISIBLE : View.VISIBLE);
		// Empty input hides the whole block, after the button state has been set.
		if (dataList.size() == 0) {
			setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (LoginValidateUitls.isLogin(activity)) {
			controller.requestLiveDetail(requestHandle, list.get(position).getMy_id());
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// Parse exceptions are caught and leave live as null, so a bad reply and a null parse both
		// end in the error toast.
		LiveBean live = null;
		try {
			live = JsonUtils.parseToObjectBean(result, LiveBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (live != null) {
			IntoLiveDetail.intoDetail(activity, live, "recommend");
		} else {
			ToastUtils.show(activity, R.string.common_request_exception);
		}
	}

}
