/*
 * Shows a user's existing sign-up record for one competition and opens the matching edit screen on
 * request. onCreateView inflates the layout, builds the prompt view and request handler, then
 * fetches the record from the subclass's setUrl(). The reply reaches applyHandler, which parses it
 * and passes it to initWidget to fill the labels. The update button sends a second request through
 * requestHandler, and its onSuccess opens the apply activity chosen by the competition type. bean,
 * baseView, content and promptView are shared across these steps, so they must be set before the
 * first request goes out.
 */
package com.zalbetro.mlds.business.competition.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.bean.CompetitionApplyBean;
import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.bean.SpinnerListBean;
import com.zalbetro.mlds.business.competition.view.course.CourseMegagameApplyActivity;
import com.zalbetro.mlds.business.competition.view.lecturer.LecturerMegagameApplyActivity;
import com.zalbetro.mlds.business.competition.view.object.ObjectMegagameApplyActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.prompt.BasePromptView;
import com.zalbetro.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.myview.scrollview.StickyScrollView;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 报名界面
 *
 */
public abstract class BaseSignUpFragment extends BaseFragment implements PromptOnclickCallBack, LoadRequesHandlerCallBack {

	protected View baseView;

	/**
	 * Shows the loading, network-error and service-error states; it is built in onCreateView, so
	 * startRequst and applyHandler can only use it after that.
	 */
	protected BasePromptView promptView;
	protected BaseLoadRequestHandler requestHandler;

//	报名信息
	protected CompetitionApplyBean applyBean;

//	赛事的信息
	protected JoinCompetitionBean bean;
	
	/**
	 * Holds the record; it is hidden while the prompt layout shows an error and revealed once a
	 * reply arrives.
	 */
	protected StickyScrollView content;

	/**
	 * Dispatches the detail request's messages by msg.what: 1 shows loading, 3 carries the JSON
	 * reply as a String in msg.obj, and 4, 7 and 8 all show the service error; other codes are
	 * ignored. Returning true marks each message as handled.
	 */
	Handler applyHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 加载中
				promptView.displayLoad();
				break;
			case 3:
				// The prompt is hidden and content shown before parsing, so the catch below must
				// undo both if the reply cannot be parsed or displayed.
				promptView.getLayoutPrompt().setVisibility(View.GONE);
				content.setVisibility(View.VISIBLE);
				// 初始化界面
				try {
					initWidget(JsonUtils.parseToObjectBean((String) msg.obj,
							CompetitionApplyBean.class));
				} catch (Exception e) {
					// Exceptions from parsing or from initWidget land here, bringing back the
					// error prompt and hiding the half-filled content.
					promptView.getLayoutPrompt().setVisibility(View.VISIBLE);
					promptView.displayServiceError();
					content.setVisibility(View.GONE);
					e.printStackTrace();
				}
				break;
			// 请求失败
			case 4:
			case 7:
			case 8:
				promptView.displayServiceError();
				break;

