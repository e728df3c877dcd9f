/*
 * Requests a user's profile by id and reacts to the result through userHandler, which is handed to
 * RequestTask.task. The message code decides the UI step: 1 shows the loading dialog, and 3
 * dismisses it and passes the JSON string to UserInfoController. Code 4 dismisses it and shows a
 * failure toast, and 7 dismisses it and shows the message from a BaseJson. Every case casts the
 * context to BaseActivity to reach loadDialog, so the context must be one.
 */
package com.zalbetro.mlds.common.base.model.dislayout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.CommunityRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

public class DisController {

	private Context context;

	public DisController(Context context) {
		this.context = context;
	}
    /*** ==========请求用户信息=============     **/
    private Handler userHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ((BaseActivity) context).loadDialog.loadDialogShow();
                    break;
                case 3:
                    ((BaseActivity) context).loadDialog.loadDialogDismiss();
                    String json = (String) msg.obj;
                    UserInfoController.userInfoCallBack(context, json);
                    break;
                case 4:
                    ((BaseActivity) context).loadDialog.loadDialogDismiss();
                    ToastUtils.show(context, ResourceUtils.getString(R.string.course_detail_tab_dis_user_fail));
                    break;
                case 7:
                    ((BaseActivity) context).loadDialog.loadDialogDismiss();
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(context, baseJson.getMsg());
                    break;
            }
            // Returns true for every code, so codes not listed are consumed with no action.
            return true;
        }
    });
 
	/*** ==========请求用户信息结束============         **/
	/**
	 * 请求用户信息
	 * @param user_id
	 */
	protected void requestUserInfo(String user_id){
		RequestTask.task(RequestTask.getUrl("user/personalInfoDetail"), CommunityRequestParams.userInfo(user_id), userHandler);
	}
 
}
