/*
 * Shows invoice request history using a view holder. When no view is passed in for reuse, the base
 * ListAdapter's getView supplies one. initView then caches its six TextViews in a ViewHolder
 * stored as the view's tag. displayData fills them from the HistotyBean at that position by
 * putting each field into a "%s" string template. getStatus turns the numeric status into a label
 * and also sets the status background colour.
 */
package com.zalbetro.mlds.business.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.bean.HistotyBean;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;

public class TicketHistoryAdapter extends ListAdapter {

	public TicketHistoryAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a new row; a reused row keeps its cached holder, so
		// findViewById runs once per view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			// A reused view must have been made by this method, since its tag is cast to
			// ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		displayData(position, holder);
		return convertView;
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.ticket_time = (TextView) convertView
				.findViewById(R.id.ticket_time);
		holder.ticket_taker = (TextView) convertView
				.findViewById(R.id.ticket_taker);
		holder.ticket_money = (TextView) convertView
				.findViewById(R.id.ticket_money);
		holder.ticket_address = (TextView) convertView
				.findViewById(R.id.ticket_address);
		holder.ticket_head = (TextView) convertView
				.findViewById(R.id.ticket_head);
		holder.tv_status = (TextView) convertView
				.findViewById(R.id.tv_status);
	}

	private void displayData(int position, ViewHolder holder) {
		// The list must hold HistotyBean items.
		HistotyBean bean = (HistotyBean) list.get(position);
		// The text fields must be non-null, because String.replace rejects a null replacement.
		holder.ticket_time.setText(replace("%s", bean.create_time,
				context.getString(R.string.person_mycount_ticket_time)));
		holder.ticket_taker.setText(replace("%s", bean.invoice_user,
				context.getString(R.string.person_mycount_ticket_taker)));
		holder.ticket_money.setText(bean.amount+"元");
		// getStatus changes the status background as a side effect as well as returning the text.
		holder.tv_status.setText(getStatus(bean.status, holder.tv_status));
		holder.ticket_address.setText(replace("%s", bean.invoice_address,
				context.getString(R.string.person_mycount_ticket_address)));
		holder.ticket_head.setText(replace("%s", bean.invoice_title,
				context.getString(R.string.person_mycount_ticket_head)));

	}

	/**
	 * Argument order differs from String.replace: s is the template, and each before in it is
	 * replaced by now.
	 */
	private String replace(String before, String now, String s) {
		return s.replace(before, now);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.pay_item_make_invoice_record);
	}

	static class ViewHolder {
		private TextView ticket_time;
		private TextView ticket_taker;
		private TextView ticket_money;
		private TextView ticket_address;
		private TextView ticket_head;
		private TextView tv_status;
	}

	private String getStatus(String status, TextView tv_status) {
		// The status must be a numeric string, or Integer.valueOf throws. Codes 0, 1 and 2 give
		// grey "未开", green "已开票" and red "拒绝". Any other number returns the original string and
		// leaves the background unchanged.
		int type = Integer.valueOf(status);
		switch (type) {
		case 0:// 未开
			tv_status.setBackgroundResource(R.drawable.common_lab_grey);
			status = "未开";
			break;
		case 1:// 已开票通过
			tv_status.setBackgroundResource(R.drawable.common_lab_green);
			status = "已开票";
			break;
		case 2://拒绝
			tv_status.setBackgroundResource(R.drawable.common_lab_red);
			status = "拒绝";
			break;
		default:
			break;
		}
		return status;
	}

}
