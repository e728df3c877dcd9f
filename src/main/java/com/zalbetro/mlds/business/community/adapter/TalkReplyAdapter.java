/*
 * Shows the replies under one community talk as list rows and turns a tap on a row into a reply or
 * a delete. getView binds the text through displayData, then picks an action from the tab tag, the
 * viewer's identity and whether the viewer wrote the entry. replyComment hands the target to the
 * hosting fragment's input box. deleteComment, delCommentOrReply and optMsgPw open bottom popups
 * that end in requestDelete, and every request is tagged with talk_pos and the row position.
 */
package com.zalbetro.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalbetro.mlds.business.community.bean.CommunityTalkParamBean;
import com.zalbetro.mlds.business.community.bean.FriendReplyBean;
import com.zalbetro.mlds.business.community.bean.ReplyParams;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.emoji.EmojiTextView;
import com.zalbetro.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.CommunityRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;
import java.util.Map;

public class TalkReplyAdapter extends ListAdapter {

	/**
	 * Host context: tab tag, viewer identity, current user, and the fragment whose views and
	 * request handle this adapter drives.
	 */
	private CommunityTalkParamBean communityTalkParamBean;
	/**
	 * Index of the owning talk, copied into every ReplyParams and delete callback tag.
	 */
	private int talk_pos;

	public TalkReplyAdapter(Context context,
			CommunityTalkParamBean communityTalkParamBean, List<?> list,
			int talk_pos) {
		super(context, list);
		this.communityTalkParamBean = communityTalkParamBean;
		this.talk_pos = talk_pos;
	}

