/*
 * Shows one message passed in the intent and, when the message carries a business link, lets the
 * user jump to the linked course, exam, train, ask, survey or community item. initEvent fills the
 * title, sender and time, renders the HTML body on a worker thread, and wires the link text so a
 * click sends the request for that business type through MessageDetailController. The reply
 * arrives in onSuccess, which branches on the same business_type to parse the JSON and open the
 * matching screen, or shows a toast or popup. A single BaseLoadRequestHandler carries every
 * request and routes each reply back here.
 */
package com.zalbetro.mlds.business.message.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.ask.bean.AskBean;
import com.zalbetro.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.zalbetro.mlds.business.community.controller.CommunityDetails;
import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.exam.bean.ExamDetailBean;
import com.zalbetro.mlds.business.exam.view.ExamDetailActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.message.bean.MessageDetailBean;
import com.zalbetro.mlds.business.message.controller.MessageDetailController;
import com.zalbetro.mlds.business.survey.view.SurveyDetailActivity;
import com.zalbetro.mlds.business.train.controller.CurrentUserRoleManage;
import com.zalbetro.mlds.business.train.controller.TrainParseJsonHandler;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.myview.layout.TitleView;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * 消息详情界面
 * 
 */
public class MessageDetailActivity extends SimpleActivity implements LoadRequesHandlerCallBack {
	/** 标题栏 */
	private TitleView title;

	/** 消息标题 */
	private TextView msg_title;
	/** 发件人 */
	private TextView msg_auther;
	/** 时间 */
	private TextView msg_time;
	/** 内容 */
	private TextView msg_content;
	/** 消息相关，单击跳转 */
	private TextView modelTxt;

	/** 外部传递的消息详情Bean */
	private MessageDetailBean detailBean;
	/** 控制器 */
	private MessageDetailController controller;
	/** 异步 */
	private BaseLoadRequestHandler requestHandle;

	@Override
	public int getLayout() {
		return R.layout.user_message_detail_page;
	}

	@Override
	protected void initView() {
		title = (TitleView) findViewById(R.id.title_bar_layout);
		title.setTitleAndBackEvent(ResourceUtils.getString(R.string.message_detail));

		msg_title = (TextView) findViewById(R.id.msg_title);
		msg_auther = (TextView) findViewById(R.id.msg_auther);
		msg_time = (TextView) findViewById(R.id.msg_time);
		msg_content = (TextView) findViewById(R.id.msg_content);
		modelTxt = (TextView) findViewById(R.id.modelTxt);
	}

