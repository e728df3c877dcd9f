/*
 * Collects a new payment password twice, checks it locally, and sends it with the phone number to
 * account/setAndUpdatePayPassword. When the response's "result" is "1", it opens
 * UpdateSuccessActivity with the same account bean and tag. The tag extra read in onCreate chooses
 * which phone is sent, the screen title and the failure message, so onCreate must read it before
 * initView runs. onClick stops at the first failing check with a toast, so the request goes out
 * only after every check passes.
 */
package com.zalbetro.mlds.business.pay.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.bean.MyAccountBean;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.PayRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 输入支付密码
 * </p>
 */
public class UpdatePayAcitvity extends BaseActivity implements
        View.OnClickListener, LoadRequesHandlerCallBack {
    /**
     * From the "tag" extra. Tags 3 and 5 send the "phone" extra, and tag 4 sends an empty phone.
     * Tags 3 and 5 title the screen as setting a password, and any other tag as changing it.
     */
    private int tag;
    /**
     * Not read here; it is passed on unchanged to UpdateSuccessActivity on success.
     */
    private MyAccountBean myAccountBean;
    private String phone = "";
    private BaseLoadRequestHandler requestHandler;
    private EditText et_pay_psd;
    private EditText confirm_pay_psd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_set_pay_psd_two);

        myAccountBean = (MyAccountBean) getIntent().getSerializableExtra("serializeEntity");
        tag = getIntent().getIntExtra("tag", 0);
        if (tag == 3) {
            phone = getIntent().getStringExtra("phone");
        } else if (tag == 4) {
            phone = "";
        } else if (tag == 5) {
            phone = getIntent().getStringExtra("phone");
        }
        // getStringExtra gives null when the extra is absent, and any tag other than 3, 4 or 5
        // keeps the initial empty string, so phone is never null when the request is built.
        if (phone == null) {
            phone = "";
        }
        initView();
    }


    private void initView() {
        requestHandler = new BaseLoadRequestHandler(this, this);
        if (tag == 3 || tag == 5) {
            ((TextView) findViewById(R.id.common_activity_title_textview)).setText("设置支付密码");
        } else {
            ((TextView) findViewById(R.id.common_activity_title_textview)).setText("修改支付密码");
        }
        et_pay_psd = (EditText) findViewById(R.id.et_new_phone);
        confirm_pay_psd = (EditText) findViewById(R.id.confirm_pay_psd);
        findViewById(R.id.common_activity_backImage).setOnClickListener(
                this);
        findViewById(R.id.nextBtn).setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.nextBtn:
                // The checks run in order: both fields filled, password at least 6 characters, not
                // only digits, not only letters, confirmation at least 6 characters, then both
                // equal. For example, "123456" passes the length check but is rejected as all
                // digits, while "abc123" passes.
                if (StringUtils.isEmpty(et_pay_psd.getText().toString())) {
                    ToastUtils.show(this, "请填写支付密码！");
                } else if (StringUtils.isEmpty(confirm_pay_psd.getText().toString())) {
                    ToastUtils.show(this, "请填写确认密码！");
                } else if (et_pay_psd.getText().toString().length() < 6) {
                    ToastUtils.show(this, "支付密码不能少于6位！");
                } else {
                    // matches() needs the whole text to fit the pattern; [0-9]* also fits an empty
                    // text, but empty input was already rejected above.
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher m = p.matcher(et_pay_psd.getText());
                    if (m.matches()) {
                        ToastUtils.show(this, ResourceUtils.getString(R.string.main_regist_pwd_fit_empty));
                        return;
                    }
                    p = Pattern.compile("[a-zA-Z]*");
                    m = p.matcher(et_pay_psd.getText());
                    if (m.matches()) {
                        ToastUtils.show(this, ResourceUtils.getString(R.string.main_regist_pwd_fit_empty));
                        return;
                    }
                    // A confirmation that is shorter than 6 characters and also different gets
                    // this length message, not the mismatch one.
                    if (confirm_pay_psd.getText().toString().length() < 6) {
                        ToastUtils.show(this, "确认密码不能少于6位！");
                        return;
                    }
                    if (!(et_pay_psd.getText().toString()).equals(confirm_pay_psd.getText().toString())) {
                        ToastUtils.show(this, "两次密码不一致");
                        return;
                    }

                    requestHandler.sendRequest(RequestTask.getUrl("account/setAndUpdatePayPassword"),
                            PayRequestParams.setAndUpdatePayPassword(phone, et_pay_psd.getText().toString()),
                            MapParamsUtils.callbackTag(1));
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(Map<String, Object> map, String result) {
        // A null, empty or non-"1" result counts as failure.
        String jsonResult = JsonUtils.getKeyResult(result, "result");
        if (jsonResult != null && !StringUtils.isEmpty(jsonResult) && jsonResult.equals("1")) {
            Map<String, Object> tagMap = new HashMap<String, Object>();
            tagMap.put("serializeEntity", myAccountBean);
            tagMap.put("tag", tag);
            // On success the same bean and tag are passed on to the success screen.
            ActivityUtils.startActivity(UpdatePayAcitvity.this, UpdateSuccessActivity.class, tagMap);
        } else if (tag == 3 || tag == 5) {
            ToastUtils.show(this, "设置支付密码失败");
        } else if (tag == 4) {
            ToastUtils.show(this, "修改支付密码失败");

        }
    }
}
