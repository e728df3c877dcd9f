/*
 * Shows one judge's profile. onCreate reads the JudgeBean passed as the "serializeEntity" intent
 * extra and inflates the layout before the base onCreate. It then fills the photo and labels from
 * the bean, and getBaseView hands the same root to the base class.
 */
package com.zalbetro.mlds.business.competition.view.com;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalbetro.mlds.business.competition.bean.JudgeBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ViewFindUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;

/**
 * 评委详细信息
 *
 */
@SuppressLint("InflateParams")
public class JudgeTeamDetailsActivity extends BaseActionbarActivity {
	private View baseView;
	private JudgeBean bean;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bean = (JudgeBean)getIntent().getSerializableExtra("serializeEntity");
		// Inflated before super.onCreate, so getBaseView already returns it if the base class asks
		// for it during that call.
		baseView = InflaterUtils.inflater(this,R.layout.lecturer_judge_team_details_activity);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initWidget();
	}

	private void initWidget(){
		// The same default user icon fills all three drawable arguments of configDisplay. The
		// space_size_65 dimension is cast to int, which drops any fraction.
		ZXYApplication.imageLoader.displayImage(bean.getHead_photo(), (ImageView)ViewFindUtils.find(baseView,R.id.logo)
				,ImageLoaderHelper.configDisplay(R.drawable.common_icon_default_user_logo,R.drawable.common_icon_default_user_logo,R.drawable.common_icon_default_user_logo,(int)ResourceUtils.getDimens(R.dimen.space_size_65)));
		
		ViewUtils.getTextView(baseView, R.id.name).setText("姓        名:"+bean.getName());
		
		// "1" shows male and "2" shows female; other values keep the layout's text.
		if("1".equals(bean.getSex())){
			ViewUtils.getTextView(baseView, R.id.sex).setText("性        别:男");
		}else if("2".equals(bean.getSex())){
			ViewUtils.getTextView(baseView, R.id.sex).setText("性        别:女");
		}
		
		ViewUtils.getTextView(baseView, R.id.type).setText("评委类型:"+bean.getJury_type());
		
		ViewUtils.getTextView(baseView, R.id.zone).setText("赛区/赛场:"+bean.getDivision_name());
		
		ViewUtils.getTextView(baseView, R.id.phone).setText("手        机:"+bean.getMobile());
		
		ViewUtils.getTextView(baseView, R.id.tel).setText("办公电话:"+bean.getOffice_tel());
		
		ViewUtils.getTextView(baseView, R.id.email).setText("邮        箱:"+bean.getEmail());
		
		ViewUtils.getTextView(baseView, R.id.postcode).setText("邮        编:"+bean.getPost_code());
		
		ViewUtils.getTextView(baseView, R.id.add).setText("地        址:"+bean.getAddress());
		
		ViewUtils.getTextView(baseView, R.id.job).setText("职        务:"+bean.getDuty());
		
		ViewUtils.getTextView(baseView, R.id.job_name).setText("职        称:"+bean.getJob_title());
		
		ViewUtils.getTextView(baseView, R.id.job_add).setText("工作单位:"+bean.getEmployer());
		
		// This block and the two below are shown raw, with no label prefix, unlike the fields
		// above; the suggest label is filled from getDevice.
		ViewUtils.getTextView(baseView, R.id.resume).setText(bean.getWork_exp());
		
		ViewUtils.getTextView(baseView, R.id.review).setText(bean.getReview_work());
		
		ViewUtils.getTextView(baseView, R.id.suggest).setText(bean.getDevice());
	}
	
	
	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return "评委详情";
	}

}
