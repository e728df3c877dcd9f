/*
 * Shows a training class's surveys and assessments as one tab of TrainDetailTabActivity, and lets
 * a permitted user open a chosen item as an HTML page. The list request goes through RequestTask,
 * and its outcome comes back as messages to handler: praseJson refills surveyList and assessList
 * in place and toggles each section. A tap on a row first passes lookDetails. It then sends a
 * permission check through requestHandler tagged 1 (survey) or 2 (assessment), carrying the row's
 * bean. onSuccess routes the answer by tag to callBack, which either starts BaseHTMLActivity with
 * the bean's URL and name or shows a prompt. The list is requested again on create, on resume,
 * when the tab is unhidden and when the prompt view asks for a refresh.
 */
package com.zalbetro.mlds.business.train.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.adapter.AssessAdapter;
import com.zalbetro.mlds.business.train.adapter.SurveyAdapter;
import com.zalbetro.mlds.business.train.bean.QuestionnaireBean;
import com.zalbetro.mlds.business.train.bean.TrainClassDetail;
import com.zalbetro.mlds.business.train.controller.CurrentUserRoleManage;
import com.zalbetro.mlds.business.train.controller.IsCanQuestionnaire;
import com.zalbetro.mlds.business.train.controller.TrainClassRoleManage;
import com.zalbetro.mlds.business.train.controller.TrianClassStatesManage;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.activity.BaseHTMLActivity;
import com.zalbetro.mlds.common.base.bean.HTMLParamsBean;
import com.zalbetro.mlds.common.base.model.exam.ExamPagerController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.prompt.BasePromptView;
import com.zalbetro.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.zalbetro.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.zalbetro.mlds.common.myview.scrollview.StickyScrollView;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.http.TrianRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionnaireTabFragment extends BaseFragment implements PromptOnclickCallBack, LoadRequesHandlerCallBack {

	private View baseView;
	private StickyScrollView stickyScrollView;
	private List surveyList;
	private List assessList;
	private ExamPagerController pagerController;
	/** 问卷 */
	private ListView surveyLv;
	/** 评估 */
	private ListView assessLv;
	/** 考试 */
	private TextView titleExam;
	/** 问卷 */
	private TextView titleSurvey;
	/** 评估 */
	private TextView titleAssess;
	private BasePromptView promptView;
	private SurveyAdapter surveyAdapter;
	private AssessAdapter assessAdapter;
	private BaseLoadRequestHandler requestHandler;

	/**
	 * Receives RequestTask progress on the main thread. Code 1 shows the loading prompt and hides
	 * the content, 3 carries the response JSON string in obj, and 4 and 7 show the service error
	 * prompt. Any other code is ignored, and the callback always returns true so the message
	 * counts as handled.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				promptView.displayLoad();
				setStickyScrollViewVisibility(View.GONE);
				break;
			case 3:
				praseJson((String) msg.obj);
				break;
			case 4:
			case 7:
				promptView.displayServiceError();
				setStickyScrollViewVisibility(View.GONE);
				break;
			default:
				break;
			}
			return true;
		}
	});

	/**
	 * The order matters: initAdapter needs the lists from initProperty and the ListViews from
	 * initWidget, and startRequest needs promptView and handler already built.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater, R.layout.train_fragment_questionnaire);
		initWidget();
		initProperty();
		initAdapter();
		startRequest();
		setOnItemClick();
		return baseView;
	}

	/**
	 * The two lists are created once and handed to the adapters in initAdapter. praseJson clears
	 * and refills these same instances, so assigning new lists here later would leave the adapters
	 * showing stale data.
	 */
	private void initProperty() {
		surveyList = new ArrayList();
		assessList = new ArrayList();
		promptView = new BasePromptView(getActivity(), this, baseView);
		requestHandler = new BaseLoadRequestHandler(getActivity(), this);
		hideActionBarMune();
	}

	private void initWidget() {
		assessLv = (ListView) baseView.findViewById(R.id.lv_assess);
		surveyLv = (ListView) baseView.findViewById(R.id.lv_research);
		stickyScrollView = (StickyScrollView) baseView.findViewById(R.id.sticky_scroll_view);
		titleSurvey = (TextView) baseView.findViewById(R.id.tv_research_title);
		titleAssess = (TextView) baseView.findViewById(R.id.tv_assess_title);
	}

	private void initAdapter() {
		surveyAdapter = new SurveyAdapter(getActivity(), surveyList);
		surveyLv.setAdapter(surveyAdapter);
		assessAdapter = new AssessAdapter(getActivity(), assessList);
		assessLv.setAdapter(assessAdapter);
		pagerController = new ExamPagerController((BaseActivity) getActivity(), "train_exam");
	}

	/**
	 * Casts the host to TrainDetailTabActivity, so hosting this fragment in any other activity
	 * throws ClassCastException. The send button is made INVISIBLE and keeps its space, while edit
	 * and friend are GONE.
	 */
	private void hideActionBarMune() {
		((TrainDetailTabActivity) getActivity()).getActionbarTitle().setText(
				ResourceUtils.getString(R.string.train_detail_sign_up_tab_questionnaire));
		((TrainDetailTabActivity) getActivity()).getSendBtn().setVisibility(View.INVISIBLE);
		((TrainDetailTabActivity) getActivity()).getEdit().setVisibility(View.GONE);
		((TrainDetailTabActivity) getActivity()).getFriend().setVisibility(View.GONE);

	}

	/**
	 * Hiding needs no work; only becoming visible restores this tab's action bar and reloads the
	 * lists.
	 */
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			hideActionBarMune();
			startRequest();
		}
	}

	protected TrainClassDetail getTrainClassDetailBean() {
		return ((TrainDetailTabActivity) getActivity()).getClassDetailBean();
	}

	/**
	 * Reloads the lists on every resume, e.g. after returning from the HTML page started in
	 * callBack.
	 */
	public void onResume() {
		super.onResume();
		startRequest();
	}

	private void setOnItemClick() {
		surveyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (lookDetails()) {
					surveyOnClick(position);
				}
			}
		});
		assessLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (lookDetails()) {
					assessOnClick(position);
				}
			}
		});

	}

	/**
	 * Tag 1 marks the survey check for onSuccess. The row's bean travels with the request, and
	 * getQuestionnaireBean reads it back from the callback map.
	 */
	private void surveyOnClick(int position) {

		IsCanQuestionnaire.requestCanSurvey(requestHandler,
				((QuestionnaireBean) surveyList.get(position)).getMy_id(), 1, surveyList.get(position));
	}

	/**
	 * Only assess_way "1" starts a permission check (tag 2, with the class id and the item type).
	 * Any other value just shows the participate toast.
	 */
	private void assessOnClick(int position) {
		if (StringUtils.isEquals(((QuestionnaireBean) assessList.get(position)).getAssess_way(), "1")) {
			IsCanQuestionnaire.requestCanAssessment(requestHandler,
					((QuestionnaireBean) assessList.get(position)).getMy_id(),
					((TrainDetailTabActivity) getActivity()).getClassDetailBean().getMy_id(),
					((QuestionnaireBean) assessList.get(position)).getType(), 2, assessList.get(position));

		} else {
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.participate));
		}

	}

	/**
	 * Returns true only when the row may be opened, and shows a toast for most refusals. If the
	 * class is still in sign-up, the result is false. A non-student gets true. A passed student
	 * gets false with a toast when is_signed is "2" and the class has started or ended, and true
	 * otherwise. A student whose user_status fails isPass gets false with no toast.
	 */
	private boolean lookDetails() {
		boolean isTrue = false;
		if (TrianClassStatesManage.isSignUp(getTrainClassDetailBean().getClass_status())) {
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_not_can_activity));
		} else if (!CurrentUserRoleManage.isStudent(getTrainClassDetailBean().getIdentity())) {
			isTrue = true;
		} else if (CurrentUserRoleManage.isStudent(getTrainClassDetailBean().getIdentity())
				&& TrainClassRoleManage.isPass(getTrainClassDetailBean().getUser_status())) {
			if (TrianClassStatesManage.isStart(getTrainClassDetailBean().getClass_status())
					&& StringUtils.isEquals(getTrainClassDetailBean().getIs_signed(), "2")) {
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.no_sgin));
			} else if (TrianClassStatesManage.isEnd(getTrainClassDetailBean().getClass_status())
					&& StringUtils.isEquals(getTrainClassDetailBean().getIs_signed(), "2")) {
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_end_not_can_activity));
			} else {
				isTrue = true;
			}
		}
		return isTrue;
	}

	private boolean isClassSgin() {
		boolean isTrue = false;
		if (StringUtils.isEquals(getTrainClassDetailBean().getIs_signed(), "1")) {
			isTrue = true;
		} else {
			if (TrianClassStatesManage.isSignUp(getTrainClassDetailBean().getClass_status())) {
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_not_can_activity));
			} else {
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.no_sgin));
			}
		}
		return isTrue;
	}

	/**
	 * Without a network it only shows the network error prompt and the old content stays.
	 * Otherwise it posts train/paper/paperList for this class, with results arriving in handler.
	 */
	private void startRequest() {

		if (!PhoneUtils.isNetworkOk(getActivity()))
			promptView.displayNetworkError();
		else {
			RequestTask.task(RequestTask.getUrl("train/paper/paperList"),
					TrianRequestParams.questionnaireList(getTrainClassDetailBean().getMy_id()), handler);

		}

	}

	/**
	 * Each section is shown or hidden independently, e.g. an empty survey list with two
	 * assessments hides the survey title and list but shows the assessments. Only when both are
	 * empty is the whole scroll view replaced by the empty prompt. The adapters are notified
	 * first, then displayListViewHeight is applied to each nonempty list.
	 */
	private void praseJson(String jsonStr) {

		surveyList.clear();
		assessList.clear();
		surveyList.addAll(JsonUtils
				.parseToObjectList(JsonUtils.getKeyResult(jsonStr, "surveyList"), QuestionnaireBean.class));
		assessList.addAll(JsonUtils
				.parseToObjectList(JsonUtils.getKeyResult(jsonStr, "assessList"), QuestionnaireBean.class));
		isEmptySurvey(ListUtils.isEmpty(surveyList));
		isEmptyAssess(ListUtils.isEmpty(assessList));

		if (ListUtils.isEmpty(surveyList) && ListUtils.isEmpty(assessList)) {
			setStickyScrollViewVisibility(View.GONE);
			promptView.displayEmpty();
		} else {
			surveyAdapter.notifyDataSetChanged();
			assessAdapter.notifyDataSetChanged();

			setStickyScrollViewVisibility(View.VISIBLE);
			promptView.displayLayout(View.GONE);

			if (!ListUtils.isEmpty(surveyList))
				ScrollNestingListUtils.displayListViewHeight(surveyLv);

			if (!ListUtils.isEmpty(assessList))
				ScrollNestingListUtils.displayListViewHeight(assessLv);

		}
	}

	/**
	 * Title and list are hidden or shown together, so a section never appears without its heading.
	 */
	private void isEmptySurvey(boolean isEmpty) {
		titleSurvey.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		surveyLv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
	}

	private void isEmptyAssess(boolean isEmpty) {
		titleAssess.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		assessLv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
	}

	private void isEmptyExam(boolean isEmpty) {
		titleExam.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
	}

	private void setStickyScrollViewVisibility(int value) {
		stickyScrollView.setVisibility(value);
	}

	
	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}

	/**
	 * Called from the prompt view; viewStatus is ignored and the list is simply requested again.
	 */
	@Override
	public void refresh(int viewStatus) {
		startRequest();
	}

	/**
	 * Tags 1 and 2 are the survey and assessment checks. For tag 4, exam_status "2" means the
	 * paper is still awaiting marking, so only a toast appears. Any other status opens the exam
	 * result for the bean's id via pagerController.
	 */
	@Override
	public void onSuccess(Map<String, Object> map, String result) {
		if (!MapUtils.isEmpty(map)) {
			switch (MapParamsUtils.getTag(map)) {
			
			case 1:
				callBack(map,result,1);
				
				break;
				
			case 2:
				
				callBack(map,result,2);
				break;
			case 4:
				
				if(JsonUtils.getKeyResult(result, "exam_status").equals("2")){
					
					ToastUtils.show(getActivity(), "待评卷中,暂时不能查看该问卷。");
					return;
				}
				pagerController.requestViewExamResult(
						getQuestionnaireBean(map).getMy_id(), 3, false);
				break;
			default:
				break;
			}

		}

	}
	
	/** 流程回调 */
	private void callBack(Map<String, Object> map,String result,int tag){
		
		// The response is parsed twice, once for the decision and once for the prompt. When
		// allowed, the item's URL and name open in BaseHTMLActivity. When refused, requestPrompt
		// chooses its message using the tag (1 survey, 2 assessment).
		if (IsCanQuestionnaire.isCanQuestionnaire(IsCanQuestionnaire
				.parseResultJson(result))) {
			
			ActivityUtils.startActivity(getActivity(),
					BaseHTMLActivity.class, setHTMLParams(map));

		} else {

			IsCanQuestionnaire.requestPrompt(getActivity(),
					IsCanQuestionnaire.parseResultJson(result), tag);
		}
		
	}

	/** 组装HTML数据 */
	private HTMLParamsBean setHTMLParams(Map<String, Object> map) {
		return new HTMLParamsBean(getQuestionnaireBean(map).getUrl(),
				getQuestionnaireBean(map).getName());
	}

	/** 取出请求附带的问卷对象 */
	private QuestionnaireBean getQuestionnaireBean(Map<String, Object> map) {

		// Returns the bean attached to the request under "obj", or null if none was attached.
		return (QuestionnaireBean) map.get("obj");
	}
}
