/*
 * Shows a chat message list with two row layouts: messages whose sender id matches the current
 * user's id use the right-aligned item layout, and all others use the left-aligned one. getView
 * asks getItemViewType for the row's type, inflates or reuses a row, and fills its name, time and
 * text from the ChatBean at that position. setmUserInfo must be called before the list is drawn,
 * because every type lookup reads mUserInfo.
 */
package com.zalbetro.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.entity.UserInfo;
import com.zalbetro.mlds.business.live.base.ChatBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;

public class SubmitSurveyAdapter extends ListAdapter {

	/**
	 * View type codes returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
	 * 1.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;

	private UserInfo mUserInfo;

	public void setmUserInfo(UserInfo mUserInfo) {
		this.mUserInfo = mUserInfo;
	}

	public SubmitSurveyAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		int type = getItemViewType(position);
		if (convertView == null){
			switch (type) {
			case TYPE_1:
				holder1 = new ViewHolder1();
				convertView = InflaterUtils.inflater(context, R.layout.live_chat_list_right_item);
				initView1(convertView, holder1);
				convertView.setTag(holder1);
				break;
			case TYPE_2:
				holder2 = new ViewHolder2();
				convertView = InflaterUtils.inflater(context, R.layout.live_chat_list_left_item);
				initView2(convertView, holder2);
				convertView.setTag(holder2);
				break;
			}
		}else {
			switch (type) {
			case TYPE_1:
				holder1 = (ViewHolder1) convertView.getTag();
				break;
			case TYPE_2:
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			}
		}
		
		// Only one holder is non-null here, matching the type chosen above, so each case fills the
		// holder it just created or reused.
		switch (type) {
		case TYPE_1:
			displayData1(position, holder1);
			break;
		case TYPE_2:
			displayData2(position, holder2);
			break;
		}
		return convertView;
	}

	
	private void displayData1(int position, ViewHolder1 holder) {
		// Appending "" turns each value into text; a null value shows as "null".
		holder.name.setText(getBean(position).getSenderName() + "");
		holder.time.setText(getBean(position).getTime() + "");
		holder.content.setText(getBean(position).getText() + "");
	}
	
	private void displayData2(int position, ViewHolder2 holder) {
		holder.name.setText(getBean(position).getSenderName() + "");
		holder.time.setText(getBean(position).getTime() + "");
		holder.content.setText(getBean(position).getText() + "");
	}

	private void initView1(View convertView, ViewHolder1 holder) {
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (TextView) convertView.findViewById(R.id.content);
	}
	
	private void initView2(View convertView, ViewHolder2 holder) {
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (TextView) convertView.findViewById(R.id.content);
	}

	/**
	 * Returns the right-aligned item layout, the one getView uses for the current user's own
	 * messages.
	 */
	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.live_chat_list_right_item);
	}

	/**
	 * Caches the three TextViews of one row so reused rows skip findViewById.
	 */
	static class ViewHolder1 {
		public TextView name;
		public TextView time;
		public TextView content;

	}
	
	static class ViewHolder2 {
		public TextView name;
		public TextView time;
		public TextView content;

	}

	// 必须重写的方法
	// 根据listview下标获取type类型
	@Override
	public int getItemViewType(int position) {
		// A message is treated as the user's own only when its sender id equals the logged-in
		// user's id; for example, sender 7 with user 7 gives TYPE_1 (right layout), and sender 8
		// gives TYPE_2.
		return getBean(position).getSenderId() == mUserInfo.getUserId() ? TYPE_1 : TYPE_2;
	}

	@Override
	public int getViewTypeCount() {
		// Two, matching TYPE_1 and TYPE_2; ListView keeps a separate pool of recycled rows for
		// each type.
		return 2;
	}

	/**
	 * Casts the raw list element, so the list must hold only ChatBean items.
	 */
	private ChatBean getBean(int position) {
		return (ChatBean) list.get(position);
	}
}
