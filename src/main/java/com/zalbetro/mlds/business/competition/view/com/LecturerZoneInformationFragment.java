/*
 * Shows a pageable news list under a banner header for the lecture, lesson or project contest
 * chosen by the int tag (0, 1 or 2). It follows the same steps as the zone list: onCreateView
 * restores tag from the arguments, and createObject builds the header, the adapter over list and a
 * BasePullToRefreshListView with this fragment as ListCallBack, then starts the first load. Unlike
 * the zone list, pulling works in both directions, the header title stays visible, and the
 * parameters the list view passes in are sent unchanged.
 */
package com.zalbetro.mlds.business.competition.view.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.competition.adapter.com.InformationAdapter;
import com.zalbetro.mlds.business.competition.bean.InformationBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LecturerZoneInformationFragment extends BaseFragment implements
		ListCallBack {

	protected List list;

	protected InformationAdapter adapter;

	protected BasePullToRefreshListView listView;

	private View view;

	private View header;

	ImageView banner;

	private int tag = 0;

	private int defaultImag = R.drawable.competition_lecturer_default_bg;
	
	boolean isloading = true;

	/**
	 * Keeping tag in the arguments lets a fragment recreated through the no-argument constructor
	 * recover it in onCreateView.
	 */
	public LecturerZoneInformationFragment(int tag) {
		this.tag = tag;
		Bundle args = new Bundle();
		args.putInt("tag", tag);
		setArguments(args);
	}

	public LecturerZoneInformationFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.common_refresh_list, null);
		super.onCreateView(inflater, container, savedInstanceState);
		tag = getArguments().getInt("tag");
		createObject();
		return view;
	}

	private void createObject() {

		header = InflaterUtils.inflater(getActivity(),
				R.layout.lecturer_zone_one_header);

		banner = (ImageView) header.findViewById(R.id.banner);

		list = new ArrayList();

		adapter = new InformationAdapter(getActivity(), list);

		// Mode.BOTH enables pull-down refresh and pull-up loading of further pages.
		listView = new BasePullToRefreshListView(getActivity(), this,
				PullToRefreshBase.Mode.BOTH);

		listView.getListView().addHeaderView(header);

		listView.getListView().setDivider(null);

		listView.fristLoadRequest();
		
		ZXYApplication.imageLoader.displayImage("", banner, ImageLoaderHelper.configDisplay(defaultImag,
				defaultImag, defaultImag));
	}

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}

	@Override
	public String requestTaskUrl() {
		// Tags 0, 1 and 2 pick the lecture, lesson and project news URLs; the course screen passes
		// 1, which gives COMPETITION_LESSON_ONTEST_NEWS_LIST. Other tags give an empty string.
		return tag == 0 ? UrlConstants.COMPETITION_LECTURE_ONTEST_NEWS_LIST : tag == 1 ? UrlConstants.COMPETITION_LESSON_ONTEST_NEWS_LIST
				: tag == 2 ? UrlConstants.COMPETITION_PROJECT_ONTEST_NEWS_LIST : "";
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// The map is returned unchanged, so whatever paging values the list view put in it reach
		// the request.
		return map;
	}

	@Override
	public Class<?> parseClass() {
		return InformationBean.class;
	}

	@Override
	public void startParseJson(String result) {

	}

	@Override
	public void endParseJson(String result) {

	}

	@Override
	public ListAdapter getAdapter() {
		// Skips calls made before createObject assigns listView. Once it exists, the banner is
		// reloaded from the page data, with defaultImag used for all three display states.
		if (listView != null) {
			ZXYApplication.imageLoader.displayImage(listView.getPageMgrBean()
					.getBanner(), banner,ImageLoaderHelper.configDisplay(defaultImag,
							defaultImag, defaultImag));
			isloading = false;
		}
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	@Override
	public View getBaseView() {
		return view;
	}

	@Override
	public List loadLocalCache() {
		return null;
	}

}
