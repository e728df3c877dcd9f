/*
 * Shows one answer in a header above its list of replies, with an emoji input bar for posting a
 * reply. onCreate reads the answer and its question from the intent, builds the header and the
 * adapter, then picks which controls to show from who wrote the answer, who asked the question and
 * the question status. Every request goes through requestHandle with a tag map, and onSuccess
 * dispatches on that tag: 1 for a posted reply, 2 for setting the best answer, 5 for a profile.
 * The list view pulls its URL, params, adapter and backing list through the ListCallBack methods.
 */
package com.zalbetro.mlds.business.ask.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalbetro.mlds.business.ask.adapter.AskReplyAdapter;
import com.zalbetro.mlds.business.ask.bean.AskBean;
import com.zalbetro.mlds.business.ask.bean.AskReplyBean;
import com.zalbetro.mlds.business.ask.controller.AskReplyDetailsHeader;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.base.view.scrollview.ListScrollView;
import com.zalbetro.mlds.common.emoji.EmojiLayoutView;
import com.zalbetro.mlds.common.emoji.IEmojiSendOnClickListener;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.AskRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class AskAnswerDetailsActivity extends BaseActionbarActivity
		implements ListCallBack, LoadRequesHandlerCallBack, View.OnClickListener, IEmojiSendOnClickListener {

	private Button menuBtn;
	private View baseView;
	private BaseLoadRequestHandler requestHandle;
	protected AskReplyAdapter adapter;
	/**
	 * Raw list shared with adapter and returned by getList.
	 */
	protected List list;
	private ListScrollView listView;
	private EmojiLayoutView emojiLayout;
	private AskReplyDetailsHeader detailsHeader;
	private AskReplyBean bean;
	private AskBean askBean;
	private ImageView setBestBtn;

	/**
	 * Status values compared with askBean.getStatus(); "1" and "3" get the same handling in
	 * identityEntrance.
	 */
	private static final String STATE_ONE = "1";
	private static final String STATE_THREE = "3";
	private static final String STATE_ZERO="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// baseView is inflated before super.onCreate, so getBaseView already returns it if the
		// base class asks during its own onCreate.
		getIntentData();
		baseView = InflaterUtils.inflater(AskAnswerDetailsActivity.this, R.layout.ask_activity_reply_details);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initWidget();
		// Order matters: createObject calls listView.setListCallBack and identityEntrance uses
		// emojiLayout and both buttons, all of which initWidget assigns.
		createObject();
		identityEntrance();
	}

	private void getIntentData() {
		// Both extras are required; a missing answer fails in initWidget and a missing question
		// fails in identityEntrance.
		bean = (AskReplyBean) getIntent().getSerializableExtra("serializeEntity");
		askBean = (AskBean) getIntent().getSerializableExtra("ask_bean");
	}

	private void initWidget() {
		emojiLayout = new EmojiLayoutView(this, baseView, this);
		menuBtn = (Button) findViewById(R.id.send_btn);
		setBestBtn = (ImageView) findViewById(R.id.set_best_btn);
		detailsHeader = new AskReplyDetailsHeader(AskAnswerDetailsActivity.this);
		listView = (ListScrollView) findViewById(R.id.ListScrollView);
		listView.addHeaderView(detailsHeader.displayData(bean));

		emojiLayout.getContentText().setHint("回复" + bean.getUser_name());

		setBestBtn.setOnClickListener(this);
	}

	private void createObject() {
		requestHandle = new BaseLoadRequestHandler(AskAnswerDetailsActivity.this, this);
		list = new ArrayList<>();
		adapter = new AskReplyAdapter(AskAnswerDetailsActivity.this, list, requestHandle, 1);
		listView.setListCallBack(this);

	}

	/**
	 * The viewer's own answer never shows the input bar. In every case the best button appears
	 * only when the viewer asked the question and the status is neither "1" nor "3". Example:
	 * status "2", the viewer asked the question and someone else answered, so the input is
	 * visible, menuBtn is GONE and setBestBtn is visible. INVISIBLE keeps menuBtn's space in the
	 * layout while GONE frees it.
	 */
	private void identityEntrance() {
		if (isMyReply()) {// 本人回答
			emojiLayout.getInputLayout().setVisibility(View.GONE);
			if (StringUtils.isEquals(askBean.getStatus(), STATE_ONE)) {
				menuBtn.setVisibility(View.INVISIBLE);
				setBestBtn.setVisibility(View.GONE);
			}else if (StringUtils.isEquals(askBean.getStatus(), STATE_THREE)) {
				menuBtn.setVisibility(View.INVISIBLE);
				setBestBtn.setVisibility(View.GONE);
			}else if(isMyQuestion()){//自己题目
				menuBtn.setVisibility(View.GONE);
				setBestBtn.setVisibility(View.VISIBLE);
			}else{
				menuBtn.setVisibility(View.INVISIBLE);//不是自己题目（状态不为3）
				setBestBtn.setVisibility(View.GONE);
			}
		} else {
			if (StringUtils.isEquals(askBean.getStatus(), STATE_ONE)) {
				emojiLayout.getInputLayout().setVisibility(View.GONE);
				menuBtn.setVisibility(View.INVISIBLE);
				setBestBtn.setVisibility(View.GONE);
			} else if (StringUtils.isEquals(askBean.getStatus(), STATE_THREE)) {
				emojiLayout.getInputLayout().setVisibility(View.GONE);
				menuBtn.setVisibility(View.INVISIBLE);
				setBestBtn.setVisibility(View.GONE);
			}else{
				emojiLayout.getInputLayout().setVisibility(View.VISIBLE);
				if(isMyQuestion()){//自己题目
					menuBtn.setVisibility(View.GONE);
					setBestBtn.setVisibility(View.VISIBLE);
				}else{
					menuBtn.setVisibility(View.INVISIBLE);//不是自己题目（状态不为3）
					setBestBtn.setVisibility(View.GONE);
				}
			}
		}
	}

	private boolean isMyReply() {
		// Compares against the last stored UserBean row, so a stored row is needed or this throws.
		return StringUtils.isEquals(bean.getUser_id(), DataSupport.findLast(UserBean.class).getMy_id());
	}

	private boolean isMyQuestion() {
		return StringUtils.isEquals(askBean.getUser_id(), DataSupport.findLast(UserBean.class).getMy_id());
	}

	/**
	 * 加载Http数据
	 * 
	 * @param url
	 * @param params
	 * @param res
	 */
	public void startRequest(String url, Map<String, Object> params, Map<String, Object> res) {
		// Public because the headers call it through a cast of their context; res carries the
		// callback tag that comes back in onSuccess.
		requestHandle.sendRequest(url, params, res);
	}

	private void friendlyReminderDialog() {
		final CenterPopupWindow pw = new CenterPopupWindow(AskAnswerDetailsActivity.this, true);
		pw.showPopup(pw.getContentView());
		pw.setContentLines(1);
		pw.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		pw.getContent().setText(ResourceUtils.getString(R.string.ask_set_best_answer));

		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
				// Sends ids from both beans, the answer author's id and the question's score,
				// tagged 2 so the result reaches setBestAnser.
				startRequest(RequestTask.getUrl("ask/setBestAnswer"),
						AskRequestParams.setBestAnswer(askBean.getMy_id(), bean.getMy_id(), bean.getUser_id(),
								askBean.getScore()),
						MapParamsUtils.callbackTag(2));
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
	 * Result "1" marks success, "2" shows a not-enough-points toast and any other value shows a
	 * failure toast; the JSON is parsed again for each check.
	 */
	private void setBestAnser(String json) {
		if (StringUtils.isEquals(parseResultJson(json), "1")) {
			Intent data = new Intent();

			data.putExtra("status", "1");
			// The starting activity gets code 20 with status "1" once this one finishes.
			setResult(20, data);

			menuBtn.setVisibility(View.INVISIBLE);
			setBestBtn.setVisibility(View.GONE);
			detailsHeader.getBestImageBg().setVisibility(View.VISIBLE);
			emojiLayout.getInputLayout().setVisibility(View.GONE);
		} else if (StringUtils.isEquals(parseResultJson(json), "2")) {
			ToastUtils.show(this, "您当前的积分不够!");
		} else {
			ToastUtils.show(this, "设置最佳答案失败!");
		}

	}

	private void replyAnswer(String json) {
		// The server reports success as result "1", and the list is reloaded from the server.
		if (StringUtils.isEquals(parseResultJson(json), "1")) {
			listView.reshListView();
			InputMethodManagerUtils.hideSoftInput(this, emojiLayout.getContentText());
			// The header is set before the bean, so both lines read the same old count; with "4"
			// both become "5", and an empty count gives "1". Swapping the lines would show one
			// more than stored, and a non-numeric count throws NumberFormatException.
			detailsHeader.setReplyNum((Integer.parseInt(getReplyCount()) + 1) + "");
			bean.setReply_count((Integer.parseInt(getReplyCount()) + 1) + "");

			emojiLayout.getContentText().setText("");
			emojiLayout.emojifinish();
		} else {
			ToastUtils.show(this, "回答内容失败");
		}
	}

	/**
	 * An empty count is read as "0" so the increment above can parse it.
	 */
	private String getReplyCount() {
		return (StringUtils.isEmpty(bean.getReply_count()) ? "0" : bean.getReply_count());
	}

	private String parseResultJson(String json) {
		return JsonUtils.getKeyResult(json, "result");

	}

	/**
	 * Wraps the parsed replies under "listReplyBean" and opens this same activity for result with
	 * request code 21.
	 */
	private void replyListCallBack(String json, int position) {
		Map<String, Object> map = MapUtils.crateMap();
		map.put("listReplyBean", JsonUtils.parseToObjectList(json, AskReplyBean.class));
		ActivityUtils.startActivityForResult(this,
				ActivityUtils.setIntent(this, AskAnswerDetailsActivity.class, map), 21);
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.activity_actionbar_ask_comment_title);
	}

	@Override
	public void onSuccess(Map<String, Object> res, String json) {
		// An empty tag map and any tag other than 1, 2 or 5 are ignored.
		if (!MapUtils.isEmpty(res)) {
			switch (MapParamsUtils.getTag(res)) {
			case 1:
				replyAnswer(json);
				break;
			case 2:// 设置最佳回答
				setBestAnser(json);
				break;
			case 5:
				UserInfoController.userInfoCallBack(AskAnswerDetailsActivity.this, json);
				break;
			}
		}
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("ask/replyList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		// Adds bean.getMy_id() to the list params, so the list holds replies to this answer.
		return AskRequestParams.replyAnswer(params, bean.getMy_id());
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

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	@Override
	public List loadLocalCache() {
		return null;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.set_best_btn:
			friendlyReminderDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void emojiOnClick(View v) {
		// getText() is an Editable; + "" turns it into a String for the empty check.
		if (StringUtils.isEmpty(emojiLayout.getContentText().getText() + "")) {
			ToastUtils.show(AskAnswerDetailsActivity.this, "内容不能为空!!");
		} else if (StringUtils.superLongString(this, emojiLayout.getContentText().getText().length(),
				200)) {
		} else {
			// Reached only when the text is non-empty and superLongString does not flag it against
			// 200; when it does flag it, the empty branch above sends nothing. The text is passed
			// through changeYinHao and tagged 1 so the response goes to replyAnswer.
			startRequest(RequestTask.getUrl("ask/my/replyAnswer"),
					AskRequestParams.replyAnswer(bean.getMy_id(),
							StringUtils.changeYinHao(emojiLayout.getContentText().getText() + "")),
					MapParamsUtils.callbackTag(1));
		}

	}

}
