/*
 * Shows a read-only detail page for one judge, using a JudgeBean passed as the serializable extra
 * "serializeEntity". onCreate inflates the layout before calling super.onCreate, so getBaseView
 * can return it, and then initWidget fills every field. Most fields get a fixed Chinese label
 * prefix. Sex and popularity-vote codes are mapped to words. The review status code selects the
 * status text, colour and icon, and also whether the receipt section is shown. The companion grid
 * is backed by a LecturerCompanionAdapter over the bean's list.
 */
package com.zalbetro.mlds.business.competition.view.lecturer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.adapter.base.BaseCompanionAdapter;
import com.zalbetro.mlds.business.competition.adapter.lecturer.LecturerCompanionAdapter;
import com.zalbetro.mlds.business.competition.bean.JudgeBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ViewFindUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;

/**
 * 讲师端 我的评委-评委详情
 *
 */
@SuppressLint("InflateParams")
public class LecturerMyJudgeDetailsActivity extends BaseActionbarActivity {
    /**
     * Judge data read from the intent; initWidget dereferences it throughout, so it must be set
     * first.
     */
    private JudgeBean bean;
    /**
     * Root view, shared by getBaseView and every lookup in initWidget.
     */
    private View baseView;
    private GridView gv;
    private BaseCompanionAdapter adapter;
    private TextView status_name;
    private TextView status_logo;
    private LinearLayout huizhi_layout;
    private TextView huizhi_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bean is read before any view work, because initWidget uses it on almost every line.
        bean = (JudgeBean) this.getIntent().getSerializableExtra("serializeEntity");
        // Inflated before super.onCreate so getBaseView already returns a view if the base class
        // asks for it during creation.
        baseView = InflaterUtils.inflater(this, R.layout.lecturer_my_judge_details_activity);
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        initWidget();
    }

    private void initWidget() {
        huizhi_title = (TextView) baseView.findViewById(R.id.huizhi_title);
        huizhi_layout = (LinearLayout) baseView.findViewById(R.id.huizhi_layout);
        gv = (GridView) baseView.findViewById(R.id.gv);

        //加载头像，加载中或失败时显示默认图
        ZXYApplication.imageLoader.displayImage(bean.getHead_photo(), (ImageView) ViewFindUtils.find(baseView, R.id.logo),
                ImageLoaderHelper.configDisplay(R.drawable.common_icon_default_user_logo, R.drawable.common_icon_default_user_logo,
                        R.drawable.common_icon_default_user_logo, (int) ResourceUtils.getDimens(R.dimen.space_size_65)));

        // The tab padding lines up two-character labels such as "姓名" with four-character ones such
        // as "评委类型".
        ViewUtils.getTextView(baseView, R.id.name).setText("姓\t\t\t\t名:"+bean.getName());
        // Code "1" shows male and "2" shows female; any other value leaves the sex view with its
        // layout text.
        if("1".equals(bean.getSex())){
            ViewUtils.getTextView(baseView, R.id.sex).setText("性\t\t\t\t别:男");
        }else if("2".equals(bean.getSex())){
            ViewUtils.getTextView(baseView, R.id.sex).setText("性\t\t\t\t别:女");
        }
        ViewUtils.getTextView(baseView, R.id.type).setText("评委类型:"+bean.getJury_type());
        ViewUtils.getTextView(baseView, R.id.zone).setText("赛\t\t\t\t区:"+bean.getDivision_name());
        ViewUtils.getTextView(baseView, R.id.phone).setText("手\t\t\t\t机:"+bean.getMobile());
        ViewUtils.getTextView(baseView, R.id.tel).setText("办公电话:"+bean.getOffice_tel());
        ViewUtils.getTextView(baseView, R.id.email).setText("邮\t\t\t\t箱:"+bean.getEmail());
        ViewUtils.getTextView(baseView, R.id.postcode).setText("邮\t\t\t\t编:"+bean.getPost_code());
        ViewUtils.getTextView(baseView, R.id.add).setText("地\t\t\t\t址:"+bean.getAddress());
        ViewUtils.getTextView(baseView, R.id.job).setText("职\t\t\t\t务:"+bean.getDuty());
        ViewUtils.getTextView(baseView, R.id.job_name).setText("职\t\t\t\t称:"+bean.getJob_title());
        // The job title is filled in but then hidden, so the text has no visible effect.
        ViewUtils.getTextView(baseView, R.id.job_name).setVisibility(View.GONE);

        ViewUtils.getTextView(baseView, R.id.job_add).setText("工作单位:"+bean.getEmployer());
        // Work experience, review work and suggestions are shown raw with no label prefix; the
        // labels presumably come from the layout.
        ViewUtils.getTextView(baseView, R.id.resume).setText(bean.getWork_exp());
        ViewUtils.getTextView(baseView, R.id.review).setText(bean.getReview_work());
        ViewUtils.getTextView(baseView, R.id.suggest).setText(bean.getDevice());

        status_name = (TextView) baseView.findViewById(R.id.check_status);
        status_logo = (TextView) baseView.findViewById(R.id.check_logo);
        // Status "0" means pending and hides the receipt section. "1" means passed and shows it.
        // "2" means rejected and hides it. Any other code leaves the status views and the receipt
        // section as the layout defines them.
        if (bean.getStatus().equals("0")) {
            isHideHuiZhi(true);
            status_name.setText("待审核");
            status_name.setTextColor(ResourceUtils.getColor(R.color.Sunshade));
            status_logo.setBackground(ResourceUtils.getDrawable(R.drawable.icon_examine));
        } else if (bean.getStatus().equals("1")) {
            isHideHuiZhi(false);
            status_name.setText("通过");
            status_name.setTextColor(ResourceUtils.getColor(R.color.Pastel_Green));
            status_logo.setBackground(ResourceUtils.getDrawable(R.drawable.icon_ture));
        } else if (bean.getStatus().equals("2")) {
            status_name.setText("拒绝");
            // Here the receipt section is hidden after the text is set, but the order has no
            // effect.
            isHideHuiZhi(true);
            status_name.setTextColor(ResourceUtils.getColor(R.color.Sunglo));
            status_logo.setBackground(ResourceUtils.getDrawable(R.drawable.icon_error));
        }

        // Audit opinion and mailing address are filled for every status, even when their section
        // is hidden.
        ViewUtils.getTextView(baseView, R.id.check_opinion).setText(bean.getAudit_device());
        ViewUtils.getTextView(baseView, R.id.receipt_addr).setText(bean.getMailing_address());
        ViewUtils.getTextView(baseView, R.id.receipt_hotel_type).setText("酒店类型:"+bean.getHotel_room_type());

        // Only the exact value "Y" shows "是"; anything else, including null, shows "否".
        if ("Y".equals(bean.getIs_join_popular_tutor_choose())) {
            ViewUtils.getTextView(baseView, R.id.receipt_is_join_selection).setText("是否参加人气评委评选:是");
        } else {
            ViewUtils.getTextView(baseView, R.id.receipt_is_join_selection).setText("是否参加人气评委评选:否");
        }

        ViewUtils.getTextView(baseView, R.id.receipt_start_time).setText("入住时间:"+bean.getCheck_in_time());
        ViewUtils.getTextView(baseView, R.id.receipt_end_time).setText("退房时间:"+bean.getCheck_out_time());
        ViewUtils.getTextView(baseView, R.id.receipt_bill_addr).setText("发票抬头:"+bean.getInvoice());
        ViewUtils.getTextView(baseView, R.id.receipt_price).setText("发票金额:"+bean.getInvoice_amount());
        ViewUtils.getTextView(baseView, R.id.receipt_send_word).setText(bean.getMessage());

        // The companion grid shows the judge's list through the lecturer-side adapter.
        adapter = new LecturerCompanionAdapter(this, bean.getList());
        gv.setAdapter(adapter);
    }

    /**
     * Passing true hides both the receipt title and its layout, and false shows both; the two
     * always change together.
     */
    private void isHideHuiZhi(boolean isHide) {
        huizhi_title.setVisibility(isHide ? View.GONE : View.VISIBLE);
        huizhi_layout.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public View getBaseView() {
        // Returns the view inflated in onCreate; this is null only if called before that
        // inflation.
        return baseView;
    }

    @Override
    public String actionBarTitle() {
        // Fixed action-bar title, "评委详情" (judge details).
        return "评委详情";
    }

}
