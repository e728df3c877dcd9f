/*
 * Lets the user pick how to pay for a purchase: a VIP option or a coin recharge. initEvent reads
 * the "coins" and "tag" extras, preselects the first radio option, and fills in the account name
 * and balance. The Next button first checks the network, then requests either the VIP rules or the
 * coin rules. The matching Handler parses the "list" field of the reply, places the list in a
 * static field of the next activity, and starts it with the tag and balance. The tag and coins
 * fields are shared state, written in initEvent and read later inside the handlers.
 */
package com.zalbetro.mlds.business.pay.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.bean.BlanceRuleBean;
import com.zalbetro.mlds.business.pay.bean.VipRuleBean;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 充值付款方式Activity
 */
public class PayChooseActivity extends SimpleActivity
{
    
    private TextView titleTxt;
    
    private View backImage;
    
    private RadioGroup payMethodRG;
    
    private TextView accountTxt;
    
    private TextView balanceTxt;
    
    private Button nextBtn;
    
    private String tag;
    
    private String coins;
    
    /** VIP规则Handler */
    private Handler vipInfoHandler = new Handler(new Handler.Callback()
    {
        
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 3:
                    // A null or empty reply body shows the generic error toast and breaks out
                    // before any parsing.
                    if (StringUtils.isEmpty((String)msg.obj))
                    {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
                        break;
                    }
                    try
                    {
                        // getKeyResult pulls out the "list" value, which is parsed into
                        // VipRuleBean items. Any exception thrown here is caught below and shown
                        // as the generic error toast.
                        List<VipRuleBean> vipRuleBeans =
                            JsonUtils.parseToObjectList(JsonUtils.getKeyResult((String)msg.obj, "list"), VipRuleBean.class);
                        // The list is passed through a static field rather than intent extras. It
                        // is assigned before startActivity so the next screen finds it already
                        // set.
                        PayChooseVIPActivity.vipRuleBeans = vipRuleBeans;
                        Intent intent = new Intent(mContext,PayChooseVIPActivity.class);
                        intent.putExtra("tag", tag);
                        // The coin count read under the "coins" key is forwarded under the
                        // "balance" key.
                        intent.putExtra("balance", coins);
                        ActivityUtils.startActivity(mContext,intent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
                    }
                    break;
                // what 4 carries no usable data, so only the generic error toast is shown.
                case 4:
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                // what 7 carries a BaseJson, and its own message is shown to the user.
                case 7:
                    BaseJson baseJson = (BaseJson)msg.obj;
                    ToastUtils.show(mContext, baseJson.getMsg());
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, including codes not listed above.
            return true;
        }
    });;
    
    /** 充值金币规则Handler */
    private Handler blanceInfoHandler = new Handler(new Handler.Callback()
    {
        
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 3:
                    if (StringUtils.isEmpty((String)msg.obj))
                    {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
                        break;
                    }
                    try
                    {
                        List<BlanceRuleBean> blanceRuleBean =
                            JsonUtils.parseToObjectList(JsonUtils.getKeyResult((String)msg.obj, "list"), BlanceRuleBean.class);
                        PayChooseRechargeActivity.blanceRuleBeans = blanceRuleBean;
                        Intent intent = new Intent(mContext,PayChooseRechargeActivity.class);
                        intent.putExtra("tag", tag);
                        intent.putExtra("balance", coins);
                        ActivityUtils.startActivity(mContext,intent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
                    }
                    break;
                case 4:
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                case 7:
                    BaseJson baseJson = (BaseJson)msg.obj;
                    ToastUtils.show(mContext, baseJson.getMsg());
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    
    @Override
    protected void initView()
    {
        // Only binds views here. initEvent dereferences payMethodRG, titleTxt and the other
        // fields, so they must be bound before it runs.
        titleTxt = (TextView)findViewById(R.id.common_activity_title_textview);
        backImage = findViewById(R.id.common_activity_backImage);
        payMethodRG = (RadioGroup)findViewById(R.id.payMethodRG);
        accountTxt = (TextView)findViewById(R.id.accountTxt);
        balanceTxt = (TextView)findViewById(R.id.balanceTxt);
        nextBtn = (Button)findViewById(R.id.nextBtn);
    }
    
    @Override
    protected void initEvent()
    {
        Intent intent = getIntent();
        coins = intent.getStringExtra("coins");
        tag = intent.getStringExtra("tag");
        // Clicking the first child checks it, so one payment method is already selected when the
        // screen opens.
        payMethodRG.getChildAt(0).performClick();
        titleTxt.setText("购买");
        backImage.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        // The "%s" in the string resource is replaced with the login name from the last UserBean
        // row stored through LitePal.
        accountTxt.setText(preStr(R.string.person_mycount_choose_account).replace("%s",DataSupport.findLast(UserBean.class).getLogin_name()));
        // The balance line substitutes the coin count received in the intent into its "%s"
        // placeholder.
        balanceTxt.setText(preStr(R.string.person_mycount_choose_balance).replace("%s", coins));
    }
    
    @Override
    public int getLayout()
    {
        return R.layout.pay_activity_choose;
    }
    
    @Override
    public SimpleControllerImpl getController()
    {
        return null;
    }
    
    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.common_activity_backImage:
                ActivityUtils.finishActivity(mContext);
                break;
            case R.id.nextBtn:
                // The checked radio id picks which rule list to fetch. If no known button is
                // checked, the default case does nothing.
                switch (payMethodRG.getCheckedRadioButtonId())
                {
                    case R.id.payMethodVIPRB:
                        // With no network, only a toast is shown and no request is made.
                        if (PhoneUtils.isNetworkOk(mActivity))
                        {
                            requestVIPInfo();
                        }
                        else
                        {
                            ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
                        }
                        break;
                    case R.id.payMethodRechargeRB:
                        if (PhoneUtils.isNetworkOk(mActivity))
                        {
                            requestBlanceInfo();
                        }
                        else
                        {
                            ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }
    
    private void requestVIPInfo()
    {
        // Sends the "account/findPurchaseVip" request with the shared user parameters. The reply
        // arrives as a Message on vipInfoHandler.
        RequestTask.task(RequestTask.getUrl("account/findPurchaseVip"), RequestParams.get_USER_TOTALROWINFO(), vipInfoHandler);
    }
    
    private void requestBlanceInfo()
    {
        // Sends the "account/findPurchaseCoin" request. The reply goes to blanceInfoHandler, which
        // opens the recharge screen.
        RequestTask.task(RequestTask.getUrl("account/findPurchaseCoin"), RequestParams.get_USER_TOTALROWINFO(), blanceInfoHandler);
        
    }
    
}
