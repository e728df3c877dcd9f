/*
 * Shows one question passed in the intent under "serializeEntity", with a header built from it and
 * a paged list of replies loaded from ask/answerList. identityEntrance decides once what the menu
 * button and bottom input do, using the question's owner, status and favourite flag, and stores
 * that choice in the button tags. Click handlers later read those tags to pick the request. Each
 * request carries a number from MapParamsUtils.callbackTag, and onSuccess switches on that number
 * to run the matching result handler. These handlers update the header, the cached AskBean and the
 * button tags locally.
 */
package com.zalbetro.mlds.business.ask.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.ask.adapter.AskReplyAdapter;
import com.zalbetro.mlds.business.ask.bean.AskBean;
import com.zalbetro.mlds.business.ask.bean.AskReplyBean;
import com.zalbetro.mlds.business.ask.bean.SupplyQuestionBean;
import com.zalbetro.mlds.business.ask.controller.AskAnswerDetailsHeader;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.base.view.scrollview.ListScrollView;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.myview.view.EmojiFilter;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.AskRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class AskQuestionDetailsActivity extends BaseActionbarActivity implements
		ListCallBack, LoadRequesHandlerCallBack, AdapterView.OnItemClickListener,
		View.OnClickListener {
	/**
	 * Status and favourite values are compared as strings against these constants; status "0" is
	 * the only value that shows the bottom input.
	 */
	private final static String STATE_ZERO = "0";
	private final static String STATE_ONE = "1";
	private final static String STATE_THREE = "3";
	private BaseLoadRequestHandler requestHandle;
	@SuppressWarnings("rawtypes")
	protected List list;
	protected AskReplyAdapter adapter;
	private ListScrollView listView;
	private View baseView;
	private Button sendBtn;
	private TextView menuBtn;
	private LinearLayout sendLayout;
	private EditText commentsInput;
	/**
	 * The question being shown; its status and answer count are changed in place after later
	 * responses.
	 */
	private AskBean bean;
	private AskAnswerDetailsHeader detailsHeader;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The question and the layout are both obtained before super.onCreate, so getBaseView
		// already has a view to return from that point on.
		bean = (AskBean) getIntent().getSerializableExtra("serializeEntity");
		baseView = InflaterUtils.inflater(this,
				R.layout.ask_activity_answer_details);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		// Order matters: initWidget finds the views that createObject and identityEntrance then
		// use.
		initWidget();
		createObject();
		identityEntrance();
	}

	private void initWidget() {
		sendLayout = (LinearLayout) findViewById(R.id.layout_bottom_opt);
		commentsInput = (EditText) findViewById(R.id.comments_input_editView);
		EmojiFilter.filtEmojiEditText(this, commentsInput);
		sendBtn = (Button) findViewById(R.id.send_comments);
		menuBtn = (TextView) findViewById(R.id.btn_sgin);
		findViewById(R.id.send_btn).setVisibility(View.GONE);
		detailsHeader = new AskAnswerDetailsHeader(this);
		listView = (ListScrollView) findViewById(R.id.ListScrollView);
		listView.addHeaderView(detailsHeader.displayData(bean));
		sendBtn.setOnClickListener(this);
		menuBtn.setOnClickListener(this);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void createObject() {
		requestHandle = new BaseLoadRequestHandler(this, this);
		list = new ArrayList();
		// The adapter shares this activity's request handler, which was built with this activity
		// as its callback.
		adapter = new AskReplyAdapter(this, list, requestHandle,0);
		listView.getListView().setOnItemClickListener(this);
		listView.setListCallBack(this);
	}

	/**
	 * For the asker, status "0" shows a close action (menu tag "2") and an input for adding to the
	 * question (send tag "0"); every other status hides both. For anyone else the menu toggles
	 * favourites, tagged "0" when already favourited and "1" otherwise, and status "0" shows an
	 * answer input (send tag "1").
	 */
	private void identityEntrance() {
		if (isMyQuestion()) {
			 //自己提出的问题
			if (StringUtils.isEquals(bean.getStatus(), STATE_THREE)) {
				menuBtn.setVisibility(View.INVISIBLE);
				sendLayout.setVisibility(View.GONE);
			}else{
				if (StringUtils.isEquals(bean.getStatus(), STATE_ZERO)) {
					menuBtn.setVisibility(View.VISIBLE);
					menuBtn.setText("关闭");
					menuBtn.setTag("2");
				}else{
					menuBtn.setVisibility(View.INVISIBLE);
				}
				if (!StringUtils.isEquals(bean.getStatus(), STATE_ZERO)) {
					sendLayout.setVisibility(View.GONE);
				}else{
					sendLayout.setVisibility(View.VISIBLE);
					commentsInput.setHint("补充问题");
					sendBtn.setTag("0");
				}
			}
		} else {
			//他人提出的问题
			menuBtn.setVisibility(View.VISIBLE);
			menuBtn.setText(StringUtils.isEquals(bean.getIs_favourited(),
					STATE_ONE) ? "取消收藏" : "收藏");
			menuBtn.setTag(StringUtils.isEquals(bean.getIs_favourited(),
					STATE_ONE) ? "0" : "1");
			if (!StringUtils.isEquals(bean.getStatus(), STATE_ZERO)) {
				sendLayout.setVisibility(View.GONE);
			}else{
				sendLayout.setVisibility(View.VISIBLE);
				commentsInput.setHint("回答"+bean.getUser_name());
				sendBtn.setTag("1");
			}
		}
	}

	/**
	 * Compares the question's user_id with my_id of the last UserBean stored through LitePal.
	 */
	private boolean isMyQuestion() {
		return StringUtils.isEquals(bean.getUser_id(), DataSupport
				.findLast(UserBean.class).getMy_id()) ? true : false;
	}

	public void startRequest(String url, Map<String, Object> map,
			Map<String, Object> res) {
		requestHandle.sendRequest(url, map, res);
	}

	/**
	 * Send tag "0" picks the supplement endpoint and anything else the answer endpoint; the tag is
	 * set only where the input row is made visible.
	 */
	private String getSendUrl() {
		return RequestTask.getUrl(StringUtils.isEquals(sendBtn.getTag().toString(), "0") ? "ask/supplyQuestion"
				: "ask/answerQuestion");
	}

	/**
	 * Keeps the callback tag in step with getSendUrl: tag "0" gives case 3 (supplyQuestion),
	 * otherwise case 4 (answerQuestion).
	 */
	private int getCallBackTag() {
		return StringUtils.isEquals(sendBtn.getTag().toString(), "0") ? 3 : 4;
	}

	/**
	 * A result of "1" ends the screen; any other value leaves it open with a failure toast.
	 */
	private void closeQuestion(String result) {
		if (StringUtils.isEquals(parseResultJson(result), "1")) {
			ActivityUtils.finishActivity(this);
		} else {
			ToastUtils.show(this, "关闭失败!");
		}
	}

	/**
	 * Only the right button sends ask/closeQuestion, with callback tag 1; the left button just
	 * dismisses.
	 */
	private void closeReminderDialog() {
		final CenterPopupWindow pw = new CenterPopupWindow(this, true);
		pw.showPopup(pw.getContentView());
		pw.getContent().setText("确定要关闭问题？");
		pw.setContentLines(1);
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
				startRequest(RequestTask.getUrl("ask/closeQuestion"),
						AskRequestParams.closeQuestion(bean.getMy_id()),
						MapParamsUtils.callbackTag(1));
			}
		});
		pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}

	/**
	 * Every read here uses the old menu tag, so setTag must come last. Example: with tag "0" a
	 * success shows the cancel toast, relabels the button to favourite and sets tag "1", so the
	 * next tap sends "1".
	 */
	private void favouriteQuestion(String result) {
		if (StringUtils.isEquals(parseResultJson(result), "1")) {
			ToastUtils.show(this, StringUtils.isEquals(menuBtn
					.getTag().toString(), "0") ? "取消成功" : "收藏成功");
			menuBtn.setText(StringUtils.isEquals(menuBtn
					.getTag().toString(), "0") ? "收藏" : "取消收藏");
			menuBtn.setTag(StringUtils.isEquals(menuBtn
					.getTag().toString(), "0") ? "1" : "0");
		} else {
			ToastUtils.show(this, StringUtils.isEquals(menuBtn
					.getTag().toString(), "0") ? "取消失败" : "收藏失败");
		}
	}

	/**
	 * The supplement is appended using the input text before it is cleared and the create_time
	 * from the response; resetting the header adapter with the same list redraws it.
	 */
	private void supplyQuestion(String result) {
		if (StringUtils.isEquals(parseResultJson(result), "1")) {
			detailsHeader.getAskBean().getSupplyquestionlist()
					.add(new SupplyQuestionBean(commentsInput.getText()
							.toString(), JsonUtils.getKeyResult(result,
									"create_time")));
			detailsHeader.setSupplyAdapter(detailsHeader
					.getAskBean().getSupplyquestionlist());
			commentsInput.setText("");
		} else {
			ToastUtils.show(this, "补充内容失败");
		}
	}

	/**
	 * The server reports success as result "1". The reply list is reloaded, and the count is
	 * bumped locally.
	 */
	private void answerQuestion(String result) {
		// The header is set before the bean, so both reads of getAnswerCount see the old value.
		// Example: an empty count reads as "0", giving "1" for both; swapping the two lines would
		// show "2" in the header.
		if (StringUtils.isEquals(parseResultJson(result), "1")) {
			listView.reshListView();
			detailsHeader.setReplyNum((Integer.parseInt(getAnswerCount()) + 1)+"");
			bean.setAnswer_count((Integer.parseInt(getAnswerCount()) + 1) + "");
			commentsInput.setText("");
		} else {
			ToastUtils.show(this, "回答内容失败");
		}
	}

	/**
	 * An empty count is treated as "0" so parseInt always has a number to read.
	 */
	private String getAnswerCount() {
		return StringUtils.isEmpty(bean.getAnswer_count()) ? "0"
				: bean.getAnswer_count();
	}

	private String parseResultJson(String json) {
		return JsonUtils.getKeyResult(json, "result");
	}

	/**
	 * Opens the reply's detail screen with request code 20, passing both the question and the
	 * parsed reply.
	 */
	private void answerDetails(String result) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ask_bean", bean);
		map.put("serializeEntity", JsonUtils.parseToObjectBean(result,
				AskReplyBean.class));
		ActivityUtils.startActivityForResult(this,
				ActivityUtils.setIntent(this, AskAnswerDetailsActivity.class,
						map),20);
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils
				.getString(R.string.activity_actionbar_ask_questions_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume restarts paging at page one with an empty list, so replies reload after
		// returning from the detail screen or any other activity.
		if (listView != null) {
			list.clear();
			listView.getPageMgrBean().setPageNumber(1);
			listView.setLastPage(false);
			listView.startRequest();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checks the result code, not the request code. A result of 20 carries a new status; the
		// input is hidden unless that status is "0", and the status is copied to the header's bean
		// while the menu button stays as it was.
		if (20 == resultCode) {
			bean.setStatus(data.getExtras().getString("status"));
			if (!bean.getStatus().equals("0")) {
				sendLayout.setVisibility(View.GONE);
			}
			detailsHeader.getAskBean().setStatus(bean.getStatus());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onSuccess(Map<String, Object> map, String result) {
		// Runs the handler for each request's number: 1 close, 2 favourite, 3 supplement, 4
		// answer, 6 reply detail; 5 goes to UserInfoController. An empty tag map does nothing.
		if (!MapUtils.isEmpty(map)) {
			switch (MapParamsUtils.getTag(map)) {
			case 1:
				closeQuestion(result);
				break;
			case 2:
				favouriteQuestion(result);
				break;
			case 3:
				supplyQuestion(result);
				break;
			case 4:
				answerQuestion(result);
				break;
			case 5:
				UserInfoController.userInfoCallBack(this,result);
				break;
			case 6:
				answerDetails(result);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("ask/answerList");
	}

	/**
	 * The incoming map and the question's my_id are handed to AskRequestParams.answerList to build
	 * each page request.
	 */
	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		return AskRequestParams.answerList(map, bean.getMy_id());
	}

	@Override
	public Class<?> parseClass() {
		return AskReplyBean.class;
	}

	@Override
	public void startParseJson(String json) {
	}

	@Override
	public void endParseJson(String json) {
	}

	@SuppressWarnings("rawtypes")
	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List getList() {
		return list;
	}

	/**
	 * No local cache is offered, so replies come only from the request.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List loadLocalCache() {
		return null;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Finds the tapped reply by position in the shared list and requests its details with tag
		// 6 plus that position.
		startRequest(RequestTask.getUrl("ask/answerDetail"),
				AskRequestParams.answerDetail(((AskReplyBean) list
						.get(position)).getMy_id()),
				MapParamsUtils.callbackTag(6, position));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sgin:
			// Menu tag "2" asks for confirmation before closing; any other tag goes straight to
			// ask/favourite as the action value.
			if (StringUtils.isEquals(menuBtn.getTag().toString(), "2")) {
				closeReminderDialog();
			}else{
				startRequest(RequestTask.getUrl("ask/favourite"),
						AskRequestParams.favourite(
								bean.getMy_id(), menuBtn.getTag()
										.toString()),
						MapParamsUtils.callbackTag(2));
			}
			break;
		case R.id.send_comments:
			// Empty input only shows a toast; otherwise the text goes through
			// StringUtils.changeYinHao, and the send tag picks the URL and the callback number.
			if (StringUtils.isEmpty(commentsInput.getText() + "")) {
				ToastUtils.show(this, "内容不能为空!!");
			} else {
				startRequest(getSendUrl(), AskRequestParams
						.supplyOrAnswerQuestion(bean.getMy_id(),
								StringUtils.changeYinHao(commentsInput
										.getText() + "")),
						MapParamsUtils.callbackTag(getCallBackTag()));
			}
			break;
		}
	}
}
