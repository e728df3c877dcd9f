/*
 * Shows a single-load list of competition zones under a banner header, for the lecture, lesson or
 * project contest chosen by the int tag (0, 1 or 2). onCreateView inflates the layout, reads tag
 * back from the arguments and calls createObject. createObject builds the header, the adapter over
 * the shared list, and a BasePullToRefreshListView that takes this fragment as its ListCallBack
 * and starts the first load. The list view then calls back for the URL, parameters, bean class,
 * adapter and list, and getAdapter also reloads the banner from the page data the list view holds.
 */
package com.zalbetro.mlds.business.competition.view.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.competition.adapter.com.ZoneListAdapter;
import com.zalbetro.mlds.business.competition.bean.ZoneBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.component.http.BaseRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LecturerZoneFragment extends BaseFragment implements
		ListCallBack {

	protected List list;

	protected ZoneListAdapter adapter;

	protected BasePullToRefreshListView listView;

	private View view;

	private View header;

	ImageView banner;

	private int tag = 0;

	private int defaultImag = R.drawable.competition_lecturer_default_bg;

	/**
	 * The tag is also stored in the arguments, so a copy that Android rebuilds through the
	 * no-argument constructor still finds it in onCreateView.
	 */
	public LecturerZoneFragment(int tag) {
		this.tag = tag;
		Bundle args = new Bundle();
		args.putInt("tag", tag);
		setArguments(args);
	}

	public LecturerZoneFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated before super.onCreateView, so view is already set if the base class reaches
		// getBaseView during that call.
		view = inflater.inflate(R.layout.competition_common_refresh_list, null);
		super.onCreateView(inflater, container, savedInstanceState);
		tag = getArguments().getInt("tag");
		createObject();
		return view;
	}

	private void createObject() {

		header = InflaterUtils.inflater(getActivity(),
				R.layout.lecturer_zone_one_header);

		header.findViewById(R.id.title).setVisibility(View.GONE);

		banner = (ImageView) header.findViewById(R.id.banner);

		list = new ArrayList();

		adapter = new ZoneListAdapter(getActivity(), list, tag);

		// Pull gestures are off (Mode.DISABLED), so the rows come from the fristLoadRequest below
		// rather than from pulling.
		listView = new BasePullToRefreshListView(getActivity(), this,
				PullToRefreshBase.Mode.DISABLED);

		listView.getListView().setDivider(null);

		// Added before the first load, so it is already in place before any adapter is set; older
		// Android versions accept header views only before setAdapter.
		listView.getListView().addHeaderView(header);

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
		// Tags 0, 1 and 2 pick the lecture, lesson and project zone URLs; for example, the course
		// screen creates this with tag 1 and gets COMPETITION_LESSON_ZONE_LIST. Any other tag
		// yields an empty string.
		return tag == 0 ? UrlConstants.COMPETITION_LECTURE_ZONE_LIST : tag == 1 ? UrlConstants.COMPETITION_LESSON_ZONE_LIST
				: tag == 2 ? UrlConstants.COMPETITION_PROJECT_ZONE_LIST : "";
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// The incoming map is ignored and page 1 is always requested, which matches a list that is
		// loaded once with pulling disabled.
		return BaseRequestParams.petitionPageParams(1);
	}

	@Override
	public Class<?> parseClass() {
		return ZoneBean.class;
	}

	@Override
	public void startParseJson(String result) {

	}

	@Override
	public void endParseJson(String result) {

	}

	@Override
	public ListAdapter getAdapter() {
		// listView stays null until createObject assigns it, so any earlier call skips the banner
		// and only returns the adapter.
		if (listView != null) {
			ZXYApplication.imageLoader.displayImage(listView.getPageMgrBean()
					.getBanner(), banner);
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
