/*
 * Lets a lecturer edit an existing special-event application by reusing the shared apply form.
 * onCreate hides the name, description, time and course-intro sections and shows the honour,
 * speciality, intro, type and price sections. It then fills the text fields from applyBean,
 * treating the "暂无" placeholder as empty, and selects the spinner rows whose names match the saved
 * values. submit copies the form text into submitBean and sends it to the modify-apply-info
 * endpoint. onSuccess checks the reply's "result" key and, on "1", closes both the competition
 * details screen and this one.
 */
package com.zalbetro.mlds.business.competition.view.lecturer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsActivity;
import com.zalbetro.mlds.business.competition.view.base.BaseMegagameApplyActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;

import java.util.Map;

/**
 * 特别活动 修改信息
 *
 */
@SuppressLint("InflateParams")
public class LecturerMegagameApplyActivity extends BaseMegagameApplyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything the base form inherits runs first through super.onCreate, so the inherited
        // views exist before their visibility is changed here.
        baseView.findViewById(R.id.object_name).setVisibility(View.GONE);
        baseView.findViewById(R.id.object_desc).setVisibility(View.GONE);
        baseView.findViewById(R.id.layout_time).setVisibility(View.GONE);
        baseView.findViewById(R.id.rongyu).setVisibility(View.VISIBLE);
        baseView.findViewById(R.id.shanchang).setVisibility(View.VISIBLE);
        baseView.findViewById(R.id.jianjie).setVisibility(View.VISIBLE);
        baseView.findViewById(R.id.type).setVisibility(View.VISIBLE);
        baseView.findViewById(R.id.price).setVisibility(View.VISIBLE);
        baseView.findViewById(R.id.kechengjianjie).setVisibility(View.GONE);
        //////////////////////回显/////////////////////////////////////////////////////
        rongyu.setText(StringUtils.isEquals(applyBean.getInterest(), "暂无") ? "" : applyBean.getInterest());
        // As for the honour field above, the "暂无" placeholder becomes an empty field so the user
        // does not edit the placeholder text itself.
        shanchang.setText(StringUtils.isEquals(applyBean.getSpeciality(), "暂无") ? "" : applyBean.getSpeciality());
        jianjie.setText(StringUtils.isEquals(applyBean.getSynopsis(), "暂无") ? "" : applyBean.getSynopsis());
        kouhao.setText(StringUtils.isEquals(applyBean.getSlogan(), "暂无") ? "" : applyBean.getSlogan());
        //////////////回显Spiner/////////////////////////////////
        for (int i = 0; i < zoneSpinner.getAdapter().getCount(); i++) {
            // Position i in the adapter is assumed to match element i of the division list; the
            // loop stops at the first name match, and if nothing matches the spinner keeps its
            // default row.
            if (applyBean.getDivision_name().equals(bean.getDivision_list().get(i).getName())) {
                zoneSpinner.setSelection(i, true);
                break;
            }
        }
        for (int i = 0; i < typeSpinner.getAdapter().getCount(); i++) {
            // The teaching-type spinner is matched the same way, using the teaching-type list by
            // position.
            if (applyBean.getTeaching_type_name().equals(bean.getTeaching_type_list().get(i).getName())) {
                typeSpinner.setSelection(i, true);
                break;
            }
        }
        for (int i = 0; i < priceSpinner.getAdapter().getCount(); i++) {
            // The price spinner is matched the same way, comparing the saved lesson-pay interval
            // against the lessonpay list names.
            if (applyBean.getLesson_pay_interval().equals(bean.getLessonpay_list().get(i).getName())) {
                priceSpinner.setSelection(i, true);
                break;
            }
        }
    }

    public void submit(View v) {
        // The record being modified is identified by the application's competition id.
        submitBean.setMy_id(applyBean.getCompetition_id());
        // Appending "" turns the field's CharSequence into a String for the bean; the remaining
        // fields follow the same pattern.
        submitBean.setName(name.getText()+"");
        submitBean.setMobile(phone.getText()+"");
        submitBean.setEmail(email.getText()+"");
        submitBean.setWeixin(weixin.getText()+"");
        submitBean.setSlogan(kouhao.getText()+"");
        submitBean.setSynopsis(jianjie.getText()+"");
        submitBean.setInterest(rongyu.getText()+"");
        submitBean.setSpeciality(shanchang.getText()+"");
        // The bean is turned into request parameters by lectureApplyContent2, and onSuccess below
        // reads the reply's "result" field.
        requestHandler.sendRequest(UrlConstants.COMPETITION_MODIFYAPPLYINFO, CompetitionRequestParams.lectureApplyContent2(submitBean));
    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        if ("1".equals(JsonUtils.getKeyResult(result, "result"))) {
            ToastUtils.show(LecturerMegagameApplyActivity.this, "修改成功!");
            // The details activity is closed through its static reference before this screen
            // closes, so the user does not return to a details page that still shows the old
            // values.
            ActivityUtils.finishActivity(BaseCompetitionDetailsActivity.activity);
            ActivityUtils.finishActivity(LecturerMegagameApplyActivity.this);
        } else {
            // Any result other than "1", including a missing key, counts as failure and keeps this
            // screen open so the user can retry.
            ToastUtils.show(LecturerMegagameApplyActivity.this, "修改失败!");
        }
    }
}
