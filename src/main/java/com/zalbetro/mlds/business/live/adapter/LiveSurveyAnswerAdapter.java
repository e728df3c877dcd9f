/*
 * Builds a read-only panel of vote results. It is a vertical LinearLayout holding one inflated
 * block for each VotePlayerQuestion in the list, added in list order. For single-choice and
 * multiple-choice questions, a block shows a numbered title, one row per answer, and a line with
 * the participant total and the score. Each answer row shows its letter, a percentage text and a
 * progress bar. A question of any other type still adds its block, but with the title, options and
 * info hidden.
 */
package com.zalbetro.mlds.business.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gensee.vote.VotePlayerAnswer;
import com.gensee.vote.VotePlayerQuestion;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.DisplayUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 直播投票加态管理
 */
@SuppressLint("InflateParams")
public class LiveSurveyAnswerAdapter extends LinearLayout{
	
	private int topOrBottomPadding;
	private Context context;
	public LiveSurveyAnswerAdapter(Context context, List<?> list) {
		super(context);
		this.context=context;
		
		setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(ResourceUtils.getColor(R.color.exam_pager_bg));
		// Five dp converted to pixels, used as the top and bottom margin of each option row.
		this.topOrBottomPadding = (int) DisplayUtils.dip2px(context, 5);
		int position =0;
		// position starts at 0 and is shown 1-based in each title.
		for (Object obj : list) {
			initEvent(position,obj);
			position++;
		}
	}
	
	
	
	/**
	 * 初始化事件
	 */
	public void initEvent(int position,Object obj) {

        // Inflated without a parent, so the root's own layout params are dropped. The addView call
        // at the end gives the block this layout's default params.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(
        		R.layout.live_activity_survey_pager,null);
        // Each list item has to be a VotePlayerQuestion, or this cast fails.
        VotePlayerQuestion votePlayerQuestion=(VotePlayerQuestion) obj;
        
        String questionType=votePlayerQuestion.getM_strType();
        
    	LinearLayout contentTxt = (LinearLayout) contentView.findViewById(R.id.contentTxt);
    	TextView votedInfoTxt = (TextView) contentView.findViewById(R.id.infoCount);
    	TextView titleTxt =  (TextView) contentView.findViewById(R.id.titleTxt);
    	contentTxt.removeAllViews();
    	
    	if(questionType.equals("single") || questionType.equals("multi")){
    		String txtType="";
    		
    		if(questionType.equals("single")){
    			txtType= ResourceUtils.getString(R.string.live_detail_survey_single_lab);
    			
    		}else{
    			txtType= ResourceUtils.getString(R.string.live_detail_survey_multi_lab);
    		}
    		
    		
    		LinearLayout viewItemOptions= new LinearLayout(context);
    		viewItemOptions.setOrientation(LinearLayout.VERTICAL);
    		
    		int count=0;
    		for (final VotePlayerAnswer answerBean : votePlayerQuestion.getM_answers()) {
    			
    			View itemOptionsLayout = LayoutInflater.from(context).inflate(R.layout.live_activity_survey_item_answer, null);
    			
    			final TextView optionTxt = (TextView) itemOptionsLayout.findViewById(R.id.optionTxt);
    			TextView percentOptionTxt = (TextView) itemOptionsLayout.findViewById(R.id.percentOptionTxt);
    			ProgressBar percentOptionProcess = (ProgressBar) itemOptionsLayout.findViewById(R.id.percentOptionProcess);
    			
    			// Adding count to 65 gives the letters A, B, C and so on for the first, second and
    			// third option.
    			optionTxt.setText((char)(65+(count++))+"."+answerBean.getM_strText());
    			// This is the answer's share of the question's total, truncated toward zero: 3 of
    			// 8 gives 37.5, shown as 37%. If the question total is zero, the float division
    			// gives NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
    			int percentCount=(int)((float)answerBean.getTotal()/(float)votePlayerQuestion.getTotal()*100);
    			
    			percentOptionTxt.setText(percentCount+"%");
    			percentOptionProcess.setProgress(percentCount);
    			
				// Explicit params give each option row full width and the vertical margin, because
				// the row was inflated without a parent.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,  android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, topOrBottomPadding,  0, topOrBottomPadding);
				viewItemOptions.addView(itemOptionsLayout, layoutParams);
			}
    		
    		votedInfoTxt.setText("共（" +votePlayerQuestion.getTotal()+"）人参与，分数："+votePlayerQuestion.getM_nScore() );
    		contentTxt.addView(viewItemOptions);
    		// Example: for the second question with text Color, the title reads 2.Color followed
    		// by the single or multi label.
    		titleTxt.setText((position+1)+"."+votePlayerQuestion.getM_strText()+txtType);
    		
    		titleTxt.setVisibility(View.VISIBLE);
    		votedInfoTxt.setVisibility(View.VISIBLE);
    		contentTxt.setVisibility(View.VISIBLE);
    		
    	}else{
    		titleTxt.setVisibility(View.GONE);
    		contentTxt.setVisibility(View.GONE);
    		votedInfoTxt.setVisibility(View.GONE);
    	}
    	
    	this.addView(contentView);
	}
	
	
	
	
}
