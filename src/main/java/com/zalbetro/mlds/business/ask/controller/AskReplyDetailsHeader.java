/*
 * Builds the header for a single answer's detail screen: the constructor inflates the layout and
 * binds its widgets, and displayData fills them from an AskReplyBean and returns that same view.
 * Tapping the avatar casts the context to AskAnswerDetailsActivity and sends a profile request
 * tagged 5. The best-answer badge is exposed so the activity can reveal it after the answer is
 * marked best.
 */
package com.zalbetro.mlds.business.ask.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.ask.bean.AskReplyBean;
import com.zalbetro.mlds.business.ask.view.AskAnswerDetailsActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.myview.textview.CollapsibleTextView;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.TimeUtils;
import com.zalbetro.mlds.component.http.CommunityRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

public class AskReplyDetailsHeader {
	
	private Context context;
	private View view;
	private TextView name, time, replyNum;
	private CollapsibleTextView content;
	private ImageView logo,bestImageBg;

	public AskReplyDetailsHeader(Context context ) {
		super();
		this.context = context;
		initWidget();
	}

	private void initWidget() {
		view = LayoutInflater.from(context).inflate(R.layout.ask_activity_reply_details_head, null);
		name = (TextView) view.findViewById(R.id.tv_user_info_name);
		time = (TextView) view.findViewById(R.id.time);
		content = (CollapsibleTextView) view.findViewById(R.id.ctv_content);
		replyNum = (TextView) view.findViewById(R.id.reply_num);
		logo = (ImageView) view.findViewById(R.id.iv_user_info_logo);
		bestImageBg = (ImageView) view.findViewById(R.id.is_best_image);
	}

	public View displayData(final AskReplyBean bean) {
		name.setText(bean.getUser_name());
		// Minutes only here, while the question header also shows seconds.
		time.setText(TimeUtils.getSystemTimeFormat(bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
		content.setDesc(bean.getContent() + "", TextView.BufferType.NORMAL);
		replyNum.setText(StringUtils.displayNum(bean.getReply_count()));
		UserInfoController.loadingUserInfoUrl(logo,bean.getHead_photo());
		// equals is called on the flag itself, so the bean must carry a non-null value; only "1"
		// shows the badge.
		bestImageBg.setVisibility(bean.getIs_best_answer().equals("1")?View.VISIBLE:View.GONE);
		// Unlike the question header there is no anonymity check, so every tap sends the profile
		// request.
		logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AskAnswerDetailsActivity)context).startRequest(RequestTask.getUrl("user/personalInfoDetail"), CommunityRequestParams.userInfo(bean.getUser_id()), MapParamsUtils.callbackTag(5));	
			}
		});
		return view;
	}

	/**
	 * Raw text, without the displayNum formatting used in displayData.
	 */
	public void setReplyNum(String num) {
		replyNum.setText(num);
	}

	public ImageView getBestImageBg() {
		return bestImageBg;
	}



}
