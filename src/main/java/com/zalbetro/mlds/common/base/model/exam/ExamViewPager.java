/*
 * Pages through the exam's questions. showView loads the question list from the controller and
 * installs the adapter and the answer card. A page listener keeps currentIndex, the previous/next
 * buttons and the header counter in step with the visible page. Button-driven and id-based
 * navigation move pages with setCurrentItem and leave that bookkeeping to the listener.
 */
package com.zalbetro.mlds.common.base.model.exam;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zalbetro.mlds.common.base.model.exam.bean.ExamQuestionBean;

import java.util.List;

/**
 * 考试View下方部分
 */
public class ExamViewPager extends ViewPager{
	//	ExamPagerActivity
	private ExamPagerActivity activity;
	
	//所有的题目数据
	private List<ExamQuestionBean> allQuestionBeans;
	
	//当前题目
	private int currentIndex;
	
	//examView
	private ExamView examView;
	
	public ExamViewPager(Context context,AttributeSet attrs) {
		super(context,attrs);
		if(context instanceof ExamPagerActivity){
			activity = (ExamPagerActivity) context;
			
		}
	}
	/**
	 * @方法说明 showView:显示view 运行程序主要是这里
	 */
	public void showView(ExamView view){
		// The first page's state is set directly here rather than through a page event: the next
		// button shows only for more than one question, the counter starts at 1, and the previous
		// button is left as the layout has it.
		this.examView = view;
		this.setCurrentItem(0);
		// 设置监听
		this.setOnPageChangeListener(new ExamPageChangeListener());
		// 获取当前考卷总习题数据
		allQuestionBeans = activity.getController().getExamQuestionData();
		//大于1 显示下一题按钮
		if(allQuestionBeans.size()>1){
			//显示下一题按钮
			view.getNextQuestionBtn().setVisibility(View.VISIBLE);
		}
		//设置主要试题内容的ExamViewPager的适配器
		setAdapter(new ExamPagerAdapter(activity,allQuestionBeans, this));
		//考卷答题卡View
		view.getExamAnswerView().showView(view,activity.getController().getAnswerData(allQuestionBeans));
		//设置答题卡数据1/3...
		view.getExamTopView().showAnswerBtnTxt(1, allQuestionBeans.size());
	}
	/**
	 * @方法说明 setCurrentExamPager:跳转到指定id的题目
	 */
	public void setCurrentExamPager(String exam_id){
		for (ExamQuestionBean examPagerBean : allQuestionBeans) {
			// Question indexes are 1-based, so index 3 opens page 2. The loop does not stop at a
			// match, so the last question with this id wins.
			if(examPagerBean.getMy_id().equals(exam_id)){
				setCurrentItem(examPagerBean.getIndex()-1);
			}
		}
	}
	
	
	/**
	 * @方法说明 setNextExamPager:下一题
	 */
	public void setNextExamPager(){
		//下一题
		if(currentIndex != allQuestionBeans.size()-1){
			// currentIndex changes only in onPageSelected, so the move is recorded there.
			setCurrentItem(currentIndex+1);
		}
	}
	public void setPreExamPager(){
		//上一题
		if(currentIndex != 0){
			setCurrentItem(currentIndex-1);
		}
	}
	/**
	 * @return allQuestionBeans.size()  
	 */
	public int getExamQuestionCount(){
		return allQuestionBeans.size();
	}
	
	// ExamViewPager监听器 -- 左右滑动
	public class ExamPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		// 试卷滑动选择事件
		@Override
		public void onPageSelected(int position) {
			// position is 0-based: at position 4 of 12 questions the counter shows "05/12" and
			// both arrows are visible.
			currentIndex = position;
			//上一题
			if(currentIndex==0){
				examView.getPreQuestionBtn().setVisibility(View.GONE);
			}else{
				examView.getPreQuestionBtn().setVisibility(View.VISIBLE);
			}	
			//下一题
			if(currentIndex == allQuestionBeans.size()-1){
				examView.getNextQuestionBtn().setVisibility(View.GONE);
			}else{
				examView.getNextQuestionBtn().setVisibility(View.VISIBLE);
			}
			//设置答题卡数据1/3...
			examView.getExamTopView().showAnswerBtnTxt(position+1,allQuestionBeans.size());
		}
	}
}
