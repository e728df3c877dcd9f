/*
 * Shows the details of one judge record passed in the launching intent under "serializeEntity".
 * onCreate reads the JudgeBean and inflates the layout, then initWidget copies each bean field
 * into its labelled TextView, sets the review status text, colour and icon, and binds the
 * companion list to the grid. The offline receipt section is shown only when the status is "1",
 * and isHideHuiZhi toggles its title and body together. baseView is the single root that every
 * lookup searches and that getBaseView returns.
 */
package com.zalbetro.mlds.business.competition.view.object;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.adapter.base.BaseCompanionAdapter;
import com.zalbetro.mlds.business.competition.adapter.com.CompanionAdapter;
import com.zalbetro.mlds.business.competition.bean.JudgeBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ViewFindUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;

@SuppressLint("InflateParams")
public class ObjectMyJudgeDetailsActivity extends BaseActionbarActivity {
	private View baseView;
	private JudgeBean bean;
	private BaseCompanionAdapter adapter;

	private GridView gv;
	private LinearLayout huizhi_layout;
	private TextView huizhi_title;// 离线回执标题
	private TextView status_name, status_logo;// 状态信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bean is read before initWidget runs because every value shown comes from it, so the
		// extra is required.
		bean = (JudgeBean) getIntent().getSerializableExtra("serializeEntity");
		// Inflated before super.onCreate so that getBaseView returns this view from the moment the
		// base class runs, and setContentView shows the same instance that initWidget searches.
		baseView = InflaterUtils.inflater(this,
				R.layout.lecturer_my_judge_details_activity);
		super.onCreate(savedInstanceState);
		setContentView(baseView);

		initWidget();
	}

	private void initWidget() {

		// 查找离线临时切换的内容
		huizhi_title = (TextView) baseView.findViewById(R.id.huizhi_title);
		huizhi_layout=(LinearLayout)baseView.findViewById(R.id.huizhi_layout);
		gv=(GridView)baseView.findViewById(R.id.gv);
		
		// 评委基本信息
		ZXYApplication.imageLoader.displayImage(bean.getHead_photo(),
				(ImageView) ViewFindUtils.find(baseView, R.id.logo),
				ImageLoaderHelper.configDisplay(
						R.drawable.competition_lecturer_default_bg,
						R.drawable.competition_lecturer_default_bg,
						R.drawable.competition_lecturer_default_bg));
		ViewUtils.getTextView(baseView, R.id.name).setText(
				"姓\t\t\t\t名:" + bean.getName());
		// Sex code "1" shows male and "2" shows female; any other value, including null, leaves
		// the field as the layout defines it, and the constant-first equals keeps null from
		// throwing.
		if ("1".equals(bean.getSex())) {
			ViewUtils.getTextView(baseView, R.id.sex).setText("性\t\t\t\t别:男");
		} else if ("2".equals(bean.getSex())) {
			ViewUtils.getTextView(baseView, R.id.sex).setText("性\t\t\t\t别:女");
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
		// The title text is filled in, but the view is then hidden, so it does not appear on
		// screen.
		ViewUtils.getTextView(baseView, R.id.job_name).setVisibility(View.GONE);
		ViewUtils.getTextView(baseView, R.id.job_add).setText(
				"工作单位:" + bean.getEmployer());
		ViewUtils.getTextView(baseView, R.id.resume).setText(
				bean.getWork_exp());
		ViewUtils.getTextView(baseView, R.id.review).setText(
				bean.getReview_work());
		ViewUtils.getTextView(baseView, R.id.suggest)
				.setText(bean.getDevice());

		// The status drives three things together: receipt visibility, status text with its
		// colour, and the icon. Only "1" shows the receipt section, "0" and "2" hide it, and any
		// other value leaves all three as inflated. getStatus() is dereferenced directly, so the
		// bean must carry a status.
		status_name = (TextView) baseView.findViewById(R.id.check_status);
		status_logo = (TextView) baseView.findViewById(R.id.check_logo);

		// 审核状态信息
		if (bean.getStatus().equals("0")) {
			this.isHideHuiZhi(true);
			status_name.setText("待审核");
			status_name.setTextColor(ResourceUtils.getColor(R.color.Sunshade));
			status_logo.setBackground(ResourceUtils
					.getDrawable(R.drawable.icon_examine));
		} else if (bean.getStatus().equals("1")) {
			this.isHideHuiZhi(false);
			status_name.setText("通过");
			status_name.setTextColor(ResourceUtils
					.getColor(R.color.Pastel_Green));
			status_logo.setBackground(ResourceUtils
					.getDrawable(R.drawable.icon_ture));
		} else if (bean.getStatus().equals("2")) {
			this.isHideHuiZhi(true);
			status_name.setText("拒绝");
			status_name.setTextColor(ResourceUtils.getColor(R.color.Sunglo));
			status_logo.setBackground(ResourceUtils
					.getDrawable(R.drawable.icon_error));
		}
		// The audit opinion is filled for every status, not only for a rejection.
		ViewUtils.getTextView(baseView, R.id.check_opinion).setText(
				bean.getAudit_device());

		// 回执信息
		ViewUtils.getTextView(baseView, R.id.receipt_addr).setText(bean.getMailing_address());
		ViewUtils.getTextView(baseView, R.id.receipt_hotel_type).setText("酒店类型:"+bean.getHotel_room_type());
		
		// Only an exact "Y" counts as joining the popularity selection; null or any other value
		// shows no.
		if ("Y".equals(bean.getIs_join_popular_tutor_choose())) {
			ViewUtils.getTextView(baseView, R.id.receipt_is_join_selection).setText("是否参加人气评委评选:是");
		}else {
			ViewUtils.getTextView(baseView, R.id.receipt_is_join_selection).setText("是否参加人气评委评选:否");
		}
		
		ViewUtils.getTextView(baseView, R.id.receipt_start_time).setText("入住时间:"+bean.getCheck_in_time());
		ViewUtils.getTextView(baseView, R.id.receipt_end_time).setText("退房时间:"+bean.getCheck_out_time());
		ViewUtils.getTextView(baseView, R.id.receipt_bill_addr).setText("发票抬头:"+bean.getInvoice());
		// The amount is appended as it is, followed by the yuan unit, with no formatting or
		// rounding.
		ViewUtils.getTextView(baseView, R.id.receipt_price).setText("发票金额:"+bean.getInvoice_amount()+"元");
		ViewUtils.getTextView(baseView, R.id.receipt_send_word).setText(bean.getMessage());
		
		//陪同人员列表信息
		adapter=new CompanionAdapter(ObjectMyJudgeDetailsActivity.this, bean.getList());
		gv.setAdapter(adapter);
	
	}

	/**
	 * 
	 * 是否隐藏离线回执信息
	 * 
	 * @param isHide
	 *            true 隐藏
	 * 
	 */
	private void isHideHuiZhi(boolean isHide) {
		// Title and body switch together so the receipt heading never shows without its content;
		// GONE also frees their layout space.
		huizhi_title.setVisibility(isHide ? View.GONE : View.VISIBLE);
		huizhi_layout.setVisibility(isHide ? View.GONE : View.VISIBLE);
		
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
