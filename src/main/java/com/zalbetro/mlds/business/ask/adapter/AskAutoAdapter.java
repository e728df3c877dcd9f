/*
 * Adapts a list of AskBean items into search suggestion rows built from the
 * ask_questions_list_item_seach layout. Each row shows the item's content rendered as HTML and,
 * unless the answer count is -1, a reply count beside it. When an item's content equals the
 * ask_my_question string, a click requests the user's own ask index with callback tag 2. Otherwise
 * the click requests that question's detail by its id with tag 1. Both requests go through the
 * shared request handler.
 */
package com.zalbetro.mlds.business.ask.adapter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.ask.bean.AskBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.component.http.AskRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;

public class AskAutoAdapter extends ListAdapter {

	private BaseLoadRequestHandler requestHandle;
	public AskAutoAdapter(Context context, List<?> list,
			BaseLoadRequestHandler requestHandle) {

		super(context, list);
		this.requestHandle = requestHandle;

	}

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

		// The listener is reattached on every bind, so the captured position always matches the
		// row's current item.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "my question" entry is recognised only by its text matching the localized
				// string, not by any id.
				if(StringUtils.isEquals(getBean(position).getContent(), ResourceUtils.getString(R.string.ask_my_question))){
					requestHandle
					.sendRequest(
							RequestTask
									.getUrl("ask/my/askIndexInfo"),
							AskRequestParams.askIndexInfo(),
							MapParamsUtils
									.callbackTag(2));
				}else{
					requestHandle
					.sendRequest(RequestTask
							.getUrl("ask/questionDetail"),
							AskRequestParams.askItemOnClick(getBean(position)
									.getMy_id()), MapParamsUtils
									.callbackTag(1));
				}
			}
		});

		return convertView;
	}

	private void displayData(int position, ViewHolder holder) {
		// The content is parsed as HTML, so its tags are rendered instead of being shown
		// literally.
		holder.name.setText(Html.fromHtml(getBean(position).getContent()));

		// The count is turned into a string before comparing, so -1 marks an entry with no reply
		// count. Its text takes the full screen width, fills the row, is centered with no padding,
		// and both reply views are hidden.
		if (StringUtils.isEquals(getBean(position).getAnswer_count() + "", "-1")) {
			holder.name.setMaxWidth(PhoneUtils.getScreenWidth(context));
			holder.reply.setVisibility(View.GONE);
			holder.replyTxt.setVisibility(View.GONE);
			holder.name.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtils
							.getDimens(R.dimen.space_size_40)));
			holder.name.setPadding(0, 0, 0, 0);
			holder.name.setGravity(Gravity.CENTER);
		} else {
			// Otherwise the text is capped at the screen width minus space_size_80 to leave room
			// for the count, is left-aligned with space_size_10 padding, and wraps its content.
			// Both branches set every property, so a recycled row never keeps the other layout.
			holder.name.setMaxWidth((int) (PhoneUtils.getScreenWidth(context) - ResourceUtils
					.getDimens(R.dimen.space_size_80)));
			holder.replyTxt.setVisibility(View.VISIBLE);
			holder.reply.setVisibility(View.VISIBLE);
			holder.reply.setText(getBean(position).getAnswer_count() + "");
			holder.name.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, (int) ResourceUtils
							.getDimens(R.dimen.space_size_40)));
			holder.name.setPadding((int) ResourceUtils
					.getDimens(R.dimen.space_size_10), 0, 0, 0);
			holder.name.setGravity(Gravity.LEFT | Gravity.CENTER);
		}

	}

	/**
	 * These IDs must exist in the suggestion row layout, or displayData fails on a null view.
	 */
	private void initView(View convertView, ViewHolder holder) {
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.reply = (TextView) convertView.findViewById(R.id.reply);
		holder.replyTxt = (TextView) convertView.findViewById(R.id.tv_reply_txt);
	}

	/**
	 * The cast is unchecked: every element must be an AskBean.
	 */
	private AskBean getBean(int position) {
		return (AskBean) list.get(position);
	}
	static class ViewHolder {
		public TextView name;
		public TextView reply;
		public TextView replyTxt;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.ask_questions_list_item_seach);
	}

}
