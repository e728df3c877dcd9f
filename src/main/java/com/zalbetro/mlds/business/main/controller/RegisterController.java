/*
 * Handles the first registration step. It checks the phone number, requests an SMS code, and
 * counts down before a new code can be requested. It also validates both passwords and verifies
 * the code. Requests go through BaseLoadRequestHandler with a callback tag. In onSuccess, tag 1
 * starts the countdown, and tag 2 opens the second step with the phone number and password when
 * the result key equals "1".
 */
package com.zalbetro.mlds.business.main.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.RegisterOneActivity;
import com.zalbetro.mlds.business.main.view.RegisterTwoActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册第一步（手机号与验证码校验）的业务逻辑
 */
public class RegisterController extends MyEditController {
    private RegisterOneActivity activity;
    private Timer timer;
    /**
     * Seconds left in the countdown; the timer thread reads it and the handler decrements it.
     */
    private int time = 60;

    private BaseLoadRequestHandler requestHandler;

    public RegisterController(RegisterOneActivity activity) {
        this.activity = activity;
        requestHandler = new BaseLoadRequestHandler(activity, this);
    }

    // 获取验证码
    public void getValidateCode() {

        if (!isMobileNO(activity.getPhonenum())) {
            ToastUtils.show(activity, R.string.main_register_phonenum_edit_notify);
            return;
        }else{
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("phone", activity.getPhonenum());
            params.put("type", "regist");
            requestHandler.sendRequest(
                    RequestTask.getUrl("user/getSIMVcode"),
                    params,
                    MapParamsUtils.callbackTag(1)
            );
        }

    }

    // 验证验证码是否正确
    public void getVerifySimVCode() {
        if (!isMobileNO(activity.getPhonenum())) {
            ToastUtils.show(activity, R.string.main_register_phonenum_edit_notify);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", activity.getPhonenum());
        params.put("type", "regist");
        params.put("vcode", activity.getEditValidateCode());
        requestHandler.sendRequest(
                RequestTask.getUrl("user/verifySIMVcode"),
                params,
                MapParamsUtils.callbackTag(2)
        );
    }



    // 定时器--倒计时
    private void scheduleTimer() {
        time = 60;
        activity.getVCodeButton().setOnClickListener(null);
        activity.getVCodeButton().setText(time + "秒后重获");
        activity.getVCodeButton().setBackgroundColor(activity.getResources().getColor(R.color.gray));
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (activity.isFinishing()) {
                    timer.cancel();
                    return;
                }
                if (time <= 1) {
                    timer.cancel();
                }
                Message message = Message.obtain();
                handler.sendMessage(message);
            }

        }, 1000, 1000);
    }
    /**
     * Runs once per tick: above zero the label shows the remaining seconds; at zero the label,
     * background and click listener are restored.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            time--;
            if (time > 0) {
                activity.getVCodeButton().setText(time + "秒后重获");
            } else {
                activity.getVCodeButton().setText("获取验证码");
                activity.getVCodeButton().setBackgroundResource(R.drawable.common_btn_bg_nor);
                activity.getVCodeButton().setOnClickListener(activity);
            }
            return false;
        }
    });

    // 判断编辑部件是否为空
    public void isEditEmpty() {
        if (TextUtils.isEmpty(activity.getPhonenum())) {
            ToastUtils.show(activity, R.string.main_forgetpassword_phone_num_hint);
            return;
        } else if (TextUtils.isEmpty(activity.getEditValidateCode())) {
            ToastUtils.show(activity, R.string.main_forgetpassword_validate_code_hint);
            return;
        } else if (TextUtils.isEmpty(activity.getFirstPsd())) {
            ToastUtils.show(activity, R.string.main_forgetpassword_edit_psd_hint);
            return;
        } else if (activity.getFirstPsd().length() < 6 || activity.getFirstPsd().length() > 20) {
            ToastUtils.show(activity, R.string.password_length);
            return;
        } else if (TextUtils.isEmpty(activity.getSecondPsd())) {
            ToastUtils.show(activity, R.string.main_forgetpassword_confirm_psd_hint);
            return;
        }
        if (isPasswordRight(activity.getFirstPsd(), activity) && isPsdUnanimously(activity.getFirstPsd(), activity.getSecondPsd(), activity)) {
            if (PhoneUtils.isNetworkOk(activity)) {
                getVerifySimVCode();
            } else {
                ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
            }
        }
    }

    // 关闭页面
    public void finishSelf() {
        activity.finish();
    }

    @Override
    public void onSuccess(Map<String, Object> params, String result) {
        // Replies with empty params are ignored.
        if (!MapUtils.isEmpty(params)) {
            switch (MapParamsUtils.getTag(params)) {
                case 1:
                    try {
                        scheduleTimer();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // parseVertyVcode returns an empty string when parsing throws, so a bad reply
                    // shows the failure toast instead of raising an exception.
                    if(parseVertyVcode(result).equals("1")){
                        Intent intent=new Intent(activity, RegisterTwoActivity.class);
                        intent.putExtra("phoneNum",activity.getPhonenum());
                        intent.putExtra("password",activity.getSecondPsd());
                        activity.startActivity(intent);
                    }else{
                        ToastUtils.show(activity,"验证码校验失败");
                    }
                    break;
            }
        }
    }
    private String parseVertyVcode(String result){
        String flag="";
        try {
            flag= JsonUtils.getKeyResult(result,"result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

}
