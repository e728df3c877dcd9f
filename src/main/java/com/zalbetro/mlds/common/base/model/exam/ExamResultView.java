/*
 * Builds the exam result screen, which is also the answer card. setExamView gets the questions
 * grouped by type from the activity's ExamController and hands them to showView. showView grades
 * each question against the activity's answer and score maps, tags the bean right, wrong or
 * abandon, and totals the counts. For each group it adds a grid whose ExamItemGridAdapter colours
 * the cells from that tag. Tapping a cell jumps the exam pager to that question and slides the
 * card away. showExamAnswerView and hideExamAnswerView toggle the card with a 300 ms slide and
 * keep the top bar's answer button in sync.
 */
package com.zalbetro.mlds.common.base.model.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.SimpleBaseAdapter;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 考试结果页面
 *
 */
public class ExamResultView extends RelativeLayout {
	private TextView examName,userTime, allScore, rightAnswer, wrongAnswer, abandonAnswer,myScoreTxt;

	private LinearLayout addCarView;
	private ScrollView carScrollView;
	private ExamPagerActivity activity;
	private LayoutInflater inflater;
	/**
	 * The counters are instance fields with no reset in setExamView, so each showView pass adds to
	 * what they already hold.
	 */
	private int rightNum, wrongNum, abandonNum;
	private ExamController controller;
	private List<ExamQuestionBean> examQuestionBean;
	private List<ExamItemGridAdapter> adapters;

	public ExamResultView(Context context) {
		this(context, null);
	}

