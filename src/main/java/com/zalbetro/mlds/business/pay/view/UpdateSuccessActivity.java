/*
 * Shows the result page at the end of a phone or pay-password flow. The int "tag" extra (default
 * 0) chooses the title and the message. Tapping the back image or the button returns either to the
 * payment order or to the account screen and then closes this page.
 */
package com.zalbetro.mlds.business.pay.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;

public class UpdateSuccessActivity extends SimpleActivity {
	
	private Button nextBtn;
	private TextView hit_title;
	private int tag;		//区分设置手机，修改手机，设置支付密码，修改支付密码
	private TextView title;

	@Override
	public int getLayout() {
		return R.layout.pay_activity_set_pay_psd_result;
	}

	@Override
	protected void initView() {
		super.initView();
		// Read before any view is filled, because every text below depends on it; values outside 1
		// to 5 keep the layout's own texts.
		tag = getIntent().getIntExtra("tag", 0);
		nextBtn = (Button) findViewById(R.id.backCourseBtn);
		hit_title = (TextView) findViewById(R.id.hit_title);
		
		title = (TextView) findViewById(R.id.common_activity_title_textview);
		if(tag == 1) {
			title.setText("设置手机");
			hit_title.setText("设置手机成功");
		} else if(tag == 2) {
			title.setText("修改手机");
			hit_title.setText("修改手机成功");
		} else if(tag == 3 || tag == 5) {
			title.setText("设置支付密码");
			hit_title.setText("设置支付密码成功");
			// Only tag 5, the flow entered from payment, relabels the button to lead back to
			// payment.
			if(tag == 5) {
				nextBtn.setText("返回支付");
			}
		} else if(tag == 4) {
			title.setText("修改支付密码");
			hit_title.setText("修改支付密码成功");
		}
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		nextBtn.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			// Tag 5 sets the static flag is_validatepass on PayOrderActivity to "1" before opening
			// it; every other tag opens PayMyCountActivity. The page finishes in both cases, so it
			// does not stay in the back stack.
			if(5 == tag) {
				PayOrderActivity.is_validatepass = "1";
				ActivityUtils.startActivity(this, PayOrderActivity.class);
			} else {
				ActivityUtils.startActivity(this, PayMyCountActivity.class);
			}
			ActivityUtils.finishActivity(this);
			break;
		case R.id.backCourseBtn:
			// Same routing as the back image, so both exits behave alike.
			if(5 == tag) {
				PayOrderActivity.is_validatepass = "1";
				ActivityUtils.startActivity(UpdateSuccessActivity.this, PayOrderActivity.class);
			} else {
				ActivityUtils.startActivity(this, PayMyCountActivity.class);
			}
			ActivityUtils.finishActivity(UpdateSuccessActivity.this);
			break;
		default:
			break;
		}
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

}
