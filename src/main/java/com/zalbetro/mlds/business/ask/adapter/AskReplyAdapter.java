/*
 * Renders answers or replies (AskReplyBean) with author name, formatted time, content and avatar.
 * Rows of the answer type also get a reply count and a best-answer badge. getView creates or
 * reuses a row, initView caches its views in a ViewHolder, and displayData fills them for the
 * position. An avatar tap sends a user-detail request through the handler supplied by the hosting
 * page.
 */
package com.zalbetro.mlds.business.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.ask.bean.AskReplyBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.TimeUtils;
import com.zalbetro.mlds.component.http.CommunityRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;

/**
 * 回答列表。type 0：问题下的回答，显示最佳答案标记和回复数；type 1：回答下的回复，两者都不显示。
 * 点击头像以回调标识 5 请求用户信息，由页面的 onSuccess 处理。
 */
public class AskReplyAdapter extends ListAdapter {

	public static final int TYPE_ANSWER = 0;
	public static final int TYPE_REPLY = 1;

	/**
	 * Belongs to the hosting page; this adapter only sends requests through it.
	 */
	private BaseLoadRequestHandler requestHandle;
	/**
	 * Expected to be TYPE_ANSWER or TYPE_REPLY; any value other than TYPE_ANSWER takes the reply
	 * branch in displayData and hides the count and badge.
	 */
	private int type;

	public AskReplyAdapter(Context context, List<?> list, BaseLoadRequestHandler requestHandle, int type) {
		super(context, list);
		this.requestHandle = requestHandle;
		this.type = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		displayData(position, holder);
		return convertView;
	}

	private void displayData(final int position, ViewHolder holder) {
		holder.name.setText(getBean(position).getUser_name());
		holder.time.setText(TimeUtils.getSystemTimeFormat(getBean(position).getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
		holder.content.setText(getBean(position).getContent() + "");
		UserInfoController.loadingUserInfoUrl(holder.logo, getBean(position).getHead_photo());
		if (type == TYPE_ANSWER) {
			holder.replyNum.setVisibility(View.VISIBLE);
			// A null or empty reply_count is replaced by "0" before StringUtils.displayNum formats
			// it, so an answer without a count still shows a number.
			holder.replyNum.setText(StringUtils.displayNum(
					(StringUtils.isEmpty(getBean(position).getReply_count()) ? "0" : getBean(position).getReply_count())));
			// Only the exact string "1" shows the badge, and null or "0" hide it. Calling equals
			// on the literal means a null flag cannot throw.
			holder.best.setVisibility("1".equals(getBean(position).getIs_best_answer()) ? View.VISIBLE : View.GONE);
		} else {
			// Both views are set on every bind, so a row's visibility never depends on the
			// layout's defaults or on what the row showed before.
			holder.replyNum.setVisibility(View.GONE);
			holder.best.setVisibility(View.GONE);
		}
		// A new listener is set on every bind, so a reused avatar view captures the position it
		// now shows and replaces the listener for its previous item.
		holder.logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestHandle.sendRequest(RequestTask.getUrl("user/personalInfoDetail"),
						CommunityRequestParams.userInfo(getBean(position).getUser_id()), MapParamsUtils.callbackTag(5));
			}
		});
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.name = (TextView) convertView.findViewById(R.id.tv_user_info_name);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (TextView) convertView.findViewById(R.id.ctv_content);
		holder.replyNum = (TextView) convertView.findViewById(R.id.reply_num);
		holder.logo = (ImageView) convertView.findViewById(R.id.iv_user_info_logo);
		holder.best = (ImageView) convertView.findViewById(R.id.is_best_image);
	}

	/**
	 * Unchecked cast: the list must contain only AskReplyBean.
	 */
	private AskReplyBean getBean(int position) {
		return (AskReplyBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.ask_reply_list_item);
	}

	static class ViewHolder {
		public TextView name;
		public TextView time;
		public TextView content;
		public TextView replyNum;
		public ImageView logo;
		public ImageView best;
	}
}
