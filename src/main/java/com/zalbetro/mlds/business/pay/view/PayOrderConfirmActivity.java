/*
 * Shows the order confirmation screen for either a course or a live session and submits the order.
 * The "tag" extra read in onCreate picks the layout in getLayout, the views found in initView and
 * every branch in initEvent and onClick. initEvent fills the labels, prices and cover from the
 * CourseOrderBean passed as "spinnerBean". The submit button posts a course or live order request,
 * and requestOrderHandler reads order_no and is_validatepass from the reply. It then copies them
 * into the same bean and forwards the bean, tag and, for live, date and time to PayOrderActivity
 * before closing this screen.
 */
package com.zalbetro.mlds.business.pay.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.course.bean.CourseOrderBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.LiveRequestParams;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 下单确认页面
 */
public class PayOrderConfirmActivity extends SimpleActivity {

    private View backView;
    private TextView titleView;

    /**
     * Only "course" and "live" are tested anywhere below; any other value skips every tag branch,
     * and getLayout then returns 0.
     */
    private String tag = "course";                                  //是课程还是直播（默认是课程）
    private TextView titleTxt;                                      //标题
    private TextView contentTxt;                                    //内容
    private TextView nowPrice;                                      //当前价格
    private TextView originalPrice;                                 //原价
    private TextView dateTxt;                                       //日期
    private TextView timeTxt;                                       //直播时长
    private TextView vipServiceTxt;                                 //vip钱数
    /**
     * Filled in initEvent and read again in onClick and requestOrderHandler, so those paths depend
     * on initEvent having run with a bean in the intent.
     */
    private CourseOrderBean orderBean;                              //选择的课程配置模型 orderBean
    private Button submitOrderBtn;                                  //提交订单

    /**
     * Kept from onCreate so initEvent can read the remaining extras without calling getIntent
     * again.
     */
    private Intent intent;
    /**
     * strDate and strTime are only read for live orders, shown in initEvent and forwarded
     * unchanged to PayOrderActivity.
     */
    private String strDate;
    private String strTime;

    /**
     * 重写因为有可能是直播
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that tag is already set when getLayout and initView branch
        // on it. When present, the extra replaces the "course" default with whatever the caller passed.
        intent = getIntent();
        if (intent.getStringExtra("tag") != null) {
            tag = intent.getStringExtra("tag");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        submitOrderBtn = (Button) findViewById(R.id.submitOrderBtn);
        backView = findViewById(R.id.common_activity_backImage);
        titleView = (TextView) findViewById(R.id.common_activity_title_textview);

        /** 课程，直播大都相同 */
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        contentTxt = (TextView) findViewById(R.id.contentTxt);
        nowPrice = (TextView) findViewById(R.id.nowPrice);
        originalPrice = (TextView) findViewById(R.id.originalPrice);
        vipServiceTxt = (TextView) findViewById(R.id.vipServiceTxt);

