/*
 * Turns a list of MessageListBean into swipe-to-delete rows. getView wraps each inflated row in a
 * LeftDeleteView, binds the bean's text, and colors the title and icon according to whether the
 * owning fragment's tag is the unread tab or the read tab. A delete tap asks the fragment's
 * controller to send the delete request. When that request's handler gets result 3, it calls
 * notifyDataSetChanged(bean, true), which broadcasts, removes the bean and shows the empty prompt
 * once the list is empty. onSlide keeps only the most recently opened row expanded.
 */
package com.zalbetro.mlds.business.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.leftdelete.LeftDeleteView;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.message.bean.MessageListBean;
import com.zalbetro.mlds.business.message.view.MessageBFragment;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.TimeUtil;
import com.zalbetro.mlds.common.utils.TimeUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.List;

public class MessageAdapter extends ListAdapter
		implements LeftDeleteView.OnSlideListener {

	/**
	 * The row that onSlide last saw fully opened; it is collapsed when a different row slides.
	 */
	private LeftDeleteView mLastSlideViewWithStatusOn;
	private TimeUtil timeUtil = new TimeUtil();
	private MessageBFragment fragment;

	public MessageAdapter(Context context, List<?> list, MessageBFragment fragment) {
		super(context, list);
		// Cleared whenever a new adapter is built, because this flag is static and shared by every
		// LeftDeleteView.
		LeftDeleteView.deleteOpen = false;
		this.fragment = fragment;

	}

	/**
	 * 自定义ViewHolder
	 */
	private final class ViewHolder {
		public TextView title;
		public TextView content;
		public TextView time;
		public ImageView message_icon;
		public TextView msg_id;
		public ViewGroup deleteHolder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is either null or a view this method returned earlier, so the cast holds
		// because getView always returns a LeftDeleteView.
		LeftDeleteView leftDeleteView = (LeftDeleteView) convertView;
		ViewHolder holder;
		MessageListBean bean = (MessageListBean) list.get(position);

		if (leftDeleteView == null) {

			holder = new ViewHolder();

			// The base adapter supplies the plain row content, which is then nested inside the
			// delete wrapper.
			View v = super.getView(position, convertView, parent);

			leftDeleteView = new LeftDeleteView(context, R.layout.message_delete_view,
					80);
			leftDeleteView.setContentView(v);

			holder.msg_id = (TextView) v.findViewById(R.id.msg_id);
			holder.title = (TextView) v.findViewById(R.id.msg_title);
			holder.content = (TextView) v.findViewById(R.id.msg_content);
			holder.time = (TextView) v.findViewById(R.id.msg_time);
			holder.message_icon = (ImageView) v.findViewById(R.id.message_icon);
			// Looked up on the wrapper, not on the row content, because the delete area comes from
			// the wrapper's own layout.
			holder.deleteHolder = (ViewGroup) leftDeleteView.findViewById(R.id.holder);
			// 设置 监听
			leftDeleteView.setOnSlideListener(this);
			// 设置 tag
			leftDeleteView.setTag(holder);

		} else {

			holder = (ViewHolder) leftDeleteView.getTag();

		}

		// A recycled wrapper is handed to the bean it now shows, and shrink below closes any
		// delete button left open from its previous row.
		bean.slideView = leftDeleteView;
		// 复用的 item（可能曾经出现删除按钮） 要归位
		bean.slideView.shrink();

		holder.msg_id.setText(bean.getMy_id());
		holder.title.setText(bean.getTitle());
		// Html.fromHtml  把网页返回的HTML内容转化为文本
		holder.content.setText(Html.fromHtml(bean.getContent()));
		// An empty send_time reaches the formatter as the placeholder text returned by
		// getSend_time.
		holder.time.setText(TimeUtils.getSystemTimeFormat(bean.getSend_time(), "yyyy-MM-dd HH:mm:ss"));

		// 删除的点击事件
		holder.deleteHolder.setOnClickListener(new DeleteClickListener(bean));

		// 设置 LeftDeleteView Item 的 消息类型
		setItemType(holder);

		return leftDeleteView;

	}

	/**
	 * Compares the fragment tag against two string resources; a tag matching neither leaves the
	 * color and icon the view already had.
	 */
	private void setItemType(ViewHolder holder) {

		if (fragment.getFragTag().equals(ResourceUtils.getString(R.string.message_fragment_tag_unread))) {

			holder.title.setTextColor(ResourceUtils.getColor(R.color.title_color));
			holder.message_icon.setImageResource(R.drawable.message_icon_n);

		} else if (fragment.getFragTag().equals(ResourceUtils.getString(R.string.message_fragment_tag_read))) {

			holder.title.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			holder.message_icon.setImageResource(R.drawable.message_icon_open);
		}

	}

	/**
	 * 删除 本 item
	 * 
	 * @param bean
	 */
	public void notifyDataSetChanged(MessageListBean bean, boolean isDelete) {

		// The broadcast is sent only for deletes, but the bean is removed from the list in either
		// case.
		if (isDelete) {
			// 发送 消息 广播
			context.sendBroadcast(new Intent("com.zalbetro.mlds.business.action.message"));
		}

		list.remove(bean); 
		notifyDataSetChanged(); 

		// The empty prompt is reached through the controller's list view, which is only set after
		// MessageController.requestData has run.
		if (list.size() == 0) {
			fragment.getController().getBaseListView().getPromptView().displayEmpty();
		}
	}

	/**
	 * 点击删除的对应操作
	 * 
	 */
	private class DeleteClickListener implements View.OnClickListener {

		public MessageListBean messageListBean;

		public DeleteClickListener(MessageListBean messageListBean) {

			this.messageListBean = messageListBean;
		}

		@Override
		public void onClick(View v) {

			// An empty id shows a toast and sends nothing; a null controller makes the tap do
			// nothing.
			if (StringUtils.isEmpty(messageListBean.getMy_id())) {

				ToastUtils.show(context, ResourceUtils.getString(R.string.failed_to_get_data));

			} else if(fragment.getController() != null){

				// 删除 请求
				fragment.getController().sendDeleteRequest(messageListBean);
			}
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public View inflate(){
		// Inflated without a parent view, which is why the InflateParams lint warning is
		// suppressed.
		return LayoutInflater.from(context).inflate(R.layout.user_message_list_item, null);

	}

	/**
	 * 监听器
	 */
	@Override
	public void onSlide(View view, int status) {
		// 之前 打开的 item
		if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {

			// 收回
			mLastSlideViewWithStatusOn.shrink();
		}

		// 2：已展开
		if (status == 2) {

			mLastSlideViewWithStatusOn = (LeftDeleteView) view;
		}

	}
	
}
