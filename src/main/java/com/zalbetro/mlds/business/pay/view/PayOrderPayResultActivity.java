/*
 * Shows the payment result: the order number and paid amount from the intent extras, with buttons
 * to leave or to open the consumption order list. The back image, the back button and the hardware
 * back key share one exit path. That path sets the static isSuccessPay flag, then either just
 * closes the screen when "isConsumTo" is true, or opens the course or live detail screen chosen by
 * "tag" and closes.
 */
package com.zalbetro.mlds.business.pay.view;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.live.view.LiveDetailActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 支付结果页面
 */
public class PayOrderPayResultActivity extends SimpleActivity {
    private View backView;
    private TextView titleView;

    private String order_no;
    private String price;
    /**
     * From the "isConsumTo" extra, false when absent; when true, every exit only closes this
     * screen and the button reads "返回订单".
     */
    private boolean isConsumTo;
    private String tag;
    private TextView orderNumberTxt; //订单号
    private TextView countPayTxt;    //金额
    private Button backCourseBtn;
    private Button lookOrderBtn;

    /**
     * Static, so it outlives this screen; it is set true on every exit path, and nothing in this
     * class sets it back to false.
     */
    public static boolean isSuccessPay = false;

    @Override
    protected void initView() {
        backCourseBtn = (Button) findViewById(R.id.backCourseBtn);
        lookOrderBtn = (Button) findViewById(R.id.lookOrderBtn);
        backView = findViewById(R.id.common_activity_backImage);
        titleView = (TextView) findViewById(R.id.common_activity_title_textview);
        orderNumberTxt = (TextView) findViewById(R.id.orderNumberTxt);
        countPayTxt = (TextView) findViewById(R.id.countPayTxt);
    }

    @Override
    protected void initEvent() {
        titleView.setText("购买");
        backCourseBtn.setOnClickListener(this);
        lookOrderBtn.setOnClickListener(this);
        backView.setOnClickListener(this);

        Intent intent = getIntent();
        order_no = intent.getStringExtra("order_no");
        price = intent.getStringExtra("price");

        // The "%s" in each string resource is replaced by the extra; a missing extra leaves
        // order_no or price null, and String.replace then throws.
        orderNumberTxt.setText(preStr(R.string.person_mycount_order_num).replace("%s", order_no));
        String strCountPay = preStr(R.string.person_mycount_count_pay).replace("%s", price);
        SpannableStringBuilder style = new SpannableStringBuilder(strCountPay);
        // Colours only the part after the first "："; without a colon, indexOf gives -1 and the
        // whole text is coloured.
        style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_preferential_color)), strCountPay.indexOf("：") + 1,
                strCountPay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countPayTxt.setText(style);

        // When isConsumTo is false, the caller must pass "tag", since a null tag makes the equals
        // calls here and on exit throw.
        tag = getIntent().getStringExtra("tag");
        isConsumTo = intent.getBooleanExtra("isConsumTo", false);

        if (isConsumTo) {
            backCourseBtn.setText("返回订单");
        } else {
            if (tag.equals("course")) {
                backCourseBtn.setText(preStr(R.string.person_mycount_back_course));
            } else if (tag.equals("live")) {
                backCourseBtn.setText(preStr(R.string.person_mycount_back_live));
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_activity_backImage:
            // The back image and the back button fall through to the same handling.
            case R.id.backCourseBtn:
                isSuccessPay = true;
                if (isConsumTo) {
                    ActivityUtils.finishActivity(mContext);
                } else {
                    if (tag.equals("course")) {
                        ActivityUtils.startActivity(mContext, CourseDetailActivity.class);
                    } else if (tag.equals("live")) {
                        ActivityUtils.startActivity(mContext, LiveDetailActivity.class);
                    }
                    ActivityUtils.finishActivity(mContext);
                }
                break;
            case R.id.lookOrderBtn:
                // Opens the order list without finishing, so this result screen stays below it.
                ActivityUtils.startActivity(mContext, PayConsumpOrderListActivity.class);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.pay_activity_pay_result;
    }

    @Override
    public SimpleControllerImpl getController() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            // Repeats the onClick exit path for the back key before passing the event to the
            // superclass.
            isSuccessPay = true;
            if (isConsumTo) {
                ActivityUtils.finishActivity(mContext);
            } else {
                if (tag.equals("course")) {
                    ActivityUtils.startActivity(mContext, CourseDetailActivity.class);
                } else if (tag.equals("live")) {
                    ActivityUtils.startActivity(mContext, LiveDetailActivity.class);
                }
                ActivityUtils.finishActivity(mContext);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
