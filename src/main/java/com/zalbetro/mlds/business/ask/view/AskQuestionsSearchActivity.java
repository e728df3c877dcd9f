/*
 * Runs a question search on each text change and shows the matches followed by an entry for asking
 * a new question. Each non-empty text sends ask/my/findQuestionList through its own Handler. That
 * Handler forwards the reply to the shared handler only if no newer search or clearing has
 * happened since, judged by searchSeq. In onSuccess, a response tagged 1 opens a question's
 * details. A response tagged 2 stores the received tags and moves to the publish screen with the
 * typed text.
 */
package com.zalbetro.mlds.business.ask.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalbetro.mlds.business.ask.adapter.AskAutoAdapter;
import com.zalbetro.mlds.business.ask.bean.AskBean;
import com.zalbetro.mlds.business.ask.bean.AskTagBean;
import com.zalbetro.mlds.business.ask.bean.LodingQuestionBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.myview.view.EmojiFilter;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.component.http.AskRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

@SuppressLint("HandlerLeak")
public class AskQuestionsSearchActivity extends BaseActionbarActivity implements
		LoadRequesHandlerCallBack {
	private BaseLoadRequestHandler requestHandle;
	private View baseView;
	private EditText search;
	private ListView searchList;
	private AskAutoAdapter adapter;
	private List<AskBean> list;
	// 最近一次搜索请求的序号，旧请求的结果将被忽略
	private int searchSeq;

	// 搜索结果处理，列表末尾总是追加"我要提问"项
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Message 3's obj is a JSON string parsed into AskBean items; messages 4, 7 and 8
			// leave only the extra entry.
			case 3:
				list.clear();
				list.addAll(JsonUtils.parseToObjectList((String) msg.obj,
						AskBean.class));
				list.add(new AskBean(
						ResourceUtils.getString(R.string.ask_my_question), "-1"));
				searchList.setAdapter(adapter);
				break;
			case 7:
			case 8:
			case 4:
				list.clear();
				list.add(new AskBean(ResourceUtils
						.getString(R.string.ask_my_question), "-1"));
				searchList.setAdapter(adapter);
				break;
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(this,
				R.layout.ask_activity_questions_search);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initWidget();
		textChangedListener();
	}

	private void initWidget() {
		requestHandle = new BaseLoadRequestHandler(this, this);
		searchList = (ListView) findViewById(R.id.lv_search);
		search = (EditText) findViewById(R.id.tv_search);
		EmojiFilter.filtEmojiEditText(this, search);
		list = new ArrayList<AskBean>();
		adapter = new AskAutoAdapter(this, list, requestHandle);
	}

	private void textChangedListener() {
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!StringUtils.isEmpty(search.getText() + "")) {
					requestSearch();
				} else {
					// Clearing the box bumps searchSeq too, so a reply still in flight cannot
					// refill the list afterwards.
					searchSeq++;
					list.clear();
					list.add(new AskBean(ResourceUtils
							.getString(R.string.ask_my_question), "-1"));
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void requestSearch() {
		// Each request captures its own number. Example: two quick edits send seq 1 and 2; if
		// reply 1 arrives afterwards, 1 != 2 and it is dropped, while reply 2 reaches handler.
		final int seq = ++searchSeq;
		Handler requestHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (seq == searchSeq) {
					// dispatchMessage runs the shared handler's callback at once on this thread
					// instead of queueing another message.
					handler.dispatchMessage(msg);
				}
				return true;
			}
		});
		RequestTask.task(RequestTask.getUrl("ask/my/findQuestionList"),
				AskRequestParams.findQuestionList(StringUtils
						.changeYinHao(search.getText() + "")), requestHandler);
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils
				.getString(R.string.activity_actionbar_ask_my_questions);
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		if (!MapUtils.isEmpty(res)) {
			switch (MapParamsUtils.getTag(res)) {
			case 1:
				ActivityUtils.startActivity(this,
						AskQuestionDetailsActivity.class,
						JsonUtils.parseToObjectBean(result, AskBean.class));
				break;
			case 2:
				LodingQuestionBean lodingQuestionBean = JsonUtils
						.parseToObjectBean(result, LodingQuestionBean.class);
				// Stored tag beans are deleted before the new list is saved, so the LitePal table
				// holds only the latest set.
				DataSupport.deleteAll(AskTagBean.class);
				DataSupport.saveAll(lodingQuestionBean.getList());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("content_auto", search.getText() + "");
				map.put("serializeEntity", lodingQuestionBean);
				// The publish screen gets the typed text and the whole parsed response; this
				// screen then finishes.
				ActivityUtils.startActivity(this,
						AskPublishQuestionsActivity.class, map);
				ActivityUtils.finishActivity(this);
				break;
			}
		}
	}
}
