/*
 * Shows one invoice's details in seven included label and value rows, read from the Serializable
 * "ticketBean" extra. initView labels each row from the parallel include and name arrays, then
 * initEvent fills the values, turning the invoice content code into a category name through
 * getContent.
 */
package com.zalbetro.mlds.business.pay.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.bean.TicketBean;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;

public class TicketDetailActivity extends SimpleActivity{
	/**
	 * include and name are parallel: index i pairs a row with its label, so both must keep the
	 * same length and order, and initEvent also addresses rows by fixed index 0 to 6 in this
	 * order.
	 */
	private int[] include = new int[]{
			R.id.include1,
			R.id.include2,
			R.id.include3,
			R.id.include4,
			R.id.include6,
			R.id.include7,
			R.id.include9,
	};
	private int[] name = new int[]{
			R.string.person_mycount_invoices_sums,
			R.string.person_mycount_invoices_head,
			R.string.person_mycount_invoices_content,
			R.string.person_mycount_invoices_check_taker,
			R.string.person_mycount_post_address,
			R.string.person_mycount_mobile_phone,
			R.string.person_mycount_zip_code,
	};
	private TicketBean bean;
	@Override
	public int getLayout() {
		return R.layout.pay_activity_ticket_detail;
	}
	@Override
	protected void initView() {
		super.initView();
		for (int i = 0; i < include.length; i++){
			((TextView)findViewById(include[i]).findViewById(R.id.validate_text)).setText(name[i]);
		}
		((TextView)findViewById(R.id.common_activity_title_textview)).setText(getString(R.string.person_mycount_make_ticket_detail_title));
		((ImageView)findViewById(R.id.common_activity_backImage)).setOnClickListener(this);
	}
	@Override
	protected void initEvent() {
		// TicketHistoryFragment fills this bean from the account/payInvoiceDetail response before
		// starting this activity.
		bean = (TicketBean) this.getIntent().getSerializableExtra("ticketBean");
		((TextView)findViewById(include[0]).findViewById(R.id.validate_phone)).setText(bean.amount);
		((TextView)findViewById(include[1]).findViewById(R.id.validate_phone)).setText(bean.invoice_title);
		((TextView)findViewById(include[2]).findViewById(R.id.validate_phone)).setText(getContent(bean.invoice_content));
		((TextView)findViewById(include[3]).findViewById(R.id.validate_phone)).setText(bean.invoice_user);
		((TextView)findViewById(include[4]).findViewById(R.id.validate_phone)).setText(bean.invoice_address);
		((TextView)findViewById(include[5]).findViewById(R.id.validate_phone)).setText(bean.telephone);
		((TextView)findViewById(include[6]).findViewById(R.id.validate_phone)).setText(bean.posecode);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public SimpleControllerImpl getController() {
		return null;
	}
	private String getContent(String content){
		// Parses the code as a decimal integer, so a non-numeric value throws
		// NumberFormatException. A code from 1 to 8 becomes its category name, and any other
		// number, such as 9, is returned as the original string.
		int i = Integer.valueOf(content);
		switch (i) {
			case 1:
				content = "培训费";
				break;

			case 2:
				content = "咨询费";
				break;
				
			case 3:
				content = "服务费";
				break;
				
			case 4:
				content = "广告费";
				break;
				
			case 5:
				content = "培训杂志";
				break;
				
			case 6:
				content = "培训资料";
				break;
				
			case 7:
				content = "杂志";
				break;
				
			case 8:
				content = "图书";
				break;
				
			default:
				break;
		}
		return content;
	}
}
