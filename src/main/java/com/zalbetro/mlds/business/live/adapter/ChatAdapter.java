/*
 * Renders a live chat message list with two row layouts. A message whose sender id equals the
 * current user's id uses the right-side layout, and every other message uses the left-side layout.
 * getView asks getItemViewType for the row's type, then creates or reuses the view holder for that
 * type. It fills name, time and emoji text from the ChatBean at that position. setmUserInfo can
 * replace the user info, which changes how rows bound after that are classified.
 */
package com.zalbetro.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.entity.UserInfo;
import com.zalbetro.mlds.business.live.base.ChatBean;
import com.zalbetro.mlds.business.live.bean.ExpressionBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.emoji.EmojiResUtils;
import com.zalbetro.mlds.common.emoji.EmojiTextView;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;
import java.util.Map;

public class ChatAdapter extends ListAdapter {

	final int TYPE_1 = 0;
	final int TYPE_2 = 1;

	/**
	 * Has to be non-null whenever rows are bound, because getItemViewType reads its user id for
	 * every position.
	 */
	private UserInfo mUserInfo;

	private Map<String, ExpressionBean> map;

	public void setmUserInfo(UserInfo mUserInfo) {
		this.mUserInfo = mUserInfo;
	}

	public ChatAdapter(Context context, List<?> list, UserInfo mUserInfo) {
		super(context, list);
		this.mUserInfo = mUserInfo;

		map = EmojiResUtils.initMmojiResBeanMap2();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;

		// Type 0 is the current user's own message and type 1 is anyone else's. Because
		// getViewTypeCount returns 2, the list only hands back a convertView of the same type, so
		// the tag casts below match.
		int type = getItemViewType(position);

		if (convertView == null) {
			switch (type) {
			case 0:
				holder1 = new ViewHolder1();
				convertView = InflaterUtils.inflater(context,
						R.layout.live_chat_list_right_item);
				initView1(convertView, holder1);
				convertView.setTag(holder1);
				break;
			case 1:
				holder2 = new ViewHolder2();
				convertView = InflaterUtils.inflater(context,
						R.layout.live_chat_list_left_item);
				initView2(convertView, holder2);
				convertView.setTag(holder2);
				break;

			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				holder1 = (ViewHolder1) convertView.getTag();
				break;
			case 1:
				holder2 = (ViewHolder2) convertView.getTag();
				break;

			default:
				break;
			}
		}

		switch (type) {
		case 0:
			displayData1(position, holder1);
			break;
		case 1:
			displayData2(position, holder2);
			break;
		default:
			break;
		}

		return convertView;
	}

	/** 显示聊天内容（右侧） */
	private void displayData1(int position, ViewHolder1 holder) {

		// Concatenating with an empty string turns each value into a String for setText, whatever
		// its type.
		holder.name.setText(getBean(position).getSenderName() + "");
		holder.time.setText(getBean(position).getTime() + "");
		holder.content.setLiveEmojiText(getBean(position).getText());
	}

	/** 显示聊天内容（左侧） */
	private void displayData2(int position, ViewHolder2 holder) {

		holder.name.setText(getBean(position).getSenderName() + "");
		holder.time.setText(getBean(position).getTime() + "");
		holder.content.setLiveEmojiText(getBean(position).getText());
	}

	/**
	 * Keeps the views found by initView1, so a recycled right-side row skips findViewById.
	 */
	static class ViewHolder1 {

		public TextView time;
		public TextView name;
		public EmojiTextView content;

	}

	/**
	 * Keeps the views found by initView2 for recycled left-side rows.
	 */
	static class ViewHolder2 {

		public TextView time;
		public TextView name;
		public EmojiTextView content;

	}

	private void initView1(View convertView, ViewHolder1 holder) {

		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (EmojiTextView) convertView.findViewById(R.id.content);
	}

	private void initView2(View convertView, ViewHolder2 holder) {

		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (EmojiTextView) convertView.findViewById(R.id.content);

	}

	@Override
	public int getItemViewType(int position) {

		// Example: if the current user id is 42, a message from sender 42 gets type 0 (right
		// layout) and a message from sender 7 gets type 1 (left layout).
		int type = getBean(position).getSenderId() == mUserInfo.getUserId() ? 0
				: 1;
		return type;
	}

	@Override
	public int getViewTypeCount() {

		return 2;
	}

	private ChatBean getBean(int position) {

		return (ChatBean) list.get(position);
	}

	/**
	 * Returns the right-side layout, but getView here never calls it because it picks the layout
	 * per type itself.
	 */
	@Override
	public View inflate() {

		return InflaterUtils.inflater(context,
				R.layout.live_chat_list_right_item);
	}

}
