/*
 * Detail screen for a live session, showing two tabs (course description and lecturer), a blurred
 * cover image and one action button whose label and action follow the bean's apply_status. Tapping
 * the button sends one of three requests through BaseLoadRequestHandler: tag 1 to apply, tag 2 to
 * enter the room, tag 3 to fetch purchase info. onSuccess dispatches on that tag. A successful
 * apply moves the status to 2, entering copies the room fields onto the bean and starts
 * LiveStartActivity, and the purchase reply opens the order confirmation. onResume checks a static
 * payment flag and, when it is set, moves the status to 3.
 */
package com.zalbetro.mlds.business.live.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zalbetro.mlds.business.course.bean.CourseOrderBean;
import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.pay.view.PayOrderConfirmActivity;
import com.zalbetro.mlds.business.pay.view.PayOrderPayResultActivity;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.CPResourceUtil;
import com.zalbetro.mlds.common.utils.ImageViewUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.LiveRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播列表详情
 */
public class LiveDetailActivity extends BaseActivity implements View.OnClickListener, LoadRequesHandlerCallBack {

    /**
     * Set by the tab listener just before manager.switchFragments is called with it.
     */
    private Fragment currentFragment;
    /**
     * Both tab fragments are created on first selection and then reused on later tab switches.
     */
    private Fragment descPagerFragment;
    private Fragment chaptersPagerFragment;
    private View baseView;
    private RadioGroup mRgHost;
    private RadioGroupFragmentManager manager;
    private BaseLoadRequestHandler requestHandler;
    /**
     * Taken from the "spinnerBean" extra; its apply_status is changed here after an apply or a
     * payment, and the bean itself is passed on to LiveStartActivity.
     */
    public LiveBean bean;
    private Button opt;
    private ImageView cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseView = InflaterUtils.inflater(this, R.layout.live_activity_detail);
        setContentView(baseView);
        // initUi and dispalyOpt both dereference bean, so it has to be read before them.
        bean = (LiveBean) getIntent().getSerializableExtra("spinnerBean");
        initUi();
        dispalyOpt();
    }

    private void initUi() {
        requestHandler = new BaseLoadRequestHandler(this, this);
        opt = (Button) baseView.findViewById(R.id.btn_opt);
        cover = (ImageView) baseView.findViewById(R.id.cover);
        opt.setOnClickListener(this);
        loadDialog = new BaseLoadDialog();
        loadDialog.createLoadDialog(this);

        baseView.findViewById(R.id.back).setOnClickListener(this);
        manager = new RadioGroupFragmentManager(getSupportFragmentManager(), R.id.live_tab_content);
        mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
        mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                case R.id.rb1:
                    if (descPagerFragment == null) {
                        descPagerFragment = new LiveDescPagerFragment();
                    }
                    setCurrentFragment(descPagerFragment);

                    break;
                case R.id.rb2:
                    if (chaptersPagerFragment == null) {
                        chaptersPagerFragment = new LiveChaptersPagerFragment();
                    }
                    setCurrentFragment(chaptersPagerFragment);
                    break;
                }
                // An id other than rb1 or rb2 leaves currentFragment unchanged, so the previous
                // tab is switched to again.
                manager.switchFragments(currentFragment);
            }
        });
        // Clicking the first radio button checks it and fires the listener, so a tab is shown when
        // the screen opens.
        mRgHost.getChildAt(0).performClick();
        // An empty cover, or any exception while building the cover drawable, falls back to the
        // default play background passed through BoxBlurFilter.
        if (!StringUtils.isEmpty(bean.getCover())) {
            try {
                cover.setBackgroundDrawable(ImageViewUtils.setBackground(bean.getCover()));

            } catch (Exception e) {
                e.printStackTrace();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.course_bg_play_default);
                cover.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.course_bg_play_default);
            cover.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
        }
    }

    /**
     * 切换 课程介绍 教师介绍
     */
    private void setCurrentFragment(Fragment currFragment) {
        currentFragment = currFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back:
            finish();
            break;

        case R.id.btn_opt:
            startLive();
            break;
        default:
            break;

        }
    }

    @Override
    public void onSuccess(Map<String, Object> query, String result) {
        // A reply without a query map has no tag to dispatch on and is ignored.
        if (MapUtils.isEmpty(query)) {
            return;
        }
        // The tag is the one that startLive attached with MapParamsUtils.callbackTag.
        switch (MapParamsUtils.getTag(query)) {
        case 1:
            // 报名
            String resultValue = JsonUtils.getKeyResult(result, "result");
            // The apply counts as successful only when the reply's "result" key equals "1";
            // otherwise a toast is shown and the status stays as it was.
            if (StringUtils.isEmpty(resultValue) || !resultValue.equals("1")) {
                ToastUtils.show(LiveDetailActivity.this, "报名失败");
                return;
            }
            // Status 2 makes dispalyOpt show the disabled review label.
            bean.setApply_status("2");
            dispalyOpt();
            break;
        case 2:
            // 播放
            Map<String, Object> map = new HashMap<String, Object>();
            // Only the room number, token and gensee_domain are copied from the reply onto the
            // existing bean; all other fields are kept.
            LiveBean reBean = JsonUtils.parseToObjectBean(result, LiveBean.class);
            bean.setRoom_number(reBean.getRoom_number());
            bean.setToken(reBean.getToken());
            bean.setGensee_domain(reBean.getGensee_domain());
            map.put("spinnerBean", bean);
            ActivityUtils.startActivity(this, LiveStartActivity.class, map);
            // The detail screen is closed once the live room is started.
            ActivityUtils.finishActivity(this);
            break;
        case 3:
            // 查询购买信息
            CourseOrderBean orderbean = JsonUtils.parseToObjectBean(result, CourseOrderBean.class);
            Map<String, Object> buyGensee = new HashMap<String, Object>();
            buyGensee.put("spinnerBean", orderbean);
            buyGensee.put("tag", "live");
            // This depends on descPagerFragment having been created by selecting its tab, because
            // the start time and duration come from that fragment's bean.
            buyGensee.put("strDate", ((LiveDescPagerFragment) descPagerFragment).getBean().getStart_time());
            buyGensee.put("strTime", ((LiveDescPagerFragment) descPagerFragment).getBean().getDuration());
            ActivityUtils.startActivity(this, PayOrderConfirmActivity.class, buyGensee);
            break;

        }

    }

    public void startLive() {
        // 直播状态：1、未报名可报名，2、审核中，3、已购买或是免费可进入状态，4、未购买 提示购买按钮 ，0 已拒绝
        if (bean.getApply_status().equals("1")) {
            // 报名
            requestHandler.sendRequest(RequestTask.getUrl("gensee/apply"), LiveRequestParams.apply(bean.getMy_id()),
                    MapParamsUtils.callbackTag(1));
        } else if (bean.getApply_status().equals("3")) {
            // 点击进入直播室
            requestHandler.sendRequest(RequestTask.getUrl("gensee/playGensee"), LiveRequestParams.apply(bean.getMy_id()),
                    MapParamsUtils.callbackTag(2));
        } else if (bean.getApply_status().equals("4")) {
            // 查询购买信息
            requestHandler.sendRequest(RequestTask.getUrl("gensee/findBuyGensee"), LiveRequestParams.findBuyGensee(bean.getMy_id()),
                    MapParamsUtils.callbackTag(3));
        }
    }

    public void dispalyOpt() {

        // The skin background and clickable state are reset first, because an earlier call may
        // have turned the button grey and disabled it; an unmatched status keeps the enabled look
        // and the previous text.
        opt.setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("apply_btn_bg")));
        opt.setClickable(true);
        if (bean.getApply_status().equals("0")) {

            opt.setText("已拒绝");
            // For statuses 0 and 2 a flat disabled color replaces the skin background and clicks
            // are turned off.
            opt.setBackgroundColor(ResourceUtils.getColor(R.color.btn_disabled));
            opt.setClickable(false);
        } else if (bean.getApply_status().equals("1")) {
            opt.setText("我要报名");

        } else if (bean.getApply_status().equals("2")) {

            opt.setText("审核中");
            opt.setBackgroundColor(ResourceUtils.getColor(R.color.btn_disabled));
            opt.setClickable(false);
        } else if (bean.getApply_status().equals("3")) {

            opt.setText("进入直播");
        } else if (bean.getApply_status().equals("4")) {
            opt.setText("我要购买");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PayOrderPayResultActivity.isSuccessPay) {
        	// The static flag is cleared right away so that a later resume does not apply the
        	// payment again; status 3 then shows the enter button.
        	PayOrderPayResultActivity.isSuccessPay=false;
            bean.setApply_status("3");
            dispalyOpt();
        }
    }
}
