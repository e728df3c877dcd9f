/*
 * Shows up to five recommended courses in a list on the main screen. Its title bar's more button
 * opens RecommendMoreActivity. The constructor inflates the layout and builds the adapter and
 * request handler only when the context is a MainActivity. setView refills the list and sets
 * visibility. A logged-in click asks HomeController for the course brief through requestHandle,
 * and onSuccess parses it and opens the course screen. setHomeController must be called before any
 * click or any setView call with isRequestData true.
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

import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.adapter.RecomCourseAdapter;
import com.zalbetro.mlds.business.main.bean.RecommendCourseBean;
import com.zalbetro.mlds.business.main.controller.HomeController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.LoginValidateUitls;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecommendCourseView extends LinearLayout implements AdapterView.OnItemClickListener,
		LoadRequesHandlerCallBack {

	private HomeController controller;
	private MainActivity activity;
	private RecommendTitleView recommendCourseTitle;
	private ListView recommendList;
	private List<RecommendCourseBean> list;
	private RecomCourseAdapter adapter;
	private BaseLoadRequestHandler requestHandle;

	public RecommendCourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In any other context nothing is inflated and the list, adapter and handler stay null.
		if (context instanceof MainActivity) {
			activity = (MainActivity) context;
			LayoutInflater.from(context).inflate(R.layout.main_view_recomd_list, this, true);
			recommendList = (ListView) findViewById(R.id.recommendList);
			list = new ArrayList<RecommendCourseBean>();
			adapter = new RecomCourseAdapter(context, list);
			recommendList.setAdapter(adapter);
			recommendList.setOnItemClickListener(this);
			requestHandle = new BaseLoadRequestHandler(activity, this);
		}

	}

	public void setHomeController(HomeController controller) {
		this.controller = controller;
	}

	/**
	 * 修改推荐课程的UI
	 */

	public void setView(List<RecommendCourseBean> dataList, boolean isRequestData) {

		// The title view is looked up in the activity's layout, not inside this view.
		recommendCourseTitle = (RecommendTitleView) activity.findViewById(R.id.recommendCourseTitle);
		setVisibility(View.VISIBLE);
		recommendCourseTitle.setVisibility(View.VISIBLE);
		list.clear();
		Iterator<RecommendCourseBean> it = dataList.iterator();

		// Copies at most five beans in order. For example, 8 beans give the first 5 and 3 beans
		// give all 3. dataList must not be null, since its iterator is taken first.
		for (int i = 0; i < 5; i++) {
			if (it.hasNext()) {
				list.add(it.next());
			} else {
				break;
			}
		}
		adapter.notifyDataSetChanged();
		if (isRequestData) {
			// Only freshly requested data is saved through the controller; redisplayed data is not
			// saved again.
			controller.saveRecommendCourse(list);
		}
		recommendCourseTitle.setRecommendMoreImpl(new RecommendTitleView.RecommendMoreImpl() {

			@Override
			public void recommendClick() {
				Intent intent = new Intent(activity, RecommendMoreActivity.class);
				intent.putExtra("TAGNAME", ResourceUtils.getString(R.string.course_fragment_tag_all_recommend));
				ActivityUtils.startActivity(activity, intent);
			}
		});
		// An empty list hides both views. Fewer than five hides the more button but keeps its
		// space. Five or more shows it, so exactly 5 shows the button.
		if (dataList != null && dataList.size() == 0) {
			setVisibility(View.GONE);
			recommendCourseTitle.setVisibility(View.GONE);
		} else if (dataList != null && dataList.size() < 5) {
			recommendCourseTitle.findViewById(R.id.moreBtn).setVisibility(View.INVISIBLE);
		} else {
			recommendCourseTitle.findViewById(R.id.moreBtn).setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(LoginValidateUitls.isLogin(activity)){
			// The position indexes the displayed list of at most five beans.
			RecommendCourseBean bean = list.get(position);
			controller.requestCourseBrief(requestHandle, bean.getMy_id());
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String strResult) {
		// A null parse result shows the request-exception toast instead of opening the course.
		DetailBriefBean scromCategory = controller.parseDetailBrief(strResult);
		if (scromCategory != null) {
			ActivityUtils.startCourseActivity(activity, scromCategory, 0);
		} else {
			ToastUtils.show(activity, R.string.common_request_exception);
		}
	}

}
