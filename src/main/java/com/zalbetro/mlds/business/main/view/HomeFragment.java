/*
 * Builds the home tab: a grid of modules built from string arrays, a banner, and five
 * recommendation sections. On the first onResume the sections are filled from data the controller
 * already holds, passing false. Pull-to-refresh requests sys/indexInfo, and recommendHandler
 * parses the reply into a HomeListBean and redraws every section with true. A grid tap is routed
 * by title: competition loads a menu list through requestHandle and opens CompetitionActivity in
 * onSuccess, certificate shows a pending popup, and every other module needs login and then
 * switches fragments through FragmentController. The module arrays are all indexed by grid
 * position, so their orders must match.
 */
package com.zalbetro.mlds.business.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbetro.mlds.business.competition.base.BasePopupWindow;
import com.zalbetro.mlds.business.competition.bean.CompetitionType;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.course.view.CourseFragment;
import com.zalbetro.mlds.business.doc.view.DocFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.adapter.HomeGridAdapter;
import com.zalbetro.mlds.business.main.bean.BannerBean;
import com.zalbetro.mlds.business.main.bean.HomeListBean;
import com.zalbetro.mlds.business.main.bean.HomeShowBean;
import com.zalbetro.mlds.business.main.bean.RecommendCourseBean;
import com.zalbetro.mlds.business.main.bean.RecommendDocBean;
import com.zalbetro.mlds.business.main.bean.RecommendLiveBean;
import com.zalbetro.mlds.business.main.bean.RecommendTopicBean;
import com.zalbetro.mlds.business.main.bean.RecommendTrainBean;
import com.zalbetro.mlds.business.main.controller.FragmentController;
import com.zalbetro.mlds.business.main.controller.HomeController;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.myview.popupwindow.OpenOfflinePopWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.LogUtils;
import com.zalbetro.mlds.common.utils.LoginValidateUitls;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.receiver.NetWorkReceiverImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener, NetWorkReceiverImpl, AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	private HomeGridAdapter adapter;
	private GridView mGridView;
	private List<HomeShowBean> homeShowBeans;
	private BannerView bannerView;
	private Context mContext;
	/**
	 * Length of home_item; the icon and background arrays are indexed up to it, so each must be at
	 * least this long.
	 */
	private int modelCount;
	private PullToRefreshScrollView baseView;
	private RecommendTopicView rTopicView;
	private RecommendCourseView rCourseView;
	private RecommendDocView rDocView;
	private RecommendLiveView rLiveView;
	private RecommendTrainView rTrainView;
	private HomeController controller;
	/**
	 * Read by createFragment at the tapped grid position, so these arrays must follow the same
	 * order as home_item.
	 */
	private String[] fragClassNames;
	private String[] modelTitles;
	private String[] modelImages;
	private String[] modelImageBgs;
	/**
	 * Limits the cached-data load to the first onResume after initEvent resets it to false, so a
	 * recreated view loads the cache again.
	 */
	private boolean isLoadCarchData;
	private String[] fragmentTitle;
	private String[] fragmentTag;
	private BaseLoadRequestHandler requestHandle;
	private View topView;

	/**
	 * Receives RequestTask results: what 3 carries the JSON reply in obj, while 4 and 7 are shown
	 * as one generic error. Both handled paths end the pull-to-refresh indicator.
	 */
	private Handler recommendHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					// A parse or display failure is caught, so the refresh indicator below is
					// still stopped.
					HomeListBean homeListBeans = (HomeListBean) JsonUtils.parseToObjectBean((String) msg.obj, HomeListBean.class);
					setHomeListBeans(homeListBeans);
				} catch (Exception e) {
					e.printStackTrace();
				}
				baseView.onRefreshComplete();
				break;
			case 4:
			case 7:
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
				baseView.onRefreshComplete();
				break;
			default:
				break;
			}
			return true;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		baseView = (PullToRefreshScrollView) inflater.inflate(R.layout.main_fragment_home, container, false);
		// Reports completed requests back to this fragment through onSuccess.
		requestHandle = new BaseLoadRequestHandler(getActivity(),this);
		initView();
		initEvent();
		return baseView;
	}

	private void initView() {
		baseView.setHorizontalFadingEdgeEnabled(false);
		topView = baseView.findViewById(R.id.topView);
		mGridView = (GridView) baseView.findViewById(R.id.home_gridview);
		bannerView = (BannerView) baseView.findViewById(R.id.home_pager);
		rTopicView = (RecommendTopicView) baseView.findViewById(R.id.rTopicView);
		rCourseView = (RecommendCourseView) baseView.findViewById(R.id.rCourseView);
		rDocView = (RecommendDocView) baseView.findViewById(R.id.rDocView);
		rLiveView = (RecommendLiveView) baseView.findViewById(R.id.rLiveView);
		rTrainView = (RecommendTrainView) baseView.findViewById(R.id.rTrainView);
	}

	private void initEvent() {
		// The host activity must be MainActivity, or this cast throws.
		controller = new HomeController((MainActivity) mContext);
		rTopicView.setHomeController(controller);
		rCourseView.setHomeController(controller);
		rDocView.setHomeController(controller);
		rLiveView.setHomeController(controller);
		rTrainView.setHomeController(controller);

		isLoadCarchData = false;
		fragClassNames = ResourceUtils.getStringArray(R.array.home_fragment_ClassName);
		fragmentTag = ResourceUtils.getStringArray(R.array.main_home_fragment_tag);
		fragmentTitle = ResourceUtils.getStringArray(R.array.home_item);

		setModelData();
		homeShowBeans = new ArrayList<HomeShowBean>();
		// One bean per title, using the same index in all three arrays; for example, six titles
		// read icons and backgrounds 0 to 5.
		for (int i = 0; i < modelCount; i++) {
			HomeShowBean homeShowBean = new HomeShowBean(modelTitles[i], modelImages[i], modelImageBgs[i]);
			homeShowBeans.add(homeShowBean);
		}

		adapter = new HomeGridAdapter(mContext, homeShowBeans);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(this);

		baseView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// With no network the refresh ends at once and a toast is shown, so the pull
				// indicator is never left spinning.
				if (PhoneUtils.isNetworkOk(mContext)) {
					RequestTask.task(RequestTask.getUrl("sys/indexInfo"), RequestParams.get_SYS_INDEXINFO(), recommendHandler);
				} else {
					baseView.onRefreshComplete();
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
				}
			}
		});
		topView.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		if (isLoadCarchData == false) {
			isLoadCarchData = true;

			// A null list leaves that section as the layout built it; false marks the data as
			// coming from cache rather than from a refresh.
			List<BannerBean> bannerList = controller.getBanners();
			if (bannerList != null) {
				bannerView.setView(bannerList);
			}
			List<RecommendTopicBean> topicBeanList = controller.getRecommendTopic();
			if (topicBeanList != null) {
				rTopicView.setView(topicBeanList, false);
			}

			List<RecommendCourseBean> courseBeanList = controller.getRecommendCourse();
			if (courseBeanList != null) {
				rCourseView.setView(courseBeanList, false);
			}

			List<RecommendDocBean> docBeanList = controller.getRecommendDoc();
			if (docBeanList != null) {
				rDocView.setView(docBeanList, false);
			}

			List<RecommendLiveBean> liveBeanList = controller.getRecommendLive();
			if (liveBeanList != null) {
				rLiveView.setView(liveBeanList, false);
			}

			List<RecommendTrainBean> trainBeanList = controller.getRecommendTrain();
			if (trainBeanList != null) {
				rTrainView.setView(trainBeanList, false);
			}
		}
		super.onResume();
	}

	@SuppressLint("Recycle")
	private void setModelData() {
		modelTitles = ResourceUtils.getStringArray(R.array.home_item);
		modelCount = modelTitles.length;
		modelImages = ResourceUtils.getStringArray(R.array.home_item_icons);
		modelImageBgs = ResourceUtils.getStringArray(R.array.home_item_bg_icons);
	}

	/**
	 * Each section sits in its own try, so a missing or bad list in the reply skips only that
	 * section and the rest still update.
	 */
	public void setHomeListBeans(HomeListBean homeListBeans) {
		try {
			bannerView.setView(homeListBeans.getBannerList());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			rTopicView.setView(homeListBeans.getSpecialList(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			rCourseView.setView(homeListBeans.getCourseList(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			rDocView.setView(homeListBeans.getDocList(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			rLiveView.setView(homeListBeans.getGenseeList(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			rTrainView.setView(homeListBeans.getTrainList(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		//如果是竞赛模块，先去请求数据
		if (homeShowBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_competition))) {
			// The competition module sends its request without the login check the other modules
			// use.
			requestHandle.sendRequest(RequestTask.getUrl("lecture/loadingMenuList"), CompetitionRequestParams.loadingMenuList());
		} else if (homeShowBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_certificate))) {
			BasePopupWindow.developmentPending(getActivity(), view);
		} else{
			// When the user is not logged in, nothing else happens here.
			if (LoginValidateUitls.isLogin(getActivity())) {

				if (PhoneUtils.isNetworkOk(mContext)) {
					createFragment(position);

				} else {
					// Offline, the course and doc modules first confirm through a popup; on
					// continue they set their static fragmentPosition to 2 or 3 before switching.
					// Every other module switches right away.
					if (homeShowBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_course))) {

						new OpenOfflinePopWindow(mContext, ResourceUtils.getString(R.string.offline_frament_course_goto), new OpenOfflinePopWindow.OpenOfflineImpl() {

							@Override
							public void continueControl() {
								CourseFragment.fragmentPosition = 2;
								createFragment(position);
							}
						});
					} else if (homeShowBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_doc))) {
						new OpenOfflinePopWindow(mContext, ResourceUtils.getString(R.string.offline_frament_doc_goto), new OpenOfflinePopWindow.OpenOfflineImpl() {

							@Override
							public void continueControl() {
								DocFragment.fragmentPosition = 3;
								createFragment(position);
							}
						});
					} else {
						createFragment(position);
					}
				}

			}
		} 

	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("spinnerBean", JsonUtils.parseToObjectList(result,CompetitionType.class));
			ActivityUtils.startActivity(mContext, CompetitionActivity.class, map);

	}

	private void createFragment(int position) {
		// The host activity is cast to SwitchFragmentImpl; class name, tag and title are all taken
		// from the same grid index.
		FragmentController.getInstance(getActivity(), (FragmentController.SwitchFragmentImpl) getActivity()).selectModel(fragClassNames[position], fragmentTag[position], fragmentTitle[position]);
	}

	public BannerView getBannerView() {
		return bannerView;
	}

	@Override
	public void netWorkConnected() {
		// Network changes are only logged here.
		LogUtils.getLogger().i("联网");
	}

	@Override
	public void netWorkDisConnected() {
		LogUtils.getLogger().i("断网");
	}

	@Override
	public String setMobclickAgentName() {
		// Name returned for this screen to the base fragment's setMobclickAgentName hook.
		return "MainScreen";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topView:
			// The top view opens TopActivity only for a logged-in user.
			if (LoginValidateUitls.isLogin(getActivity())) {
				ActivityUtils.startActivity(mContext, TopActivity.class);
			}
			break;
		default:
			break;
		}

	}

}
