/*
 * Shows the account-settings screen for the MyAccountBean passed in the intent under
 * "serializeEntity". initView binds the views, makes this activity the click listener for the
 * action buttons and links, and then calls displayInitView. displayInitView decides, for email,
 * phone and payment password, whether to show a "go validate" button or a "revise" link, and sets
 * the matching state label. onClick routes each tap: the email actions only show a toast, while
 * the phone and payment-password actions start follow-up screens that carry the same bean plus an
 * integer "tag" (1 to 4) naming the flow.
 */
package com.zalbetro.mlds.business.pay.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.bean.MyAccountBean;
import com.zalbetro.mlds.business.pay.controller.AccountSetController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class PayAccountSetActivity extends SimpleActivity
{
    
    
    private AccountSetController controller;
    
    private TextView emailValue, emailDesc, phoneDesc, payDesc, email_state, phone_state, paypassword_state, phone_revise, email_revise,
            paypassword_revise;
    
    private Button email_goto_validate, phone_goto_validate, paypassword_goto_validate;
    
    private MyAccountBean myAccountBean;
    
    @Override
    protected void initEvent()
    {
        // The controller is built with this activity as its argument and is kept in a field for
        // the life of the screen.
        controller = new AccountSetController(this);
    }
    
    @Override
    public int getLayout()
    {
        return R.layout.pay_activity_account_set;
    }
    
    @Override
    protected void initView()
    {
        super.initView();
        // The bean can be null if the extra is absent. displayInitView checks for that and leaves
        // every view in its layout default.
        myAccountBean = (MyAccountBean)getIntent().getSerializableExtra("serializeEntity");
        email_state = getTextView(R.id.email_state);
        phone_state = getTextView(R.id.phone_state);
        paypassword_state = getTextView(R.id.paypassword_state);
        email_goto_validate = (Button)findViewById(R.id.email_goto_validate);
        phone_goto_validate = (Button)findViewById(R.id.phone_goto_validate);
        paypassword_goto_validate = (Button)findViewById(R.id.paypassword_goto_validate);
        emailValue = getTextView(R.id.tv_email_value);
        emailDesc = getTextView(R.id.tv_email_desc);
        phoneDesc = getTextView(R.id.tv_phone_desc);
        payDesc = getTextView(R.id.tv_pay_desc);
        phone_revise = getTextView(R.id.phone_revise);
        email_revise = getTextView(R.id.email_revise);
        // The screen title is set in code, so the shared title view in the layout does not need a
        // per-screen text.
        getTextView(R.id.common_activity_title_textview).setText("账户设置");
        paypassword_revise = getTextView(R.id.paypassword_revise);
        // All six action views and the back image report to this activity's onClick, which tells
        // them apart by view id.
        email_goto_validate.setOnClickListener(this);
        phone_goto_validate.setOnClickListener(this);
        paypassword_goto_validate.setOnClickListener(this);
        phone_revise.setOnClickListener(this);
        email_revise.setOnClickListener(this);
        paypassword_revise.setOnClickListener(this);
        findViewById(R.id.common_activity_backImage).setOnClickListener(this);
        // This call runs last because it reads every view field assigned above; running it earlier
        // would dereference null fields.
        displayInitView();
    }
    
    /**
     * Fills each of the three sections from the bean. Email is driven by active_flag "0" or "1",
     * phone by whether mobile is empty, and the payment password by is_validatepass "0" or "1". A
     * flag with any other value leaves that section's views as they were.
     */
    public void displayInitView()
    {
        if (myAccountBean != null)
        {
            // The flag is compared as a string: "0" means the email is unverified, so the validate
            // button shows, the address and revise link are hidden, and the label turns grey.
            if (myAccountBean.getActive_flag().equals("0"))
            {
                email_goto_validate.setVisibility(View.VISIBLE);
                email_revise.setVisibility(View.GONE);
                emailValue.setVisibility(View.GONE);
                setTag(email_state, false);
                emailDesc.setText(ResourceUtils.getString(R.string.person_mycount_email_describe));
            }
            else if (myAccountBean.getActive_flag().equals("1"))
            {
                email_goto_validate.setVisibility(View.GONE);
                email_revise.setVisibility(View.VISIBLE);
                emailValue.setVisibility(View.VISIBLE);
                setTag(email_state, true);
                // When the flag is "1", the address is shown through StringUtils.hideMailNo rather
                // than in full.
                emailDesc.setText("您验证的邮箱是:");
                emailValue.setText(StringUtils.hideMailNo(myAccountBean.getEmail()));
            }
            // 手机验证与否
            if (StringUtils.isEmpty(myAccountBean.getMobile()))
            {
                // An empty mobile means the phone is unverified: the validate button shows and the
                // label is grey. Otherwise the masked number from hideMobileNo is appended to the
                // description.
                phone_goto_validate.setVisibility(View.VISIBLE);
                phone_revise.setVisibility(View.GONE);
                setTag(phone_state, false);
                phoneDesc.setText("请验证您的手机");
                
            }
            else
            {
                phone_goto_validate.setVisibility(View.GONE);
                phone_revise.setVisibility(View.VISIBLE);
                setTag(phone_state, true);
                phoneDesc.setText("您验证的手机:" + StringUtils.hideMobileNo(myAccountBean.getMobile()));
                
            }
            // 支付密码验证不验证
            if (myAccountBean.getIs_validatepass().equals("0"))
            {
                // The payment-password label is set directly rather than through setTag, because
                // its texts are "enabled / not enabled" rather than "validated / not validated".
                // It still uses the same grey and green backgrounds.
                paypassword_goto_validate.setVisibility(View.VISIBLE);
                paypassword_revise.setVisibility(View.GONE);
                paypassword_state.setText("未启用");
                paypassword_state.setBackground(ResourceUtils.getDrawable(R.drawable.common_lab_grey));
            }
            else if (myAccountBean.getIs_validatepass().equals("1"))
            {
                paypassword_goto_validate.setVisibility(View.GONE);
                paypassword_revise.setVisibility(View.VISIBLE);
                paypassword_state.setText("已启用");
                paypassword_state.setBackground(ResourceUtils.getDrawable(R.drawable.common_lab_green));
            }
        }
        
    }
    
    /**
     * Sets the validated or not-validated string and the green or grey background on the given
     * label. Only the email and phone labels go through here.
     */
    public void setTag(TextView tv, boolean isPass)
    {
        if (isPass)
        {
            tv.setText(ResourceUtils.getString(R.string.person_mycount_have_validate));
            tv.setBackground(ResourceUtils.getDrawable(R.drawable.common_lab_green));
        }
        else
        {
            tv.setText(ResourceUtils.getString(R.string.person_mycount_no_validate));
            tv.setBackground(ResourceUtils.getDrawable(R.drawable.common_lab_grey));
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // The base class handles the click first, then this switch dispatches on the view id.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.common_activity_backImage:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.email_goto_validate:
                // Both email actions only show a toast telling the user to use the PC side;
                // nothing is started.
                ToastUtils.show(this, "请到PC端验证邮箱...");
                break;
            case R.id.email_revise:
                ToastUtils.show(this, "请到PC端修改邮箱...");
                break;
            case R.id.phone_goto_validate:
                // Phone validation starts ValidatePhoneAcitvity with tag 1. The bean travels under
                // the same "serializeEntity" key this screen reads in initView.
                Map<String, Object> validate_revise = new HashMap<String, Object>();
                validate_revise.put("serializeEntity", myAccountBean);
                validate_revise.put("tag", 1);
                ActivityUtils.startActivity(this, ValidatePhoneAcitvity.class, validate_revise);
                break;
            
            case R.id.phone_revise:
                // Changing the phone goes to UpdatePhoneOneAcitvity with tag 2.
                Map<String, Object> update_revise = new HashMap<String, Object>();
                update_revise.put("serializeEntity", myAccountBean);
                update_revise.put("tag", 2);
                ActivityUtils.startActivity(this, UpdatePhoneOneAcitvity.class, update_revise);
                break;
            
            case R.id.paypassword_goto_validate:
                // Enabling the payment password uses tag 3 in both branches. With a mobile on file
                // the flow goes through UpdatePhoneOneAcitvity; without one it goes to
                // ValidatePayOneAcitvity.
                if (!StringUtils.isEmpty(myAccountBean.getMobile()))
                {
                    Map<String, Object> update_paypassword_revise = new HashMap<String, Object>();
                    update_paypassword_revise.put("serializeEntity", myAccountBean);
                    update_paypassword_revise.put("tag", 3);
                    ActivityUtils.startActivity(this, UpdatePhoneOneAcitvity.class, update_paypassword_revise);
                }
                else
                {
                    Map<String, Object> update_revise3 = new HashMap<String, Object>();
                    update_revise3.put("serializeEntity", myAccountBean);
                    update_revise3.put("tag", 3);
                    ActivityUtils.startActivity(this, ValidatePayOneAcitvity.class, update_revise3);
                }
                break;
            case R.id.paypassword_revise:
                // Revising the payment password requires a mobile. Without one, only a toast is
                // shown and nothing starts.
                if (StringUtils.isEmpty(myAccountBean.getMobile()))
                {
                    ToastUtils.show(this, "绑定手机未验证，请先绑定手机号码");
                }
                else
                {
                    Map<String, Object> update_revise4 = new HashMap<String, Object>();
                    update_revise4.put("serializeEntity", myAccountBean);
                    update_revise4.put("tag", 4);
                    ActivityUtils.startActivity(this, UpdatePhoneOneAcitvity.class, update_revise4);
                    // Only this branch also finishes the screen after starting the next one, so
                    // going back from that flow does not return here.
                    ActivityUtils.finishActivity(this);
                }
                break;
        
        }
    }
    
    @Override
    public SimpleControllerImpl getController()
    {
        // No SimpleControllerImpl is supplied to the base class from this screen.
        return null;
    }
    
    
  
    
    
}
