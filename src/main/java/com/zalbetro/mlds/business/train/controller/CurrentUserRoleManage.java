/*
 * Decides how a tapped training class opens. intoDetail checks class status, identity and user
 * status, then either opens TrainDetailTabActivity at once or shows a two-button popup. The
 * popup's confirm button posts an apply or apply-confirm request through RequestTask. On success
 * it writes the new status into the same detail object and then opens the detail screen. The
 * Handler is built inside a click listener, so its messages are handled on the main thread.
 */
package com.zalbetro.mlds.business.train.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.bean.TrainClassDetail;
import com.zalbetro.mlds.business.train.view.TrainDetailTabActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.http.TrianRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前用户在培训班中的角色（identity）："0" 学员，其他值为班主任、讲师等管理者。
 * 并负责进入培训班详情：报名中的班级先让未报名的用户报名，待确认的先确认。
 */
public class CurrentUserRoleManage {

	public static final String STUDENT = "0";

	/** 是否学员 */
	public static boolean isStudent(String identity) {
		return StringUtils.isEquals(identity, STUDENT);
	}

	/**
	 * 打开培训班详情。详情为空时只提示请求异常。
	 * 报名中的班级：未报名的用户先询问是否报名，待确认的用户先询问是否确认参加；其他情况直接进入详情。
	 */
	public static void intoDetail(final Activity activity, final TrainClassDetail detail) {
		if (detail == null) {
			ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
			return;
		}
		// Example: class_status "1", identity "" and user_status "5" (given up) take this branch,
		// so a user who gave up is asked to apply again, and a successful apply sets the status to
		// "2".
		if (TrianClassStatesManage.isSignUp(detail.getClass_status()) && isStudentOrGuest(detail)
				&& TrainClassRoleManage.isUnApply(detail.getUser_status())) {
			showApplyPopup(activity, detail, "是否报名参加该培训班？", RequestTask.getUrl("train/class/apply"),
					TrianRequestParams.apply(detail.getMy_id()), TrainClassRoleManage.WAIT_AUDIT);
		} else if (TrianClassStatesManage.isSignUp(detail.getClass_status())
				&& TrainClassRoleManage.isWaitConfirm(detail.getUser_status())) {
			// This branch has no identity check, so any identity with status "1" during sign-up is
			// asked to confirm.
			showApplyPopup(activity, detail, "班级已同意您的报名，是否确认参加？",
					RequestTask.getUrl("train/class/applyConfirm"), TrianRequestParams.applyConfirm(detail.getMy_id()),
					TrainClassRoleManage.PASS);
		} else {
			// Reached for running or ended classes, and during sign-up for statuses such as "2"
			// pending audit, "3" passed or "4" refused.
			startDetail(activity, detail);
		}
	}

	/** 管理者（班主任、讲师）不需要报名 */
	private static boolean isStudentOrGuest(TrainClassDetail detail) {
		// A missing identity is treated like a student, so the apply prompt also appears when no
		// identity is sent.
		return StringUtils.isEmpty(detail.getIdentity()) || isStudent(detail.getIdentity());
	}

	private static void startDetail(Activity activity, TrainClassDetail detail) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The detail screen receives the object under this key.
		map.put("train_class_detail", detail);
		ActivityUtils.startActivity(activity, TrainDetailTabActivity.class, map);
	}

	/**
	 * 左键只查看详情，右键发送报名（或确认）请求；成功后把本地的报名状态改为 newUserStatus 再进入详情。
	 */
	private static void showApplyPopup(final Activity activity, final TrainClassDetail detail, String content,
			final String url, final Map<String, Object> params, final String newUserStatus) {
		final CenterPopupWindow pw = new CenterPopupWindow(activity, true);
		pw.showPopup(pw.getContentView());
		pw.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		pw.getContent().setText(content);
		pw.getLeftBtn().setText("查看详情");
		pw.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
		pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
				// Opens the detail without sending any request, so user_status keeps its old
				// value.
				startDetail(activity, detail);
			}
		});
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
				// With no network the popup is already closed and nothing is sent, so the user has
				// to tap the class again to retry.
				if (!PhoneUtils.isNetworkOk(activity)) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.prompt_network));
					return;
				}
				RequestTask.task(url, params, new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						// Codes not listed below get no toast and are still reported as handled by
						// returning true.
						switch (msg.what) {
						case 3:
							// "result" 为 "0" 表示失败，其他值为成功
							if (StringUtils.isEquals(JsonUtils.getKeyResult((String) msg.obj, "result"), "0")) {
								ToastUtils.show(activity, "报名失败");
							} else {
								ToastUtils.show(activity, "报名成功");
								// Changes the caller's detail object in place before opening the
								// detail screen with it.
								detail.setUser_status(newUserStatus);
								startDetail(activity, detail);
							}
							break;
						case 7:
							// Here msg.obj is a BaseJson whose message is shown; a generic error
							// text is shown when it is null.
							ToastUtils.show(activity, msg.obj == null ? ResourceUtils.getString(R.string.request_fail_error)
									: ((BaseJson) msg.obj).getMsg());
							break;
						case 4:
						case 8:
							ToastUtils.show(activity, ResourceUtils.getString(R.string.request_fail_error));
							break;
						}
						return true;
					}
				}));
			}
		});
	}
}
