/*
 * Read-only profile of one judge, built from the JudgeBean passed in the launching intent under
 * "serializeEntity". onCreate inflates the layout before calling super, and initWidget then fills
 * every labelled field from the bean. It also colors the review status, shows the review-opinion
 * block only for approved entries and binds a grid of fellow judges. Apart from the head photo,
 * all shown data comes from that bean.
 */
package com.zalbetro.mlds.business.competition.view.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.adapter.base.BaseCompanionAdapter;
import com.zalbetro.mlds.business.competition.adapter.course.CourseCompanionAdapter;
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
 * 评委资料
 * 
 */
@SuppressLint("InflateParams")
public class CourseMyJudgeDetailsActivity extends BaseActionbarActivity {
	private TextView huizhi_title;//<审核意见>标题
	private LinearLayout huizhi_layout;	//<审核意见>布局内容
	/**
	 * Label and icon for the review status; initWidget sets their text, color and background from
	 * bean.getStatus().
	 */
	private TextView status_name;
	private TextView status_logo;
	
	/**
	 * Inflated once in onCreate; every view lookup in this class goes through it.
	 */
	private View baseView;
	/**
	 * 同行评委展示GridView
	 */
	private GridView gv;
	/**
	 * 同行评委 Adapter
	 */
	private BaseCompanionAdapter adapter;
	/**
	 * Must be in the intent: initWidget calls its getters without a null check.
	 */
	private JudgeBean bean;	//评委详情类
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bean = (JudgeBean) getIntent().getSerializableExtra("serializeEntity");
		// baseView is inflated before super.onCreate, so getBaseView already returns it if the
		// base asks for it during that call.
		baseView = InflaterUtils.inflater(this, R.layout.lecturer_my_judge_details_activity);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initWidget();
	}
	
	/**
	 * Direction:初始化控件
	 */
	private void initWidget(){
		
		huizhi_title=(TextView) baseView.findViewById(R.id.huizhi_title);
		huizhi_layout=(LinearLayout) baseView.findViewById(R.id.huizhi_layout);
		
		gv = (GridView) baseView.findViewById(R.id.gv);
		// The same default drawable is passed for all three display options, so every fallback
		// case for the head photo shows it.
		ZXYApplication.imageLoader.displayImage(bean.getHead_photo(),
				(ImageView) ViewFindUtils.find(baseView, R.id.logo),
				ImageLoaderHelper.configDisplay(
						R.drawable.competition_lecturer_default_bg,
						R.drawable.competition_lecturer_default_bg,
						R.drawable.competition_lecturer_default_bg));

		// The tab characters pad the two-character labels so they line up with four-character ones
		// such as 评委类型.
		ViewUtils.getTextView(baseView, R.id.name).setText(
				"姓\t\t\t\t名:" + bean.getName());
		// Only sex codes "1" and "2" set the text; any other value, including null, leaves the
		// layout's own text.
		if ("1".equals(bean.getSex())) {
			ViewUtils.getTextView(baseView, R.id.sex)
					.setText("性\t\t\t\t别:男");
		} else if ("2".equals(bean.getSex())) {

			ViewUtils.getTextView(baseView, R.id.sex)
					.setText("性\t\t\t\t别:女");
		}
		ViewUtils.getTextView(baseView, R.id.type).setText(
				"评委类型:" + bean.getJury_type());
		ViewUtils.getTextView(baseView, R.id.zone).setText(
				"赛\t\t\t\t区:" + bean.getDivision_name());
		ViewUtils.getTextView(baseView, R.id.phone).setText(
				"手\t\t\t\t机:" + bean.getMobile());
		ViewUtils.getTextView(baseView, R.id.tel).setText(
				"办公电话:" + bean.getOffice_tel());
		ViewUtils.getTextView(baseView, R.id.email).setText(
				"邮\t\t\t\t箱:" + bean.getEmail());
		ViewUtils.getTextView(baseView, R.id.postcode).setText(
				"邮\t\t\t\t编:" + bean.getPost_code());
		ViewUtils.getTextView(baseView, R.id.add).setText(
				"地\t\t\t\t址:" + bean.getAddress());
		ViewUtils.getTextView(baseView, R.id.job).setText(
				"职\t\t\t\t务:" + bean.getDuty());
		ViewUtils.getTextView(baseView, R.id.job_name).setText(
				"职\t\t\t\t称:" + bean.getJob_title());
		// The job title is filled in and then hidden at once, so it never shows.
		ViewUtils.getTextView(baseView, R.id.job_name).setVisibility(
							View.GONE);
		ViewUtils.getTextView(baseView, R.id.job_add).setText(
				"工作单位:" + bean.getEmployer());
		ViewUtils.getTextView(baseView, R.id.resume).setText(
				bean.getWork_exp());// 个人简历
		ViewUtils.getTextView(baseView, R.id.review).setText(
				bean.getReview_work());// 著作
		ViewUtils.getTextView(baseView, R.id.suggest).setText(
				bean.getDevice());// 建议
		
		// Status "0" means pending, "1" approved and "2" rejected. Only "1" shows the
		// review-opinion block. Any other status leaves the label, color and icon unchanged, and a
		// null status throws NullPointerException, because equals is called on it.
		status_name=(TextView) baseView.findViewById(R.id.check_status);
		status_logo=(TextView) baseView.findViewById(R.id.check_logo);
		
		//审核状态
		if(bean.getStatus().equals("0")){
			isHideHuiZhi(true);
			status_name.setText("待审核");
			status_name.setTextColor(ResourceUtils.getColor(R.color.Sunshade));
			// View.setBackground needs API level 16 or higher.
			status_logo.setBackground(ResourceUtils.getDrawable(R.drawable.icon_examine));
		}else if(bean.getStatus().equals("1")){
			isHideHuiZhi(false);
			status_name.setText("通过");
			status_name.setTextColor(ResourceUtils.getColor(R.color.Pastel_Green));
			status_logo.setBackground(ResourceUtils.getDrawable(R.drawable.icon_ture));

		}else if(bean.getStatus().equals("2")){
			isHideHuiZhi(true);
			status_name.setText("拒绝");
			status_name.setTextColor(ResourceUtils.getColor(R.color.Sunglo));
			status_logo.setBackground(ResourceUtils.getDrawable(R.drawable.icon_error));

		}
		//审核意见
		ViewUtils.getTextView(baseView, R.id.check_opinion).setText(bean.getAudit_device());
		//收件地址
		ViewUtils.getTextView(baseView, R.id.receipt_addr).setText(bean.getMailing_address());
		//酒店类型
		ViewUtils.getTextView(baseView, R.id.receipt_hotel_type).setText("酒店类型:"+bean.getHotel_room_type());
		//是否参加人气评委评选
		if("Y".equals(bean.getIs_join_popular_tutor_choose())){
			// Only exactly "Y" reads as yes; null or any other value shows no.
			ViewUtils.getTextView(baseView, R.id.receipt_is_join_selection).setText("是否参加人气评委评选:是");
		}else{
			ViewUtils.getTextView(baseView, R.id.receipt_is_join_selection).setText("是否参加人气评委评选:否");
		}
		//入住 时间
		ViewUtils.getTextView(baseView, R.id.receipt_start_time).setText("入住时间:"+bean.getCheck_in_time());
		//退房 时间
		ViewUtils.getTextView(baseView, R.id.receipt_end_time).setText("退房时间:"+bean.getCheck_out_time());
		//发票抬头
		ViewUtils.getTextView(baseView, R.id.receipt_bill_addr).setText("发票抬头:"+bean.getInvoice());
		//发票金额
		ViewUtils.getTextView(baseView, R.id.receipt_price).setText("发票金额:"+bean.getInvoice_amount()+"元");
		//留言
		ViewUtils.getTextView(baseView, R.id.receipt_send_word).setText(bean.getMessage());
		
		// bean.getList() is passed straight to the adapter that backs the fellow-judges grid.
		adapter = new CourseCompanionAdapter(this, bean.getList());
		gv.setAdapter(adapter);
	}
	/**
	 * @param isHide  是否隐藏审核意见布局
	 */
	private void isHideHuiZhi(boolean isHide){
		// One flag drives both the title and the content, so they are always hidden or shown
		// together.
		huizhi_title.setVisibility(isHide?View.GONE:View.VISIBLE);
		huizhi_layout.setVisibility(isHide?View.GONE:View.VISIBLE);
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
