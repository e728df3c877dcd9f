/*
 * Shows one accompanying person's details from a CompanionBean passed in the launching intent,
 * writing each field after a fixed label into the inflated layout. onCreate reads the bean and
 * inflates the view before super.onCreate, and fills the text views only after setContentView.
 */
package com.zalbetro.mlds.business.competition.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.zalbetro.mlds.business.competition.bean.CompanionBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;

/** 
 * @fileName LecturerAccompanyPersonDetailsActivity.java
 * @package com.zalbetro.mlds.business.competition.view 
 * @description: 评委陪同人详情页
 */

@SuppressLint("InflateParams")
public class LecturerAccompanyPersonDetailsActivity extends BaseActionbarActivity {
	private View baseView;
	private CompanionBean bean;
	
	protected void onCreate(Bundle savedInstanceState) {
		// The intent must carry a CompanionBean under the key "serializeEntity". initWidget uses
		// bean without a null check, so a missing extra fails there.
		bean = (CompanionBean) getIntent().getSerializableExtra("serializeEntity");
		baseView = InflaterUtils.inflater(this,R.layout.lecturer_accompany_person_details_activity);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initWidget();
	}
	
	private void initWidget(){
		//初始化控件
		ViewUtils.getTextView(baseView, R.id.name).setText("陪同人姓名:"+bean.getName());
		ViewUtils.getTextView(baseView, R.id.phone).setText("联系方式:"+bean.getContact_way());
		ViewUtils.getTextView(baseView, R.id.pay_type).setText("支付方式:"+bean.getPay_way());
		ViewUtils.getTextView(baseView, R.id.receipt_hotel_type).setText("酒店类型:"+bean.getHotel_room_type());
		ViewUtils.getTextView(baseView, R.id.start_time).setText("入住时间:"+bean.getCheck_in_time());
		ViewUtils.getTextView(baseView, R.id.end_time).setText("退房时间:"+bean.getCheck_out_time());
	}
	
	@Override
	public View getBaseView() {
		return this.baseView;
	}

	@Override
	public String actionBarTitle() {
		return "评委详情";
	}

}
