/*
 * Renders TalkBean posts with author, time, an optional community name, emoji content, an image
 * grid and a nested reply list. initView gives each row its own image and reply lists with their
 * adapters, and displayData refills those lists in place on every bind. paramBean carries the tab
 * tag and the hosting page. When the tab is not read-only and a page is set, the comment button
 * opens that page's input area and tags its send button with the target post.
 */
package com.zalbetro.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.business.community.bean.CommunityTalkParamBean;
import com.zalbetro.mlds.business.community.bean.FriendReplyBean;
import com.zalbetro.mlds.business.community.bean.ImageBean;
import com.zalbetro.mlds.business.community.bean.ReplyParams;
import com.zalbetro.mlds.business.community.bean.TalkBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.emoji.EmojiTextView;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区动态列表：发表人、时间、内容、图片和评论回复。
 * 可评论的页签上点"评论"打开动态列表页的输入框；tabTag 3（最新动态）只读，不显示评论按钮。
 */
public class CommunityTalkAdapter extends ListAdapter {

	/**
	 * Tab tag of the read-only tab. displayData compares paramBean's tag with it to decide whether
	 * to show the community name and whether to hide the comment button.
	 */
	public static final int TAB_READ_ONLY = 3;

	/**
	 * Also handed to every nested TalkReplyAdapter, so replies see the same tab and page.
	 */
	private CommunityTalkParamBean paramBean;

	public CommunityTalkAdapter(Context context, List<?> list, CommunityTalkParamBean paramBean) {
		super(context, list);
		this.paramBean = paramBean;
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

	private void initView(View convertView, ViewHolder holder) {
		holder.logo = (ImageView) convertView.findViewById(R.id.iv_user_info_logo);
		holder.name = (TextView) convertView.findViewById(R.id.tv_user_info_name);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.community = (TextView) convertView.findViewById(R.id.tv_title);
		holder.content = (EmojiTextView) convertView.findViewById(R.id.content);
		holder.photos = (GridView) convertView.findViewById(R.id.sg_gridview);
		holder.replys = (ListView) convertView.findViewById(R.id.lv);
		holder.comment = (TextView) convertView.findViewById(R.id.btn_reply);
		// Created once per row and passed to the nested adapters; displayData refills these same
		// instances instead of assigning new lists.
		holder.imageList = new ArrayList<ImageBean>();
		holder.photoAdapter = new TalkPhotoAdapter(context, holder.imageList, 0);
		holder.photos.setAdapter(holder.photoAdapter);
		holder.replyList = new ArrayList<FriendReplyBean>();
		// The reply adapter receives paramBean too, so replies use the same tab tag and hosting
		// page.
		holder.replyAdapter = new TalkReplyAdapter(context, paramBean, holder.replyList, 0);
		holder.replys.setAdapter(holder.replyAdapter);
	}

	private void displayData(final int position, ViewHolder holder) {
		TalkBean bean = getBean(position);
		holder.name.setText(bean.getUser_name());
		holder.time.setText(TimeUtils.getSystemTimeFormat(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
		UserInfoController.loadingUserInfoUrl(holder.logo, bean.getHead_photo());
		// 最新动态来自各个社区，显示所属社区
		if (paramBean.getTabTag() == TAB_READ_ONLY && !StringUtils.isEmpty(bean.getCommunity_name())) {
			holder.community.setVisibility(View.VISIBLE);
			holder.community.setText(bean.getCommunity_name());
		} else {
			// Hidden in all other cases, so a reused row drops a community name it showed earlier.
			holder.community.setVisibility(View.GONE);
		}
		holder.content.setEmojiText2(bean.getContent() + "");

		// 复用的行：列表原地刷新
		holder.imageList.clear();
		// A null or empty image list leaves the row's list empty after the clear above.
		if (!ListUtils.isEmpty(bean.getImglist())) {
			holder.imageList.addAll(bean.getImglist());
		}
		// The grid is hidden when the post has no images. A post with 3 images shows the grid, and
		// notifyDataSetChanged then draws those 3.
		holder.photos.setVisibility(holder.imageList.isEmpty() ? View.GONE : View.VISIBLE);
		holder.photoAdapter.notifyDataSetChanged();

		holder.replyList.clear();
		if (!ListUtils.isEmpty(bean.getReplylist())) {
			holder.replyList.addAll(bean.getReplylist());
		}
		holder.replys.setVisibility(holder.replyList.isEmpty() ? View.GONE : View.VISIBLE);
		// The reply adapter is told which post it belongs to before refreshing, since the reused
		// row may now show a different post.
		holder.replyAdapter.setTalk_pos(position);
		holder.replyAdapter.notifyDataSetChanged();

		// Hidden both on the read-only tab and when no hosting page was given, because comment()
		// needs that page's views.
		if (paramBean.getTabTag() == TAB_READ_ONLY || paramBean.getCommunityTalkFragment() == null) {
			holder.comment.setVisibility(View.GONE);
		} else {
			holder.comment.setVisibility(View.VISIBLE);
			// A new listener per bind keeps the captured position matched to the post the row now
			// shows.
			holder.comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					comment(position);
				}
			});
		}
	}

	/**
	 * 打开输入框评论第 position 条动态：发送按钮上带 ReplyParams(position, -1, null)。
	 */
	private void comment(int position) {
		// Shows the page's input area, sets the reply hint and records the target on the send
		// button before the keyboard opens.
		paramBean.getCommunityTalkFragment().optLayout.setVisibility(View.VISIBLE);
		paramBean.getCommunityTalkFragment().replyContent.setHint(ResourceUtils.getString(R.string.write_a_reply));
		paramBean.getCommunityTalkFragment().send_comments.setTag(new ReplyParams(position, -1, null));
		InputMethodManagerUtils.toggleSoftInput(context);
		// The field is made focusable before requestFocus, because a view that is not focusable
		// cannot take focus.
		paramBean.getCommunityTalkFragment().replyContent.setFocusable(true);
		paramBean.getCommunityTalkFragment().replyContent.requestFocus();
	}

	/**
	 * Public so other code can get the post at a position; it casts without checking, so the list
	 * must hold only TalkBean.
	 */
	public TalkBean getBean(int position) {
		return (TalkBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.community_talk_list_item);
	}

	static class ViewHolder {
		public ImageView logo;
		public TextView name;
		public TextView time;
		public TextView community;
		public EmojiTextView content;
		public GridView photos;
		public ListView replys;
		public TextView comment;
		public List<ImageBean> imageList;
		public TalkPhotoAdapter photoAdapter;
		public List<FriendReplyBean> replyList;
		public TalkReplyAdapter replyAdapter;
	}
}
