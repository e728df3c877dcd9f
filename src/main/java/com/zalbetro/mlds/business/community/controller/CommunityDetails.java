/*
 * Parses a membership-check response and decides where the user goes. A CommunityBean is built
 * from the response and, for members, passed together with the parsed identity to
 * CommunityTalkActivity. Non-members instead get a confirm popup that posts a join request. The
 * request's result comes back through a Handler and is reported only as a toast.
 */
package com.zalbetro.mlds.business.community.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalbetro.mlds.business.community.bean.CommunityBean;
import com.zalbetro.mlds.business.community.bean.JudgeIdentityBean;
import com.zalbetro.mlds.business.community.view.CommunityTalkActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 进入社区详情（社区动态）。result 是 community/judgeIdentity 的返回：社区 id、名称和当前用户的身份。
 * 成员（identity 不为 "0"）直接进入；非成员询问是否申请加入。
 */
public class CommunityDetails {

	public static final String NOT_MEMBER = "0";

	/**
	 * The callBack map is not read; only the activity and the raw result string drive the outcome.
	 */
	public static void detialsController(final Activity activity, Map<String, Object> callBack, String result) {
		final JudgeIdentityBean judge = JsonUtils.parseToObjectBean(result, JudgeIdentityBean.class);
		// If parsing fails or the community id is empty, only a generic request-error toast is
		// shown, and neither the page nor the popup opens.
		if (judge == null || StringUtils.isEmpty(judge.getCommunity_id())) {
			ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
			return;
		}
		// CommunityTalkActivity reads "serializeEntity" as a CommunityBean, so the judge fields
		// are copied into a new bean rather than passing the judge object itself.
		final CommunityBean community = new CommunityBean();
		community.setMy_id(judge.getCommunity_id());
		community.setName(judge.getName());
		community.setCommunity_type(judge.getCommunity_type());
		// An empty identity is treated like "0", so a response without an identity also leads to
		// the join prompt.
		if (StringUtils.isEmpty(judge.getIdentity()) || NOT_MEMBER.equals(judge.getIdentity())) {
			showApply(activity, community);
		} else {
			// These two keys are the extras that CommunityTalkActivity reads in onCreate.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("serializeEntity", community);
			map.put("judge_identity", judge);
			ActivityUtils.startActivity(activity, CommunityTalkActivity.class, map);
		}
	}

	/** 非成员：确认后发送加入申请，由社区管理员审核 */
	private static void showApply(final Activity activity, final CommunityBean community) {
		final CenterPopupWindow pw = new CenterPopupWindow(activity, true);
		// The popup is shown first, and its title, text and buttons are filled in afterwards on
		// the views it already holds.
		pw.showPopup(pw.getContentView());
		pw.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		pw.getContent().setText("您还不是\"" + community.getName() + "\"的成员，是否申请加入？");
		pw.getLeftBtn().setText(ResourceUtils.getString(R.string.cancel));
		pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		pw.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
				Map<String, Object> params = new HashMap<String, Object>();
				// The sid comes from the last UserBean stored through LitePal, so a logged-in user
				// record must exist when confirm is pressed.
				params.put("sid", DataSupport.findLast(UserBean.class).getSid());
				params.put("community_id", community.getMy_id());
				// The response is handled on a Handler created here, so the toasts run on the
				// thread that pressed confirm.
				RequestTask.task(RequestTask.getUrl("community/apply"), params, new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						// Code 3 shows the submitted message. Code 7 shows the BaseJson message
						// carried in msg.obj, or the generic error when obj is null. Codes 4 and 8
						// show the generic error, and any other code shows nothing.
						switch (msg.what) {
						case 3:
							ToastUtils.show(activity, "申请已提交，请等待审核");
							break;
						case 7:
							ToastUtils.show(activity, msg.obj == null ? ResourceUtils.getString(R.string.request_fail_error)
									: ((BaseJson) msg.obj).getMsg());
							break;
						case 4:
						case 8:
							ToastUtils.show(activity, ResourceUtils.getString(R.string.request_fail_error));
							break;
						}
						// True is returned for every code, marking each message as handled.
						return true;
					}
				}));
			}
		});
	}
}
