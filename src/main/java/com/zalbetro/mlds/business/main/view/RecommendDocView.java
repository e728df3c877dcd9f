/*
 * Home-page block that lists up to five recommended documents under a title bar whose more button
 * is hidden. The owner must call setHomeController before setView or any tap, because both use the
 * controller. A tap checks login, then asks the controller to fetch the document detail through
 * requestHandle. onSuccess parses the reply with the controller and opens the document screen, or
 * shows an error toast.
 */
package com.zalbetro.mlds.business.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalbetro.mlds.business.doc.bean.DocDetailBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.adapter.RecomDocAdapter;
import com.zalbetro.mlds.business.main.bean.RecommendDocBean;
import com.zalbetro.mlds.business.main.controller.HomeController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.LoginValidateUitls;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 首页内容-推荐文库，最多显示5条，点击后请求文档详情再打开
 */
public class RecommendDocView extends LinearLayout implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	private static final int MAX_COUNT = 5;

	private HomeController controller;
	private MainActivity activity;
	private RecommendTitleView titleView;
	private ListView recommendList;
	private List<RecommendDocBean> list;
	private RecomDocAdapter adapter;
	private BaseLoadRequestHandler requestHandle;

	public RecommendDocView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 只在主页面中使用
		if (context instanceof MainActivity) {
			activity = (MainActivity) context;
			titleView = new RecommendTitleView(context);
			titleView.setTitle("推荐文库");
			// 没有文库的推荐列表接口，不显示更多
			titleView.findViewById(R.id.moreBtn).setVisibility(View.INVISIBLE);
			addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			LayoutInflater.from(context).inflate(R.layout.main_view_recomd_list, this, true);
			recommendList = (ListView) findViewById(R.id.recommendList);
			list = new ArrayList<RecommendDocBean>();
			adapter = new RecomDocAdapter(context, list);
			recommendList.setAdapter(adapter);
			recommendList.setOnItemClickListener(this);
			// Request results for this view come back to its onSuccess.
			requestHandle = new BaseLoadRequestHandler(activity, this);
		}
	}

	public void setHomeController(HomeController controller) {
		this.controller = controller;
	}

	/**
	 * 设置数据，isRequestData 为 true 时是刚请求到的数据，需要保存
	 */
	public void setView(List<RecommendDocBean> dataList, boolean isRequestData) {
		setVisibility(View.VISIBLE);
		// The list is cleared and refilled in place rather than replaced, because it is the same
		// list the adapter was given.
		list.clear();
		Iterator<RecommendDocBean> it = dataList.iterator();
		// Copies at most MAX_COUNT items: with 8 inputs the list gets 5, and with 3 it gets 3.
		for (int i = 0; i < MAX_COUNT; i++) {
			if (it.hasNext()) {
				list.add(it.next());
			} else {
				break;
			}
		}
		adapter.notifyDataSetChanged();
		if (isRequestData) {
			// Only the truncated list of up to five is saved, not the full input.
			controller.saveRecommendDoc(list);
		}
		// The block was made visible above. An empty input hides it again after the adapter
		// refresh and the save.
		if (dataList.size() == 0) {
			setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (LoginValidateUitls.isLogin(activity)) {
			controller.requestDocDetail(requestHandle, list.get(position).getMy_id());
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// A null detail gives the generic error toast instead of opening a screen.
		DocDetailBean detailBean = controller.parseDetailBean(result);
		if (detailBean != null) {
			ActivityUtils.startDocActivity(activity, detailBean);
		} else {
			ToastUtils.show(activity, R.string.common_request_exception);
		}
	}

}