	/**
	 * Call this when the adapter is rebound to another talk, or replies and deletes carry the old
	 * talk index.
	 */
	public void setTalk_pos(int talk_pos) {
		this.talk_pos = talk_pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Rows are recycled: a new row is built and its text view cached in a Holder only when no
		// old row is passed in.
		if (convertView == null) {
			holder = new Holder();
			convertView = super.getView(position, convertView, parent);
			holder.replyContent = (EmojiTextView) convertView
					.findViewById(R.id.reply_content);
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();
		displayData(position, holder);
		// The listener is set on every bind, not only on creation, so a recycled row acts on its
		// current position.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tab tag 3 ignores taps. On tab 0 the viewer's own entries go to the delete
				// confirmation, and other entries open the reply/delete popup when identity is "2"
				// or go straight to reply otherwise. On any other tab, own entries go to the
				// confirmation and others open the popup.
				if (communityTalkParamBean.getTabTag() != 3) {
					if (communityTalkParamBean.getTabTag() == 0) {
						if (communityTalkParamBean.getJudgeIdentityBean()
								.getIdentity().equals("2")) {
							if( communityTalkParamBean.getUserBean().getMy_id()
									.equals(getBean(position).getReply_user_id())){
								deleteComment(position);
							}else{
								optMsgPw(communityTalkParamBean, position);
							}
						} else {
							if (communityTalkParamBean.getUserBean().getMy_id()
									.equals(getBean(position).getReply_user_id()))
								deleteComment(position);
							else
								replyComment(position);
						}
					} else {
						if (communityTalkParamBean.getUserBean().getMy_id()
								.equals(getBean(position).getReply_user_id()))
							deleteComment(position);
						else
							optMsgPw(communityTalkParamBean, position);
					}
				}
			}

		});
		return convertView;
	}
	
	/**
	 * Popup with reply, delete and cancel buttons, anchored on the fragment's xyq_layout; delete
	 * here calls requestDelete with no second confirmation, and each button dismisses the popup.
	 */
	public void optMsgPw(final CommunityTalkParamBean communityTalkParamBean,final int position) {
		@SuppressWarnings("static-access")
		final BottomPopupWindow pw = new BottomPopupWindow(
				communityTalkParamBean.getCommunityTalkFragment().getActivity(),
				R.layout.community_talk_mgr_del_pup);
		pw.showPopup(communityTalkParamBean.getCommunityTalkFragment().getBaseView()
				.findViewById(R.id.xyq_layout));
		pw.getContentView().findViewById(R.id.btn_reply)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						replyComment(position);
						pw.dismiss();
					}

				});
		pw.getContentView().findViewById(R.id.btn_del_sure)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty to_user_name marks a top-level comment, which uses the comment
						// endpoint; a named target uses the reply endpoint.
						if (StringUtils.isEmpty(getBean(position)
								.getTo_user_name()))
							requestDelete(talk_pos, position,
									getBean(position), true);
						else
							requestDelete(talk_pos, position,
									getBean(position), false);
						pw.dismiss();
					}

				});
		pw.getContentView().findViewById(R.id.btn_cancel)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pw.dismiss();
					}

				});
	}

	/**
	 * Same comment-or-reply rule as the popup's delete button, but behind a confirmation popup.
	 */
	private void deleteComment(int position) {
		if (StringUtils.isEmpty(getBean(position).getTo_user_name()))
			delCommentOrReply(talk_pos, position, getBean(position), true);
		else
			delCommentOrReply(talk_pos, position, getBean(position), false);
	}

	/**
	 * Opens the fragment's input bar with a hint of the reply string plus the author's name, and
	 * puts talk index, row and bean on the send button's tag for whatever reads it when sending.
	 */
	private void replyComment(int position) {
		communityTalkParamBean.getCommunityTalkFragment().optLayout.setVisibility(View.VISIBLE);
		communityTalkParamBean.getCommunityTalkFragment().replyContent
				.setHint(ResourceUtils.getString(R.string.reply)
						+ getBean(position).getReply_user_name());
		communityTalkParamBean.getCommunityTalkFragment().send_comments
						.setTag(new ReplyParams(talk_pos, position,
								getBean(position)));
		// The field is made focusable before requestFocus, which has no effect on a view that
		// can't take focus.
		InputMethodManagerUtils.toggleSoftInput(context);
		communityTalkParamBean.getCommunityTalkFragment().replyContent.setFocusable(true);
		communityTalkParamBean.getCommunityTalkFragment().replyContent.requestFocus();
	}

	private void displayData(int position, Holder holder) {
		// An empty to_reply_id means a direct comment, formatted with prefix1 and "name:".
		// Otherwise prefix2 gets both names, with the colon after the target: for author Ann,
		// target Bo and content hi, prefix2 is filled with "Ann" and "Bo:" and then "hi" is
		// appended.
		if (StringUtils.isEmpty(getBean(position).getTo_reply_id())) {
			String data = ResourceUtils
					.getString(R.string.community_reply_prefix1);
			data = String.format(data, getBean(position).getReply_user_name()
					+ ":");
			displayText(holder.replyContent, data
					+ getBean(position).getContent());
		} else {
			String data = ResourceUtils
					.getString(R.string.community_reply_prefix2);
			data = String.format(data, getBean(position).getReply_user_name(),
					getBean(position).getTo_user_name() + ":");
			displayText(holder.replyContent, data
					+ getBean(position).getContent());
		}
	}

	private void displayText(EmojiTextView desc, String charSequence) {
		desc.setEmojiText2(charSequence.toString());
	}

	static class Holder {
		private EmojiTextView replyContent;
	}

	/**
	 * The parameters are final because the confirm listener captures them; the button text says
	 * whether a comment or a reply is being deleted.
	 */
	private void delCommentOrReply(final int tPos, final int rPos,
			final FriendReplyBean replyBean, final boolean isDelComment) {
		@SuppressWarnings("static-access")
		final BottomPopupWindow pw = new BottomPopupWindow(context,
				R.layout.community_talk_del_pup);
		pw.showPopup(communityTalkParamBean.getCommunityTalkFragment().getBaseView().findViewById(R.id.xyq_layout));
		Button btn = (Button) pw.getContentView()
				.findViewById(R.id.btnDelete);
		btn.setText(isDelComment ? R.string.is_delete_comment_msg
				: R.string.is_delete_reply_msg);
		pw.getContentView().findViewById(R.id.btn_del_sure)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						requestDelete(tPos, rPos, replyBean,
								isDelComment);
						pw.dismiss();
					}
				});
		pw.getContentView().findViewById(R.id.btn_cancel)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						pw.dismiss();
					}

				});
	}

	private void requestDelete(int tPos, int rPos, FriendReplyBean replyBean,
			boolean isDelComment) {
		// Without network only a toast appears; with network the request goes through the
		// fragment's request handle, with a callback tag built from 2, tPos and rPos.
		if (PhoneUtils.isNetworkOk(communityTalkParamBean.getCommunityTalkFragment().getActivity()))
			communityTalkParamBean.getCommunityTalkFragment().getRequestHandle().sendRequest(getUrl(isDelComment),
					getParams(replyBean, isDelComment),
					MapParamsUtils.callbackTag(2,
							tPos, rPos));
		else
			ToastUtils.show(communityTalkParamBean.getCommunityTalkFragment().getActivity(),
					ResourceUtils.getString(R.string.prompt_network));
	}

	// 删除评论或回复--url
	private String getUrl(boolean isDelComment) {
		return RequestTask
				.getUrl(isDelComment ? "community/trends/deleteComment"
						: "community/trends/deleteReply");
	}

	// 删除评论或回复--params
	private Map<String, Object> getParams(FriendReplyBean replyBean,
			boolean isDelComment) {
		// Both builders take only the reply id; isDelComment picks the same kind as getUrl does.
		return isDelComment ? CommunityRequestParams.delTalkComment(replyBean
				.getReply_id()) : CommunityRequestParams
				.delTalkReply(replyBean.getReply_id());
	}

	@SuppressWarnings("unchecked")
	private FriendReplyBean getBean(int position) {
		// The list must hold FriendReplyBean items, or reading a row throws ClassCastException.
		return ((List<FriendReplyBean>) list).get(position);
	}

	@Override
	public View inflate() {
		// Each reply row must contain reply_content, which getView looks up.
		return InflaterUtils.inflater(context,
				R.layout.community_talk_reply_listview_item);
	}
}
