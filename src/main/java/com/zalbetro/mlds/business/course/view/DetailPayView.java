/*
 * Bottom bar of the course detail screen that shows the course price and starts an order.
 * initEvent, run by showView, renders prices from the activity's detail bean. When the
 * preferential price is the string "0", only the standard price is shown, in the highlight colour.
 * Otherwise the standard price is struck through and the preferential price is highlighted. The
 * submit button posts a course/courseOrder request; on success, courseOrderHandler parses the
 * reply into a CourseOrderBean and opens PayOrderConfirmActivity with it.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.course.bean.CourseOrderBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.view.PayOrderConfirmActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

public class DetailPayView extends RelativeLayout implements android.view.View.OnClickListener {

	/** 标准价格 **/
	private TextView standardPrice;
	/** 优惠价格 **/
	private TextView preferentialPrice;
	/** 提交订单 **/
	private Button submitOrderBtn;

	private CourseDetailActivity activity;

	public DetailPayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view must be inflated inside a CourseDetailActivity, or this cast throws.
		this.activity = (CourseDetailActivity) context;
		// With attachToRoot true, the layout's children become children of this view, so the
		// findViewById calls in initView find them.
		LayoutInflater.from(context).inflate(R.layout.course_detail_pay_info_view, this, true);
		initView();
	}

	private void initView() {
		standardPrice = (TextView) findViewById(R.id.standardPrice);
		preferentialPrice = (TextView) findViewById(R.id.preferentialPrice);
		submitOrderBtn = (Button) findViewById(R.id.submitOrderBtn);
	}

	public void initEvent() {
		// This is a plain string comparison. Example: preferential "0" and standard "199" shows
		// only "199" in colour, while "0.00" takes the other branch.
		if (activity.getDetailBean().getPreferential_price().equals("0")) {
			standardPrice.setVisibility(View.GONE);
			String strPreferentialPrice = activity.getDetailBean().getStandard_price();
			SpannableStringBuilder style = new SpannableStringBuilder(strPreferentialPrice);
			// The colour span covers the whole string, from 0 to its length.
			style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_preferential_color)), 0, strPreferentialPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			preferentialPrice.setText(style);
		} else {
			standardPrice.setVisibility(View.VISIBLE);
			standardPrice.setText(activity.getDetailBean().getStandard_price());
			// setFlags replaces the paint's flags, leaving only strike-through and anti-aliasing.
			standardPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			String strPreferentialPrice = activity.getDetailBean().getPreferential_price();
			SpannableStringBuilder style = new SpannableStringBuilder(strPreferentialPrice);
			style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_preferential_color)), 0, strPreferentialPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			preferentialPrice.setText(style);
		}

		submitOrderBtn.setOnClickListener(this);
	}

	public void showView() {
		setVisibility(View.VISIBLE);
		initEvent();
	}

	public void hideView() {
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.submitOrderBtn: // 提交订单
			requestCourseOrder(activity.getDetailBean().getMy_id());
			break;
		}
	}

	private void requestCourseOrder(String course_id) {
		RequestTask.task(RequestTask.getUrl("course/courseOrder"), RequestParams.getCourseScormCategory2(course_id), courseOrderHandler);
	}

	private Handler courseOrderHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 3:
				// An empty success body is treated like a failure.
				if (StringUtils.isEmpty((String) msg.obj)) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					break;
				}
				try {
					CourseOrderBean orderBean = JsonUtils.parseToObjectBean((String) msg.obj, CourseOrderBean.class);
					// The parsed order and the "course" tag are handed to
					// ActivityUtils.startActivity under the keys "spinnerBean" and "tag".
					Map<String, Object> buyGensee = new HashMap<>();
					buyGensee.put("spinnerBean", orderBean);
					buyGensee.put("tag", "course");
					ActivityUtils.startActivity(activity, PayOrderConfirmActivity.class, buyGensee);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			case 7:
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			}
			return true;
		}
	});

	/**
	 * Exposes the submit button so the host screen can reach it directly.
	 */
	public Button getSubmitOrderBtn() {
		return submitOrderBtn;
	}

}
