/*
 * Builds an interactive vote form. It is a vertical LinearLayout with one inflated block for each
 * VotePlayerQuestion, in list order. Depending on the question type, the block's content area gets
 * a RadioGroup of radio buttons, a column of check boxes, or an edit text. Each block is titled
 * with its 1-based position, the question text and a type label. User input is written straight
 * back into the question and answer objects from the list. A choice sets each answer's correct
 * flag and typed text sets the question's answer string, so those objects hold the user's answers
 * afterward.
 */
package com.zalbetro.mlds.business.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
public class LiveSurveyAskAdapter extends LinearLayout{
	
	
	
	private Context context;
	private int topOrBottomPadding;
	
	public LiveSurveyAskAdapter(Context context, List<?> list) {
		super(context);
		this.context=context;
		
		setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(ResourceUtils.getColor(R.color.exam_pager_bg));
		// Five dp in pixels, used as the vertical margin around each choice.
		this.topOrBottomPadding = (int) DisplayUtils.dip2px(context, 5);
		
		int position =0;
		
		for (Object obj : list) {
			initEvent(position,obj);
			position++;
		}
		
	}

	

	/**
	 * 初始化事件
	 */
	public void initEvent(int position,Object obj) {

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(
        		R.layout.live_activity_survey_pager,null);
        
        // Declared final so that the text watcher can write the answer back into this question.
        final VotePlayerQuestion votePlayerQuestion=(VotePlayerQuestion) obj;
        
        
        String questionType=votePlayerQuestion.getM_strType();
         
        // Stays null for any type other than single, multi or text. The content area is then left
        // empty while the title still shows.
        View inflates=null;
        String txtType="";
        
        final LinearLayout contentTxt = (LinearLayout) contentView.findViewById(R.id.contentTxt);
        
        if(questionType.equals("single")){
        	txtType=ResourceUtils.getString(R.string.live_detail_survey_single_lab);
        	// A RadioGroup allows one checked button. Checking another button unchecks the
        	// previous one, which fires that button's listener with false and clears its answer's
        	// flag.
        	inflates=new RadioGroup(context);
        	int count=0;
			for (final VotePlayerAnswer answerBean : votePlayerQuestion.getM_answers()) {
				
				
				RadioButton radiateButton=new RadioButton(context);
				radiateButton.setButtonDrawable(ResourceUtils.getDrawable(R.drawable.xyq_class_info_forwarding_checked));
				radiateButton.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				radiateButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				// Adding count to 65 gives the option letters A, B, C in order.
				radiateButton.setText((char)(65+(count++))+"."+answerBean.getM_strText());
				radiateButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The answer's correct flag mirrors the button state, so it marks which
						// options the user chose.
						answerBean.setM_bCorrect(isChecked);
					}
				});
				
				
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, topOrBottomPadding, 0,topOrBottomPadding);
				((RadioGroup)inflates).addView(radiateButton,layoutParams);
				
			}	
        	
        	
        }else if(questionType.equals("multi")){
        	txtType= ResourceUtils.getString(R.string.live_detail_survey_multi_lab);
        	// A plain LinearLayout is used because any number of boxes may be checked. Each box
        	// toggles only its own answer's flag.
        	inflates= new LinearLayout(context);
        	((LinearLayout)inflates).setOrientation(LinearLayout.VERTICAL);
        	
        	int count=0;
			for (final VotePlayerAnswer answerBean : votePlayerQuestion.getM_answers()) {
					
				CheckBox checkBoxs=new CheckBox(context);
				checkBoxs.setButtonDrawable(ResourceUtils.getDrawable(R.drawable.xyq_class_info_forwarding_checked));
				checkBoxs.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				checkBoxs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				checkBoxs.setText((char)(65+(count++))+"."+answerBean.getM_strText());
				checkBoxs.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						answerBean.setM_bCorrect(isChecked);
					}
				});
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, topOrBottomPadding, 0, topOrBottomPadding);
				((LinearLayout)inflates).addView(checkBoxs,layoutParams);
			}
        }else if(questionType.equals("text")){
        	txtType=ResourceUtils.getString(R.string.live_detail_survey_question_lab);
			// The root of this layout has to be an EditText for the cast on the next line to
			// succeed.
			inflates=LayoutInflater.from(context).inflate(R.layout.live_activity_survey_item_edittext, null);
			((EditText)inflates).addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					// Runs on every edit, so the question holds the latest trimmed text. Input
					// made only of whitespace becomes an empty answer.
					votePlayerQuestion.setM_strAnwser(s.toString().trim());
				}
			});
			
        }

        // Clears whatever the inflated layout placed in the content area before the input view is
        // added.
        contentTxt.removeAllViews();
        if (inflates != null) {
        	contentTxt.addView(inflates);
        }
        
        
        TextView titleTxt =  (TextView) contentView.findViewById(R.id.titleTxt);
        // Example: at position 0 with question text Color, the title reads 1.Color followed by the
        // type label, which is empty for an unrecognised type.
        titleTxt.setText((position+1)+"."+votePlayerQuestion.getM_strText()+txtType);
        
        this.addView(contentView);
		
	}

	
}