        /** 直播独有 */
        if (tag.equals("live")) {
            // These two views are only looked up for live, so they stay null for a course; every
            // use of them sits under the same live check.
            dateTxt = (TextView) findViewById(R.id.dateTxt);
            timeTxt = (TextView) findViewById(R.id.timeTxt);
        }
    }

    @Override
    protected void initEvent() {
        submitOrderBtn.setOnClickListener(this);
        backView.setOnClickListener(this);
        titleView.setText("购买");

        // The caller must put a CourseOrderBean under "spinnerBean"; if it is absent, the cast
        // yields null and the next getName call throws.
        orderBean = (CourseOrderBean) intent.getSerializableExtra("spinnerBean");

        if (tag.equals("live")) {
            strDate = intent.getStringExtra("strDate");
            strTime = intent.getStringExtra("strTime");

            dateTxt.setText("开始时间：" + strDate);
            timeTxt.setText("直播时长：" + strTime);
        }

        titleTxt.setText(orderBean.getName());

        if (tag.equals("course")) {
            // A course shows the bean's teacher_name, while a live session shows its username in
            // the same label.
            contentTxt.setText("讲师：" + orderBean.getTeacher_name());
        } else if (tag.equals("live")) {
            contentTxt.setText("讲师：" + orderBean.getUsername());
        }

        if (tag.equals("course")) {
            originalPrice.setVisibility(View.VISIBLE);

            originalPrice.setText(orderBean.getStandard_price());
            // Adds strike-through to the paint flags, keeping anti-aliasing, so the standard price
            // reads as the old price.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // Only the exact string "0" counts as no discount; then the struck price is removed
            // with GONE. Live uses INVISIBLE instead, which keeps its space in the layout.
            if (orderBean.getPreferential_price().equals("0")) {
                originalPrice.setVisibility(View.GONE);
            }
        } else if (tag.equals("live")) {
            originalPrice.setVisibility(View.INVISIBLE);
        }

        // Example: a course with standard "199" and preferential "99" shows "99" here and a struck
        // "199"; with preferential "0" it shows "199" and hides the struck price. Live always
        // shows the standard price.
        String strStandardPrice = "";
        if (tag.equals("course")) {
            if (orderBean.getPreferential_price().equals("0")) {
                strStandardPrice = orderBean.getStandard_price();
            } else {
                strStandardPrice = orderBean.getPreferential_price();
            }
        } else if (tag.equals("live")) {
            strStandardPrice = orderBean.getStandard_price();
        }

        SpannableStringBuilder style = new SpannableStringBuilder(strStandardPrice);
        // The colour span covers the whole price string, from 0 to its length; an empty string
        // gives an empty span.
        style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_preferential_color)), 0,
                strStandardPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nowPrice.setText(style);

        if (tag.equals("course")) {
            ZXYApplication.imageLoader.displayImage(orderBean.getCover(), (ImageView) findViewById(R.id.logoImg),
                    ImageLoaderHelper.configDisplay(R.drawable.default_course, R.drawable.default_course, R.drawable.default_course));
        } else if (tag.equals("live")) {
            ZXYApplication.imageLoader.displayImage(orderBean.getCover(), (ImageView) findViewById(R.id.logoImg),
                    ImageLoaderHelper.configDisplay(R.drawable.default_live, R.drawable.default_live, R.drawable.default_live));
        }

        // The %s in the string resource is replaced by the bean's coins value. The span starts
        // just after the first full-width colon "："; if none is found, indexOf gives -1, so the
        // span starts at 0 and colours the whole text.
        String  strvipService = ResourceUtils.getString(R.string.person_mycount_count_balance).replace("%s", orderBean.getCoins());
        SpannableStringBuilder style1 = new SpannableStringBuilder(strvipService);
        style1.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_preferential_color)), strvipService.indexOf("：") + 1,
                strvipService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vipServiceTxt.setText(style1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                ActivityUtils.finishActivity(mContext);
                break;

            case R.id.submitOrderBtn://提交订单
                // Checks the network before sending; when it fails, only a toast is shown and no
                // request is made.
                if (PhoneUtils.isNetworkOk(mContext)) {

                    // Both request methods take the bean's my_id and report to the same
                    // requestOrderHandler.
                    if (tag.equals("course")) {
                        requestCourseOrder(orderBean.getMy_id());
                    } else if (tag.equals("live")) {
                        requestLiveOrder(orderBean.getMy_id());
                    }
                } else {
                    ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
                }
                break;
        }
    }

    /**
     * 请求网络提交课程订单
     */
    private void requestCourseOrder(String course_id) {
        // Posts to course/submitCourseOrder; the reply reaches requestOrderHandler.
        RequestTask.task(RequestTask.getUrl("course/submitCourseOrder"),
                RequestParams.getCourseScormCategory2(course_id), requestOrderHandler);
    }

    /**
     * 请求网络提交直播订单
     */
    private void requestLiveOrder(String live_id) {
        // Posts to gensee/submitGenseeOrder with live parameters; the reply goes to the same
        // handler as course orders.
        RequestTask.task(RequestTask.getUrl("gensee/submitGenseeOrder"),
                LiveRequestParams.submitGenseeOrder(live_id), requestOrderHandler);
    }

    /**
     * Built when the activity is constructed, so messages run on the looper that was current then.
     * Each message is treated as handled.
     */
    private Handler requestOrderHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // For this code, obj is taken as the raw response string; an empty one shows the
                // unknown-error toast.
                case 3:
                    if (StringUtils.isEmpty((String) msg.obj)) {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
                    } else {
                        try {
                            // Both values come from the same string. A parse failure inside either
                            // helper returns its default rather than throwing.
                            String order_no = parseOrder_no((String) msg.obj);
                            String is_validatepass = parseIs_validatepass((String) msg.obj);

                            // An empty order_no, from a missing key or invalid JSON, keeps the
                            // user on this screen with an error toast.
                            if (!StringUtils.isEmpty(order_no)) {
                                orderBean.setOrder_no(order_no);
                                orderBean.setIs_validatepass(is_validatepass);
                                // The map keys match the extra names this activity reads itself,
                                // so the payment screen gets the bean, tag and live times under
                                // the same names.
                                Map<String, Object> buyGensee = new HashMap<String, Object>();
                                buyGensee.put("spinnerBean", orderBean);
                                buyGensee.put("tag", tag);
                                if (tag.equals("live")) {
                                    buyGensee.put("strDate", strDate);
                                    buyGensee.put("strTime", strTime);
                                }
                                ActivityUtils.startActivity(mContext, PayOrderActivity.class, buyGensee);
                                ActivityUtils.finishActivity(mContext);
                            } else {
                                ToastUtils.show(mContext,ResourceUtils.getString(R.string.request_unknown_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
                        }
                    }
                    break;
                case 4:// 请求出现未知错误
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
                    break;

                // 显示服务器返回的提示信息
                case 7:
                    // For this code, obj must be a BaseJson; its message text is shown as the
                    // toast.
                    ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * 解析返回的order_no
     */
    public String parseOrder_no(String jsonStr) {
        // Returns "" when the string is not JSON or has no order_no, because getString throws and
        // the exception is ignored. A numeric value such as {"order_no":123} comes back as "123".
        String s = "";
        try {
            JSONObject obj = new JSONObject(jsonStr);
            s = obj.getString("order_no");
        } catch (Exception e) {
        }
        return s;
    }

    public String parseIs_validatepass(String jsonStr) {
        // Defaults to "0" when parsing fails or the is_validatepass key is absent.
        String s = "0";
        try {
            JSONObject obj = new JSONObject(jsonStr);
            s = obj.getString("is_validatepass");
        } catch (Exception e) {
        }
        return s;
    }


    @Override
    public SimpleControllerImpl getController() {
        // No controller is used; requests go straight through RequestTask.
        return null;
    }

    @Override
    public int getLayout() {
        // The layout differs by tag, and 0 is returned for any tag other than "course" or "live".
        if (tag.equals("course")) {
            return R.layout.pay_activity_order_confim;
        } else if (tag.equals("live")) {
            return R.layout.pay_activity_order_confim2;
        }
        return 0;
    }
}