	@Override
	protected void initEvent() {
		controller = new MessageDetailController(this);
		// The caller must put the bean under the "serializeEntity" key; the following lines
		// dereference it directly, so a missing extra throws a NullPointerException.
		detailBean = (MessageDetailBean) getIntent().getSerializableExtra("serializeEntity");
		msg_title.setText(detailBean.getTitle());
		// The sender label and the name are joined with no separator added, so a label "X" and a
		// name "Y" show as "XY".
		msg_auther.setText(new StringBuilder(String.valueOf(ResourceUtils.getString(R.string.sender)))
				.append(detailBean.getName()).toString());
		msg_time.setText(detailBean.getSend_time());
		requestHandle = new BaseLoadRequestHandler(this, this);

		// The link is hidden when either the id or the type is empty or is the literal text
		// "null", so a click can always pass both values on.
		if (StringUtils.isEmpty(detailBean.getBusiness_id()) || StringUtils.isEmpty(detailBean.getBusiness_type())
				|| detailBean.getBusiness_id().equals("null") || detailBean.getBusiness_type().equals("null")) {
			modelTxt.setVisibility(View.GONE);
		} else {
			modelTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no network only a toast is shown; a business type outside the six
					// listed makes a click do nothing.
					if (PhoneUtils.isNetworkOk(mContext)) {
						if (detailBean.getBusiness_type().equals("course")) {
							controller.requestCourse(requestHandle, detailBean.getBusiness_id());
						} else if (detailBean.getBusiness_type().equals("exam")) {
							controller.requestExam(requestHandle, detailBean.getBusiness_id());
						} else if (detailBean.getBusiness_type().equals("train")) {
							controller.requestTrain(requestHandle, detailBean.getBusiness_id());
						} else if (detailBean.getBusiness_type().equals("ask")) {
							controller.requestAsk(requestHandle, detailBean.getBusiness_id());
						} else if (detailBean.getBusiness_type().equals("survey")) {
							controller.requestIsCanSurvey(requestHandle, detailBean.getBusiness_id());
						} else if (detailBean.getBusiness_type().equals("community")) {
							controller.requestCommunity(requestHandle, detailBean.getBusiness_id());
						}
					} else {
						ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
					}
				}
			});
		}

		// The image getter runs inside fromHtml, so the text is not built until each image
		// download has finished or failed. It is built on a worker thread and set on the main one.
		final Html.ImageGetter imageGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// Any failure, such as a malformed URL, an I/O error, or a stream that does not
				// decode so that drawable is null and setBounds throws, is caught and returns null
				// for that image.
				Drawable drawable = null;
				try {
					URL url = new URL(source);
					InputStream is;
					is = (InputStream) url.getContent();
					drawable = Drawable.createFromStream(is, "src");
					// A new drawable has empty bounds, so without this the image span would draw
					// at zero size.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					is.close();
				} catch (Exception e) {
					drawable = null;
				}
				return drawable;
			}
		};
		// Android does not allow network access on the main thread, and fromHtml reaches the
		// network through the image getter, so it runs here.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spanned sp = Html.fromHtml(detailBean.getContent(), imageGetter, null);
				// Views may only be changed on the UI thread, so the finished text is posted
				// there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						msg_content.setText(sp);
					}
				});
			}
		}).start();
		// The movement method is set right away and stays on the view, so links become clickable
		// as soon as the text arrives.
		msg_content.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public SimpleActivity.SimpleControllerImpl getController() {
		return null;
	}

	// 回调方法#######################################################################################
	@Override
	public void onSuccess(Map<String, Object> map, String json) {
		// Each branch reads business_type from the field, so the reply is handled as the type that
		// was clicked.
		if (detailBean.getBusiness_type().equals("course")) {
			DetailBriefBean scromCategory = controller.parseCourse(json);
			if (scromCategory != null) {
				// Only a client_type of "2" opens the course; any other value shows a hint toast.
				if (scromCategory.getClient_type().equals("2")) {
					ActivityUtils.startCourseActivity(this, scromCategory, 0);
				} else {
					ToastUtils.show(this, ResourceUtils.getString(R.string.can_view_course_detail));
				}
			} else {
				ToastUtils.show(this, R.string.common_request_exception);
			}
		} else if (detailBean.getBusiness_type().equals("exam")) {
			// This local detailBean hides the message field inside the exam branch only; the field
			// itself is not changed.
			ExamDetailBean detailBean = controller.parseExam(json);
			if (detailBean == null) {
				ToastUtils.show(this, R.string.common_request_exception);
			} else {
				ActivityUtils.startExamActivity(this, detailBean, ExamDetailActivity.class);
			}
		} else if (detailBean.getBusiness_type().equals("train")) {
			CurrentUserRoleManage.intoDetail(this, TrainParseJsonHandler.parseJson(json));
		} else if (detailBean.getBusiness_type().equals("ask")) {
			ActivityUtils.startActivity(this, AskQuestionDetailsActivity.class,
					JsonUtils.parseToObjectBean(json, AskBean.class));
		} else if (detailBean.getBusiness_type().equals("survey")) {
			// One survey reply supplies three values: a status code, the header text and the
			// survey URL. Status "1" opens the survey; "0", "2" and "3" each show a popup with a
			// different message; any other non-empty code gives a request-failure toast, and an
			// empty code gives a request-exception toast.
			String isCanSurvey = controller.parseIsCanSurvey(json);
			String juanShouStr = controller.parseSurveyJuanShouStr(json);
			String url = controller.parseSurveyUrl(json);
			if (!StringUtils.isEmpty(isCanSurvey)) {
				if (isCanSurvey.equals("0")) {
					showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_cannot_survey));
				} else if (isCanSurvey.equals("1")) { // 1表示可以填写
					startSurveyActivity(detailBean.getBusiness_id(), url, detailBean.getTitle(), juanShouStr);
				} else if (isCanSurvey.equals("2")) {
					showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_over_survery_hint));
				} else if (isCanSurvey.equals("3")) {
					showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_finish_survery_hint));
				} else {
					ToastUtils.show(this, preStr(R.string.request_fail_error));
				}
			} else {
				ToastUtils.show(this, R.string.common_request_exception);
			}
		} else if (detailBean.getBusiness_type().equals("community")) {
			// The community branch is the only one that passes on the parsed map as well as the
			// raw JSON.
			CommunityDetails.detialsController(this, map, json);
		}
	}

	// 回调方法结束=================================================================

	/**
	 * startSurveyActivity:(跳转到问卷调查详情界面).
	 * 
	 * @param survey_id 问卷调查的id
	 * @param url 调查的url
	 * @param titleName 顶部title显示的问卷名称
	 * @param juanShouStr 问卷卷首文字
	 */
	private void startSurveyActivity(String survey_id, String url, String titleName, String juanShouStr) {
		// The extra keys must match those SurveyDetailActivity reads; surveyType is set to the
		// waiting-tab tag string.
		Intent dataIntent = new Intent(this, SurveyDetailActivity.class);
		dataIntent.putExtra("surveyType", preStr(R.string.survey_fragment_tag_wait));
		dataIntent.putExtra("url", url);
		dataIntent.putExtra("survey_id", survey_id);
		dataIntent.putExtra("titleName", titleName);
		dataIntent.putExtra("juanShouStr", juanShouStr);
		// The survey screen is started for a result with request code 50010.
		ActivityUtils.startActivityForResult(this, dataIntent, 50010);
	}

	/**
	 * showCannotSurvey:(显示不能填写问卷的弹出框).
	 * 
	 * @param contentStr 说明的内容文本
	 */
	private void showCannotSurvey(String contentStr) {
		// The popup's texts are set after showPopup, on the same views it already displays, so
		// they still show; the right button only dismisses it.
		final CenterPopupWindow popupWindow = new CenterPopupWindow(this, true, true);
		// 显示
		popupWindow.showPopup(popupWindow.getContentView());
		// 设置标题
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		// 设置内容
		popupWindow.getContent().setText(contentStr);
		// 设置按钮(关闭问卷调查)
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.survey_fragment_close_survey_hint));
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
}
