/*
 * Searches courses or documents by keyword and opens the detail of a tapped result. The search
 * button reads the keyword and the checked radio button and sends one request for the first page.
 * SearchHandler passes the reply to showResult, which refills the shared list and swaps in the
 * matching adapter. A tap sends a second request through requestHandle, and onSuccess uses the
 * callback tag to decide which detail screen to open.
 */
package com.zalbetro.mlds.business.search.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.zalbetro.mlds.business.course.adapter.AllCourseAdapter;
import com.zalbetro.mlds.business.course.bean.CourseBean;
import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.doc.adapter.DocAdapter;
import com.zalbetro.mlds.business.doc.bean.DocBean;
import com.zalbetro.mlds.business.doc.bean.DocDetailBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.myview.view.EmojiFilter;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索：按关键字搜索课程或文档（sys/search，type 为 course 或 doc），点击结果进入详情
 */
public class SearchActivity extends SimpleActivity implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	public static final String TYPE_COURSE = "course";
	public static final String TYPE_DOC = "doc";
	/**
	 * Only page 1 is ever requested, so at most this many results are asked for and there is no
	 * paging.
	 */
	private static final int PAGE_SIZE = 20;

	private EditText inputContent;
	private RadioGroup typeGroup;
	private ListView resultList;
	/**
	 * One list backs both adapters, so showResult must swap the adapter whenever the item type
	 * changes.
	 */
	private List<Object> list;
	private AllCourseAdapter courseAdapter;
	private DocAdapter docAdapter;
	private String searchType = TYPE_COURSE;// 当前结果的类型
	private BaseLoadRequestHandler requestHandle;

	@Override
	public int getLayout() {
		return R.layout.search_activity_main_b1;
	}

	@Override
	protected void initView() {
		inputContent = (EditText) findViewById(R.id.inputContent);
		typeGroup = (RadioGroup) findViewById(R.id.rg);
		resultList = (ListView) findViewById(R.id.lv_search);
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		findViewById(R.id.tv_search).setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		EmojiFilter.filtEmojiEditText(this, inputContent);
		list = new ArrayList<Object>();
		// Both adapters are built once over the same list, and the course adapter is the first one
		// shown, matching the default check of rb1.
		courseAdapter = new AllCourseAdapter(this, list, preStr(R.string.course_fragment_tag_all_new));
		docAdapter = new DocAdapter(this, list);
		resultList.setAdapter(courseAdapter);
		resultList.setOnItemClickListener(this);
		typeGroup.check(R.id.rb1);
		requestHandle = new BaseLoadRequestHandler(this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		case R.id.tv_search:
			search();
			break;
		default:
			break;
		}
	}

	private void search() {
		String content = inputContent.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			ToastUtils.show(mContext, "请输入搜索内容");
			return;
		}
		if (!PhoneUtils.isNetworkOk(mContext)) {
			ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
			return;
		}
		// Only rb2 selects documents; any other checked id, including none, searches courses.
		String type = typeGroup.getCheckedRadioButtonId() == R.id.rb2 ? TYPE_DOC : TYPE_COURSE;
		// The chosen type is handed to SearchHandler, so the reply is parsed as the type that was
		// asked for even if the radio button changes before it arrives.
		RequestTask.task(RequestTask.getUrl("sys/search"), RequestParams.sendSearchMsgRequest(PAGE_SIZE, 1, type, content),
				new SearchHandler(type));
	}

	/**
	 * 搜索结果，data.list 为课程或文档列表
	 */
	private class SearchHandler extends Handler {
		private String type;

		SearchHandler(String type) {
			this.type = type;
		}

		@Override
		public void handleMessage(Message msg) {
			// Code 1 shows the loading dialog; 3 carries the raw JSON string in msg.obj; 7 carries
			// a BaseJson whose message is shown; 4 and 8 show the generic failure text.
			switch (msg.what) {
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				loadDialog.loadDialogDismiss();
				showResult(type, (String) msg.obj);
				break;
			case 7:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
				break;
			case 4:
			case 8:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_fail_error));
				break;
			default:
				break;
			}
		}
	}

	private void showResult(String type, String json) {
		searchType = type;
		// The list is cleared before parsing, so a parse exception leaves an empty list and the
		// user sees the empty-result toast, not stale results.
		list.clear();
		try {
			String listJson = JsonUtils.getKeyResult(json, "list");
			if (TYPE_DOC.equals(type)) {
				list.addAll(JsonUtils.parseToObjectList(listJson, DocBean.class));
			} else {
				list.addAll(JsonUtils.parseToObjectList(listJson, CourseBean.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Setting the adapter again also redraws the list, since the items in the shared list were
		// replaced without a notify.
		resultList.setAdapter(TYPE_DOC.equals(type) ? docAdapter : courseAdapter);
		if (list.isEmpty()) {
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.temporary_is_empty));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!PhoneUtils.isNetworkOk(mContext)) {
			ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
			return;
		}
		// The bean class of the tapped item picks the request: a DocBean sends tag 2 to
		// doc/docDetail and a CourseBean sends tag 1 to course/courseBrief.
		Object item = list.get(position);
		if (item instanceof DocBean) {
			requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"),
					RequestParams.get_Doc_Detail(((DocBean) item).getMy_id()), MapParamsUtils.callbackTag(2));
		} else if (item instanceof CourseBean) {
			requestHandle.sendRequest(RequestTask.getUrl("course/courseBrief"),
					RequestParams.getCourseBrief(((CourseBean) item).getMy_id(), "1"), MapParamsUtils.callbackTag(1));
		}
	}

	@Override
	public void onSuccess(Map<String, Object> params, String result) {
		if (MapUtils.isEmpty(params)) {
			return;
		}
		// Tag 2 is the document reply; every other tag is treated as a course brief.
		if (MapParamsUtils.getTag(params) == 2) {
			DocDetailBean docBean = JsonUtils.parseToObjectBean(result, DocDetailBean.class);
			if (docBean != null) {
				ActivityUtils.startDocActivity(this, docBean);
			} else {
				ToastUtils.show(mContext, R.string.common_request_exception);
			}
		} else {
			DetailBriefBean briefBean = JsonUtils.parseToObjectBean(result, DetailBriefBean.class);
			if (briefBean == null) {
				ToastUtils.show(mContext, R.string.common_request_exception);
			} else if ("2".equals(briefBean.getClient_type())) {
				ActivityUtils.startCourseActivity(this, briefBean, 0);
			} else {
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.can_view_course_detail));
			}
		}
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

}