			default:
				break;
			}
			return true;
		}
	});
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The competition is read from the arguments, not the constructor field, so it is still
		// there after the fragment is recreated through the no-arg constructor.
		bean = (JoinCompetitionBean) getArguments().getSerializable("bean");
		baseView = InflaterUtils.inflater(inflater,
				R.layout.competition_details_sign_up_fragment);
		content = (StickyScrollView) baseView.findViewById(R.id.content);
		super.onCreateView(inflater, container, savedInstanceState);
		// Built before startRequst, which uses promptView for the offline case.
		promptView = new BasePromptView(getActivity(), this, baseView);
		requestHandler = new BaseLoadRequestHandler(getActivity(),this);
		startRequst();
		return baseView;
	}


	/**
	 * Puts the competition in the arguments under "bean", the key onCreateView reads back.
	 */
	public BaseSignUpFragment(JoinCompetitionBean bean) {
		super();
		this.bean = bean;
		Bundle args = new Bundle();
		args.putSerializable("bean", bean);
		setArguments(args);
	}

	public BaseSignUpFragment() {
	}

	/**
	 * Stamps the record with the competition's my_id before keeping it, so the edit screen later
	 * receives a record tied to this competition. Sex "1" shows male and "2" shows female; any
	 * other value leaves the label as the layout has it.
	 */
	private void initWidget(CompetitionApplyBean applyBean) {
		applyBean.setCompetition_id(bean.getMy_id());
		this.applyBean = applyBean;
		
		ViewUtils.getTextView(baseView, R.id.name).setText("姓        名:"+applyBean.getName());
		
		if("1".equals(applyBean.getSex())){
			ViewUtils.getTextView(baseView, R.id.sex).setText("性        别:男");
		}else if("2".equals(applyBean.getSex())){
			ViewUtils.getTextView(baseView, R.id.sex).setText("性        别:女");
		}
		
		ViewUtils.getTextView(baseView, R.id.zone).setText("赛        区:"+applyBean.getDivision_name());
		
		ViewUtils.getTextView(baseView, R.id.phone).setText("手        机:"+applyBean.getMobile());
		
		ViewUtils.getTextView(baseView, R.id.email).setText("邮        箱:"+applyBean.getEmail());
		
		ViewUtils.getTextView(baseView, R.id.weixin).setText("微        信:"+applyBean.getWeixin());
		
		
		// Type "0" shows all six optional labels. Types "1" and "2" hide rongyu and shanchang and
		// reuse type, price, kouhao and jianjie for course or project fields. Any other type
		// leaves their visibility as the layout sets it.
		if(StringUtils.isEquals(bean.getCompetition_type(), "0")){
			ViewUtils.getTextView(baseView, R.id.type).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.price).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.kouhao).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.jianjie).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.rongyu).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.shanchang).setVisibility(View.VISIBLE);
			
			ViewUtils.getTextView(baseView, R.id.type).setText("授课类型:"+ applyBean.getTeaching_type_name());
			ViewUtils.getTextView(baseView, R.id.price).setText("课酬区间:"+applyBean.getLesson_pay_interval());
			ViewUtils.getTextView(baseView, R.id.kouhao).setText("参赛口号:"+applyBean.getSlogan());
			ViewUtils.getTextView(baseView, R.id.jianjie).setText("个人简介:"+ applyBean.getSynopsis());
			ViewUtils.getTextView(baseView, R.id.rongyu).setText("获得荣誉:"+ applyBean.getInterest());
			ViewUtils.getTextView(baseView, R.id.shanchang).setText("擅长领域:"+applyBean.getSpeciality());
		}else if(StringUtils.isEquals(bean.getCompetition_type(), "1")){
			ViewUtils.getTextView(baseView, R.id.type).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.price).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.kouhao).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.jianjie).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.rongyu).setVisibility(View.GONE);
			ViewUtils.getTextView(baseView, R.id.shanchang).setVisibility(View.GONE);
			
			ViewUtils.getTextView(baseView, R.id.type).setText("课程类型:"+applyBean.getTeaching_type_name());
			ViewUtils.getTextView(baseView, R.id.price).setText("市场定价区间:"+applyBean.getLesson_pay_interval());
			ViewUtils.getTextView(baseView, R.id.kouhao).setText("参赛口号:"+applyBean.getSlogan());
			ViewUtils.getTextView(baseView, R.id.jianjie).setText("课程简介:"+applyBean.getDirections());
		}else if(StringUtils.isEquals(bean.getCompetition_type(), "2")){
			ViewUtils.getTextView(baseView, R.id.type).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.price).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.kouhao).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.jianjie).setVisibility(View.VISIBLE);
			ViewUtils.getTextView(baseView, R.id.rongyu).setVisibility(View.GONE);
			ViewUtils.getTextView(baseView, R.id.shanchang).setVisibility(View.GONE);
			
			ViewUtils.getTextView(baseView, R.id.type).setText("项目名称:"+applyBean.getProject_name());
			ViewUtils.getTextView(baseView, R.id.kouhao).setText("参赛口号:"+applyBean.getSlogan());
			// Joins the two times with a hyphen, so a begin of "3" and an end of "5" display as
			// "项目实施时长:3-5".
			ViewUtils.getTextView(baseView, R.id.price).setText("项目实施时长:"+applyBean.getProject_implement_begin_time()+"-"+applyBean.getProject_implement_end_time());
			ViewUtils.getTextView(baseView, R.id.jianjie).setText("项目整体说明:"+applyBean.getDirections());
		}
		
		// Status "0" reads pending review, "1" reads approved and "2" reads rejected; other values
		// leave the label unchanged.
		if("0".equals(applyBean.getStatus())){
			ViewUtils.getTextView(baseView, R.id.stute).setText("状        态:待审核");
		}else if("1".equals(applyBean.getStatus())){
			ViewUtils.getTextView(baseView, R.id.stute).setText("状        态:通过");
		}else if("2".equals(applyBean.getStatus())){
			ViewUtils.getTextView(baseView, R.id.stute).setText("状        态:拒绝");
		}
		
		ViewUtils.getTextView(baseView, R.id.suggest).setText("意        见:"+applyBean.getAudit_description());
		
		// The listener is attached only here, after applyBean is stored, so a click always comes
		// after applyBean is set.
		baseView.findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends an empty parameter map to the type's basic-info URL, tagged with
				// callbackTag(2); the reply arrives in onSuccess.
				requestHandler.sendRequest(setUpdateUrl(), new HashMap<String, String>(), MapParamsUtils.callbackTag(2));
			}
		});
	}
	@Override
	public void onSuccess(Map<String, Object> map, String result) {
		SpinnerListBean spinnerBean = JsonUtils.parseToObjectBean(result,
				SpinnerListBean.class);
		spinnerBean.setApplyBean(applyBean);
		if (StringUtils.isEquals(bean.getCompetition_type(), "0")) {
			ActivityUtils.startActivity(getActivity(),
					LecturerMegagameApplyActivity.class,
					spinnerBean);
		} else if (StringUtils.isEquals(bean.getCompetition_type(), "1")) {
			ActivityUtils.startActivity(getActivity(),
					CourseMegagameApplyActivity.class, spinnerBean);
		} else if (StringUtils.isEquals(bean.getCompetition_type(), "2")) {
			ActivityUtils.startActivity(getActivity(),
					ObjectMegagameApplyActivity.class,
					spinnerBean);
		}
	}
	
	/**
	 * Type "0" picks the lecture URL and "1" picks the lesson URL; every other value, not only
	 * "2", falls through to the project URL.
	 */
	private String setUpdateUrl(){
		return  StringUtils.isEquals(bean.getCompetition_type(), "0")?
				UrlConstants.COMPETITION_LECTURE_LOAD_BASIC_INFO_LIST : StringUtils.isEquals(bean.getCompetition_type(), "1")? 
				UrlConstants.COMPETITION_LESSON_LOAD_BASIC_INFO_LIST:UrlConstants.COMPETITION_PROJECT_LOAD_BASIC_INFO_LIST;
	}
	
	/**
	 * When offline, only the network-error prompt appears and no request is sent. Otherwise the
	 * detail request for this competition's my_id goes out, and its messages arrive in
	 * applyHandler.
	 */
	private void startRequst() {
		if (!PhoneUtils.isNetworkOk(getActivity())) {
			promptView.displayNetworkError();
		} else {
			RequestTask.task(setUrl(),
					CompetitionRequestParams.competitionDetail(bean.getMy_id()),
					applyHandler);
		}
	}

	public abstract String setUrl();
	
	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}

	@Override
	public void refresh(int promptType) {
		startRequst();
	}

}