	public ExamResultView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExamResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (context instanceof ExamPagerActivity) {
			this.activity = (ExamPagerActivity) context;
			LayoutInflater.from(context).inflate(R.layout.common_exam_pager_result_view, this, true);
			inflater = LayoutInflater.from(activity);
			addCarView = (LinearLayout) findViewById(R.id.addCarView);
			carScrollView = (ScrollView) findViewById(R.id.carScrollView);
			examName = (TextView) findViewById(R.id.examName);
			userTime = (TextView) findViewById(R.id.userTime);
			allScore = (TextView) findViewById(R.id.allScore);
			rightAnswer = (TextView) findViewById(R.id.rightAnswer);
			wrongAnswer = (TextView) findViewById(R.id.wrongAnswer);
			abandonAnswer = (TextView) findViewById(R.id.abandonAnswer);
			myScoreTxt= (TextView) findViewById(R.id.myScoreTxt);
		}
	}

	/**
	 * 显示考试结果
	 */
	public void setExamView() {
		// The adapter list is rebuilt here, and showExamAnswerView iterates it, so setExamView
		// must run before the card is shown.
		adapters = new ArrayList<>();
		// 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow on the card.
		carScrollView.setOverScrollMode(2);
		controller = activity.getController();
		examQuestionBean = controller.getExamQuestionData();
		showView(controller.getAnswerData(examQuestionBean));
	}

	/**
	 * 显示view
	 * 
	 * @param carBeans
	 */
	@SuppressLint("InflateParams")
	private void showView(List<ExamCarBean> carBeans) {
		// The time text is filled with the fixed value 20分30秒. The first span colours the part
		// between the last "：" and the last "分" (the 20), and the second colours the part between
		// that "分" and "秒" (the 30).
		String timeTxt = ResourceUtils.getString(R.string.exam_pager_result_use_time).replace("%s", "20分30秒");
		SpannableStringBuilder style = new SpannableStringBuilder(timeTxt);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), timeTxt.lastIndexOf("：") + 1, timeTxt.lastIndexOf("分"),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), timeTxt.lastIndexOf("分") + 1, timeTxt.lastIndexOf("秒"),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		userTime.setText(style);
		
		//设置考试名称
		examName.setText(activity.getDtoBean().getExamName());
		
		//设置得分
		String score = activity.getDtoBean().getStuScore()+"分";
		// Drops a zero fraction: "85.0" parses to 85.0, casts to 85 and matches, so it shows
		// "85分", while "85.5" keeps "85.5分". Text that does not parse keeps the raw string plus 分.
		try {
			double double_score = Double.parseDouble(activity.getDtoBean().getStuScore());
			int int_score = (int) double_score;
			if(int_score == double_score){
				score = String.valueOf(int_score)+"分";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		SpannableStringBuilder scoreStye = new SpannableStringBuilder(score);
		// Halves the size of only the final character, the 分 unit.
		scoreStye.setSpan(new RelativeSizeSpan(0.5f), score.length()-1, score.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		myScoreTxt.setText(scoreStye);
		
		//设置总分
		String scoreTxt = ResourceUtils.getString(R.string.exam_pager_result_exam_score).replace("%s", activity.getDtoBean().getPaperScore());
		allScore.setText(setTxtStyle(scoreTxt, scoreTxt.lastIndexOf("：") + 1, scoreTxt.lastIndexOf("分"), R.color.exam_pager_orang));
		
		for (final ExamCarBean examCarBean : carBeans) {
			View baseView = inflater.inflate(R.layout.common_exam_pager_answer_car_item, null);
			TextView txtIndex = (TextView) baseView.findViewById(R.id.txtIndex);
			GridView gridView = (GridView) baseView.findViewById(R.id.itemGridview);
			txtIndex.setText(examCarBean.getTypeName());
			final List<ExamQuestionBean>examQuestionBeans = examCarBean.getExamBeans();
			for(ExamQuestionBean examQuestionBean:examQuestionBeans){
				try {
					// Type ids 1 and 3 are graded as single-answer. The stored answer must equal
					// the my_id of the option at the first index in getAnswer(), and an empty or
					// missing answer counts as abandoned.
					if(examQuestionBean.getTypeId().equals("1")||examQuestionBean.getTypeId().equals("3")){//单选题
						String strMyAnswer = "";
						try {
							strMyAnswer = (String) activity.getAnswerMapJson().get(examQuestionBean.getMy_id());
						} catch (Exception e) {
							e.printStackTrace();
						}
						String rightAnswer = examQuestionBean.getOptions().get(examQuestionBean.getAnswer().get(0)).getMy_id();
						if(!StringUtils.isEmpty(strMyAnswer)){
							if(strMyAnswer.equals(rightAnswer)){
								rightNum++;
								examQuestionBean.setRightOrWrong("right");
							}else  if(StringUtils.isEmpty(strMyAnswer)){
								abandonNum++;
								examQuestionBean.setRightOrWrong("abandon");
							}else{
								wrongNum++;
								examQuestionBean.setRightOrWrong("wrong");
							}
						}else{
							//单选题没作答
							abandonNum++;
							examQuestionBean.setRightOrWrong("abandon");
						}
					}else if(examQuestionBean.getTypeId().equals("2")){//多选题
						String strMyAnswer = "";
						try {
							strMyAnswer = (String) activity.getAnswerMapJson().get(examQuestionBean.getMy_id());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// For multi-select the stored answer is a comma-separated list of option
						// ids. rightCount counts the correct option ids found in it.
						String[] myanswers = strMyAnswer.split(",");
						int rightCount = 0;
						for(int index:examQuestionBean.getAnswer()){
							String rightId = examQuestionBean.getOptions().get(index).getMy_id();
							for(String myanswerId:myanswers){
								if(rightId.equals(myanswerId)){
									rightCount++;
								}
							}
						}
						// Right needs exact set size and full coverage. Say correct indices [0,2]
						// map to ids a and c: "a,c" gives 2 picks and rightCount 2, so it is
						// right, while "a" or "a,c,d" is wrong. An empty answer splits into one
						// empty element, so it reaches the isEmpty branch and counts as abandoned.
						if(myanswers.length == 0){
							//多选题没作答
							abandonNum++;
							examQuestionBean.setRightOrWrong("abandon");
						}else if(myanswers.length == examQuestionBean.getAnswer().size() && rightCount == examQuestionBean.getAnswer().size()){
							//多选题做对了
							rightNum++;
							examQuestionBean.setRightOrWrong("right");
						}else  if(StringUtils.isEmpty(strMyAnswer)){
							abandonNum++;
							examQuestionBean.setRightOrWrong("abandon");
						}else{
							wrongNum++;
							examQuestionBean.setRightOrWrong("wrong");
						}
					}else if(examQuestionBean.getTypeId().equals("5")){//问答题
						// Type 5 is graded by score: any score above 0 is right. Otherwise an
						// empty answer is abandoned and a non-empty one is wrong. Other type ids
						// leave the bean's tag as it was.
						String strMyAnswer = "";
						try {
							strMyAnswer = (String) activity.getAnswerMapJson().get(examQuestionBean.getMy_id());
						} catch (Exception e) {
							e.printStackTrace();
						}
						double myScore = 0;
						try {
							myScore = (double) activity.getQuestionScoreMapJson().get(examQuestionBean.getMy_id());
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(myScore>0){
							rightNum++;
							examQuestionBean.setRightOrWrong("right");
						}else if(StringUtils.isEmpty(strMyAnswer)){
							abandonNum++;
							examQuestionBean.setRightOrWrong("abandon");
						}else{
							wrongNum++;
							examQuestionBean.setRightOrWrong("wrong");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Each group gets its own adapter over the same bean list that grading just tagged, so
			// the cell colours follow the grading.
			ExamItemGridAdapter adapter = new ExamItemGridAdapter(activity, examQuestionBeans);
			gridView.setAdapter(adapter);
			adapters.add(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// Moves the pager to the tapped question by its my_id, then slides the card
					// away so the question is visible.
					activity.getExamView().getExamViewPager().setCurrentExamPager(examQuestionBeans.get(position).getMy_id());
					hideExamAnswerView();
				}
			});
			addCarView.addView(baseView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		

		// Each line puts its count into its template and then enlarges and colours the text
		// between the last "：" and the last "道", i.e. the number.
		String rightTxt = ResourceUtils.getString(R.string.exam_pager_result_exam_right).replace("%s", rightNum + "");
		rightAnswer.setText(setTxtStyle(rightTxt, rightTxt.lastIndexOf("：") + 1, rightTxt.lastIndexOf("道"), R.color.exam_pager_green));

		String wrongTxt = ResourceUtils.getString(R.string.exam_pager_result_exam_wrong).replace("%s", wrongNum + "");
		wrongAnswer.setText(setTxtStyle(wrongTxt, wrongTxt.lastIndexOf("：") + 1, wrongTxt.lastIndexOf("道"), R.color.exam_pager_red));

		String abandonTxt = ResourceUtils.getString(R.string.exam_pager_result_exam_abandon).replace("%s", abandonNum + "");
		abandonAnswer.setText(setTxtStyle(abandonTxt, abandonTxt.lastIndexOf("：") + 1, abandonTxt.lastIndexOf("道"), R.color.exam_pager_blue));
	}

	/**
	 * Renders one cell of the answer card per question: the bean's index is the label, green means
	 * right, and red covers both wrong and abandoned.
	 */
	class ExamItemGridAdapter extends SimpleBaseAdapter {

		public ExamItemGridAdapter(Context context, List<ExamQuestionBean> items) {
			super(context, items);
		}

		@Override
		public int getLayout() {
			return R.layout.common_exam_pager_answer_car_choose_item;
		}

		@Override
		public void initEvent(Object object) {
			ExamQuestionBean bean = (ExamQuestionBean) object;
			TextView optionView = TextView(R.id.txtItem);
			optionView.setText(String.valueOf(bean.getIndex()));
			if (bean.getRightOrWrong().equals("right")) {
				optionView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_answer_result_green_bg));
				optionView.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
			} else {
				optionView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_answer_result_red_bg));
				optionView.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
			}
		}
	}

	/**
	 * 填写的信息位置的颜色
	 * 
	 * @param strText
	 * @param start
	 * @param end
	 * @param color
	 * @return
	 */
	protected SpannableStringBuilder setTxtStyle(String strText, int start, int end, int color) {
		// Colours the range [start, end) and makes it 1.3 times larger. For text ending in "：12分",
		// start is just past the colon and end is at 分, so only 12 is styled.
		SpannableStringBuilder style = new SpannableStringBuilder(strText);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new RelativeSizeSpan(1.3f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * 显示题目的答题卡
	 */
	public void showExamAnswerView() {
		// Marks the card open in the exam view and selects the top bar's answer button so both
		// agree.
		activity.getExamView().setOpenExamAnswerView(true);
		activity.getExamView().getExamTopView().getAnswerBtn().setSelected(true);
		// Hides the soft keyboard, which a short-answer field may have left open, before the card
		// covers the page.
		InputMethodManagerUtils.hideSoftInput(activity, this); // 显示答题卡再隐藏键盘
		// Refreshes every grid so that cell colours reflect the beans' current tags.
		for (ExamItemGridAdapter adapter : adapters) {
			adapter.notifyDataSetChanged();
		}
		
		// Slides in from one view-height below to its resting place over 300 ms. The view is made
		// visible before the animation starts so the slide can be seen.
		Animation translateAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(false);
		setVisibility(View.VISIBLE);
		startAnimation(translateAnimation);
	}

	/**
	 * 隐藏题目的答题卡
	 */
	public void hideExamAnswerView() {
		activity.getExamView().setOpenExamAnswerView(false);
		activity.getExamView().getExamTopView().getAnswerBtn().setSelected(false);
		// Slides down by its own height. Because fillAfter is false, the view would jump back when
		// done, so the listener sets it to GONE at the end.
		Animation translateAnimation = new TranslateAnimation(0, 0, 0, getHeight());
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(false);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);
			}
		});
		startAnimation(translateAnimation);
	}

}
