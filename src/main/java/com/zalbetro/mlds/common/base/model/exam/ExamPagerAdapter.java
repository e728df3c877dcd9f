/*
 * Builds one page view per question up front and hands them to a ViewPager by position. Each page
 * inflates a layout holding four ExamShowItem children tagged "1", "2", "3" and "5", shows only
 * the child whose tag equals the question's type id and hides the others.
 */
package com.zalbetro.mlds.common.base.model.exam;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class ExamPagerAdapter extends PagerAdapter{

	/**
	 * Filled once in the constructor in question order; pages are reused, never rebuilt, as the
	 * pager adds and removes them.
	 */
	private List<ExamItemView>itemViews=new ArrayList<ExamItemView>();
	
	public ExamPagerAdapter(Context context,List<ExamQuestionBean>questionBeans,ExamViewPager examViewPager) {
		for(int i=0;i<questionBeans.size();i++){
			ExamItemView examItemView = new ExamItemView(context, questionBeans.get(i),examViewPager);
			itemViews.add(examItemView);
		}
	}
	@Override
	public int getCount() {
		return itemViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view==object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(itemViews.get(position));
		return itemViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(itemViews.get(position));
	}
	
	public class ExamItemView extends RelativeLayout{

		private ExamShowItem singleView;
		
		private ExamShowItem multiView;
		
		private ExamShowItem judgeView;
		
		private ExamShowItem questionView;
		
		
		private ExamQuestionBean examQuestionBean;
		
		private List<ExamShowItem> examItemViews;
		
		private ExamViewPager examViewPager;
		
		public ExamItemView(Context context,ExamQuestionBean examQuestionBean,ExamViewPager examViewPager) {
			super(context);
			this.examQuestionBean = examQuestionBean;
			this.examViewPager=examViewPager;
			LayoutInflater.from(context).inflate(R.layout.common_exam_item_view, this, true);
			initView();
		}
		private void initView(){
			singleView=(ExamShowItem) findViewById(R.id.singleView);
			multiView=(ExamShowItem) findViewById(R.id.multiView);
			judgeView=(ExamShowItem) findViewById(R.id.judgeView);
			questionView=(ExamShowItem) findViewById(R.id.questionView);
			singleView.setExamViewPager(examViewPager);
			multiView.setExamViewPager(examViewPager);
			judgeView.setExamViewPager(examViewPager);
			questionView.setExamViewPager(examViewPager);
			// Tags are matched with equals against the question's type id; a type id equal to none
			// of them leaves all four children gone.
			singleView.setTag("1");
			multiView.setTag("2");
			judgeView.setTag("3");
			questionView.setTag("5");

			examItemViews=new ArrayList<ExamShowItem>();
			examItemViews.add(singleView);
			examItemViews.add(multiView);
			examItemViews.add(judgeView);
			examItemViews.add(questionView);
			showItemView();
		}
		
		private void showItemView(){
			for(ExamShowItem view:examItemViews){
				// Visibility is set first, so only the matching child receives the question
				// through showView.
				view.setVisibility(view.getTag().equals(examQuestionBean.getTypeId())?VISIBLE:GONE);
				if(view.getVisibility()==VISIBLE){
					view.showView(examQuestionBean);
				}
			}
		}
	}
}
