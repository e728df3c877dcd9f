/*
 * Shows one topic, passed in as a TopicBean. A header with the topic's description and cover sits
 * above a pull-to-refresh list of its items, which are loaded from subject/detailList using the
 * topic's my_id. Tapping an item sends a second request through requestHandle, with the clicked
 * item attached: a course brief for reference_type "0", or a doc detail for "1". onSuccess reads
 * that item back to choose the parser. A parsed result opens the course or document screen, and a
 * failed parse shows a toast.
 */
package com.zalbetro.mlds.business.topic.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.doc.bean.DocDetailBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.topic.adapter.TopicDetailsAdapter;
import com.zalbetro.mlds.business.topic.bean.TopicBean;
import com.zalbetro.mlds.business.topic.bean.TopicDetailsBean;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.http.TopicRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicDetailsActivity extends BaseActionbarActivity implements
		ListCallBack, LoadRequesHandlerCallBack, AdapterView.OnItemClickListener {
	private View baseView;
	private BasePullToRefreshListView listView;
	protected TopicDetailsAdapter adapter;
	protected List list;
	private TopicBean bean;
	private BaseLoadRequestHandler requestHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bean and baseView are set before super.onCreate, so actionBarTitle and getBaseView
		// already have them if the base class calls them during that call.
		bean = (TopicBean) getIntent().getSerializableExtra(
				"serializeEntity");
		baseView = InflaterUtils.inflater(this, R.layout.topic_activity_details);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		createObject();
	}

	private void createObject() {
		list = new ArrayList();
		adapter = new TopicDetailsAdapter(this, list);
		listView = new BasePullToRefreshListView(this, this, PullToRefreshBase.Mode.BOTH);
		listView.fristLoadRequest();
		// With this header added, onItemClick treats position 1 as the header and finds an item by
		// subtracting 2 from its position.
		listView.getListView().addHeaderView(headerView());
		listView.getListView().setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(this, this);
	}

	private View headerView() {
		View header = InflaterUtils.inflater(this, R.layout.topic_activity_details_list_header);
		TextView title = (TextView) header.findViewById(R.id.tv_title);
		title.setText(bean.getDescription() + "");
		ImageView cover = (ImageView) header.findViewById(R.id.iv_cover);
		ZXYApplication.imageLoader.displayImage(bean.getCover(), cover,
				ImageLoaderHelper.configDisplay(R.drawable.special_bg_default,
						R.drawable.special_bg_default,
						R.drawable.special_bg_default));
		return header;
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return bean.getTitle() + "";
	}

	@Override
	public void onSuccess(Map<String, Object> params, String jsonStr) {
		// The clicked bean arrives under "obj", from the callbackObj map sent in onItemClick.
		// Reference types other than "0" and "1" are ignored.
		TopicDetailsBean bean = (TopicDetailsBean) params.get("obj");

		if (StringUtils.isEquals(bean.getReference_type(), "0")) {
			sourceParasJson(jsonStr);
		} else if (StringUtils.isEquals(bean.getReference_type(), "1")) {
			docParasJson(jsonStr);
		}

	}

	private void docParasJson(String jsonStr) {
		DocDetailBean bean = JsonUtils.parseToObjectBean(jsonStr,
				DocDetailBean.class);

		if (bean != null) {
			ActivityUtils.startDocActivity(this, bean);
		} else {
			ToastUtils.show(this, R.string.common_request_exception);
		}

	}

	private void sourceParasJson(String jsonStr) {
		DetailBriefBean bean = JsonUtils.parseToObjectBean(jsonStr,
				DetailBriefBean.class);
		if (bean != null) {

			// A client_type of "1" means the course is not opened here; the user gets the
			// can_view_course_detail message instead.
			if (bean.getClient_type().equals("1")) {
				ToastUtils.show(this, R.string.can_view_course_detail);
			} else {
				ActivityUtils.startCourseActivity(this, bean, 0);
			}
		} else {
			ToastUtils.show(this, R.string.common_request_exception);
		}
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("subject/detailList");
	}

	/**
	 * Adds this topic's my_id to the paging params that the list view passes in.
	 */
	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		return TopicRequestParams.detailsList(params, bean.getMy_id());
	}

	@Override
	public Class<?> parseClass() {
		return TopicDetailsBean.class;
	}

	@Override
	public void startParseJson(String jsonStr) {
	}

	@Override
	public void endParseJson(String jsonStr) {
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}


	/**
	 * Nothing is loaded from a local cache for this screen.
	 */
	@Override
	public List loadLocalCache() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1 is the header and is skipped. Item rows map to list index position - 2, so
		// position 2 sends the request for list.get(0). Items of any other reference type do
		// nothing.
		if (position != 1) {
			if (StringUtils.isEquals(((TopicDetailsBean) list.get(position - 2)).getReference_type(), "0")) {
				requestHandle.sendRequest(RequestTask.getUrl("course/courseBrief"),
						RequestParams.getCourseScormCategory(((TopicDetailsBean) list.get(position - 2)).getMy_id(), "1"),
						MapParamsUtils.callbackObj(list.get(position - 2)));
			}else if (StringUtils.isEquals(((TopicDetailsBean) list.get(position - 2)).getReference_type(), "1")) {
				requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"),
						RequestParams.get_Doc_Detail(((TopicDetailsBean) list.get(position - 2)).getMy_id()),
						MapParamsUtils.callbackObj(list.get(position - 2)));
			}
		}
	}


}
