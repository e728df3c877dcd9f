/*
 * Lists question-and-answer entries from a live session, with one row per QaBean. getView takes a
 * new row from the base adapter's getView and caches its seven text views in a ViewHolder.
 * displayData always fills the question part and fills the answer part only when setAContent
 * builds a non-empty string. format turns the question time, given in seconds, into a clock time.
 */
package com.zalbetro.mlds.business.live.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.entity.UserInfo;
import com.zalbetro.mlds.business.live.bean.QaBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DiscussAdapter extends ListAdapter {

	final int TYPE_1 = 0;
	final int TYPE_2 = 1;

	private UserInfo mUserInfo;

	public void setmUserInfo(UserInfo mUserInfo) {
		this.mUserInfo = mUserInfo;
	}

	public DiscussAdapter(Context context, List<?> list, UserInfo mUserInfo) {
		super(context, list);
		this.mUserInfo = mUserInfo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			// Only a newly created row goes through the base class. Recycled rows reuse the holder
			// stored as the tag here.
			convertView = super.getView(position, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		displayData(position, holder);

		return convertView;
	}

	private void displayData(int position, ViewHolder holder) {

		// getQuestionTime is passed as a count of seconds; see format.
		holder.time.setText(format(getBean(position).getQuestionTime()));
		holder.q_name.setText("(" + getBean(position).getQuestionOwner() + ")：");
		holder.q_tag.setText("Q ");

		holder.q_content.setText(getBean(position).getQuestion());
		// The HTML string from setAContent only decides whether an answer exists and is never
		// displayed. The answer row shows getAnswer directly.
		String AContent = setAContent(getBean(position));

		// The answer views are hidden or shown on every bind, so a recycled row that once showed
		// an answer does not keep it for a question without one.
		if (StringUtils.isEmpty(AContent)) {

			holder.a_content.setVisibility(View.GONE);
			holder.a_name.setVisibility(View.GONE);
			holder.a_tag.setVisibility(View.GONE);

		} else {

			holder.a_content.setVisibility(View.VISIBLE);
			holder.a_name.setVisibility(View.VISIBLE);
			holder.a_tag.setVisibility(View.VISIBLE);

			holder.a_name.setText("(" + getBean(position).getAnswerOwner()
					+ ")：");
			holder.a_tag.setText("A ");

			holder.a_content.setText(getBean(position).getAnswer());
		}

	}

	private String setQContent(QaBean bean) {

		StringBuffer buf = new StringBuffer();

		buf.append("   " + bean.getQuestionOwner());
		buf.append(" <sup><font size='12' color='#516fb9'>Q</font></sup> ");
		buf.append(":" + bean.getQuestion());

		return buf.toString();
	}

	private String setAContent(QaBean bean) {

		StringBuffer buf = new StringBuffer("");

		// This check passes whenever the owner is non-null. A null owner therefore gives an empty
		// string, while an empty owner still produces content.
		if (null != bean.getAnswerOwner()
				|| !StringUtils.isEmpty(bean.getAnswerOwner())) {

			buf.append("   " + bean.getAnswerOwner());
			buf.append(" <sup><font size='12' color='#e38e48'>A</font></sup> ");
			buf.append(":" + bean.getAnswer());

		}

		return buf.toString();
	}

	static class ViewHolder {

		public TextView time;

		public TextView q_name;
		public TextView q_tag;
		public TextView q_content;

		public TextView a_name;
		public TextView a_tag;
		public TextView a_content;
	}

	private void setQAView(TextView titleView, String str, String type) {

		titleView.setText(Html.fromHtml(str));
	}

	/**
	 * Treats the value as seconds since the epoch, so 90061 becomes 90061000 ms. It is shown as
	 * HH:mm:ss in the device time zone on a 24-hour clock. The multiplication runs
	 * on a long, so large second counts do not overflow.
	 */
	private String format(int timestampString) {

		Long timestamp = Long.parseLong(timestampString + "") * 1000;

		String date = new SimpleDateFormat("HH:mm:ss").format(new Date(
				timestamp));
		return date;

	}

	private void initView(View convertView, ViewHolder holder) {

		holder.time = (TextView) convertView.findViewById(R.id.time);

		holder.q_name = (TextView) convertView.findViewById(R.id.q_name);
		holder.q_tag = (TextView) convertView.findViewById(R.id.q_tag);
		holder.q_content = (TextView) convertView.findViewById(R.id.q_content);

		holder.a_name = (TextView) convertView.findViewById(R.id.a_name);
		holder.a_tag = (TextView) convertView.findViewById(R.id.a_tag);
		holder.a_content = (TextView) convertView.findViewById(R.id.a_content);
	}

	/**
	 * Every list item is cast to QaBean, so an item of any other type fails here.
	 */
	private QaBean getBean(int position) {

		return (QaBean) list.get(position);
	}

	@Override
	public View inflate() {

		return InflaterUtils.inflater(context,
				R.layout.live_discuss_list_item);
	}

}
