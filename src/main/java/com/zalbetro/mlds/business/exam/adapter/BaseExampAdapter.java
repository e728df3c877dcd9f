/*
 * Binds one ExamBean per list row: cover, name, start and end times, test duration, and a status
 * label. fragmentTag, given at construction, is compared with string resources to choose the
 * label. The public-exam list gets the apply status, the finished-exam list gets the result with
 * its score, and any other list gets no label.
 */
package com.zalbetro.mlds.business.exam.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.exam.bean.ExamBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.TimeUtils;

import java.util.List;

public class BaseExampAdapter extends SimpleListAdapter {

    private String fragmentTag;

    public BaseExampAdapter(Context context, List<?> list, String fragmentTag_) {
        super(context, list);
        this.fragmentTag = fragmentTag_;
    }

    @Override
    public int getLayout() {
        return R.layout.exam_item_base_exam;
    }

    @Override
    public void initEvent(Object object) {
        ExamBean exam = (ExamBean) object;
        ImageLoadDefault(R.id.logoImg, R.drawable.default_exam, exam.getCover());
        TitleTest(exam.getName());
        TextView obligView = TextView(R.id.obligView);
        if (fragmentTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_public))) { // 目前考试
            setExamApplyStatus(obligView, exam.getApply_status());
        } else if (fragmentTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_my_end))) { // 已结考试
            setExamStatus(obligView, exam.getStatus(), exam.getScore());
        } else { // 其它考试列表不显示状态
            obligView.setVisibility(View.GONE);
        }
        TextView(R.id.exam_begin_time).setText(
                preStr(R.string.exam_detail_head_start_time).replace("%s",
                        TimeUtils.switchExamTime(exam.getBegin_time())));
        TextView(R.id.exam_end_time).setText(
                preStr(R.string.exam_detail_head_end_time).replace("%s",
                        TimeUtils.switchExamTime(exam.getEnd_time())));
        // The template's %s is replaced by test_time. The text after the last "：" up to the last
        // "分" is then coloured yellow. For example, in "时长：90分" the colon is at index 2 and 分 at
        // index 5, so indices 3 to 5 cover "90". A missing colon starts the span at 0, and a
        // missing 分 gives an end of -1, which setSpan rejects.
        String pre = preStr(R.string.exam_detail_head_test_time).replace("%s", exam.getTest_time());
        TextView(R.id.exam_all_time).setText(
                setTxtStyle(pre, pre.lastIndexOf("：") + 1, pre.lastIndexOf("分"),
                        R.color.exam_pager_yellow));
    }

    /**
     * Status "1", "2" and "3" each get their own text with an orange, red or green background. "0"
     * and any other value hide the label, and a null status throws.
     */
    private void setExamApplyStatus(TextView obligView, String apply_status) {
        if (apply_status.equals("0")) { // 0:表示不显示状态
            obligView.setVisibility(View.GONE);
        } else {
            if (apply_status.equals("1")) { // 1:审核中
                obligView.setText(ResourceUtils.getString(R.string.exam_fragment_apply_status_check));
                obligView.setBackgroundDrawable(ResourceUtils
                        .getDrawable(R.drawable.common_lab_orang));
            } else if (apply_status.equals("2")) { // 2:拒绝
                obligView
                        .setText(ResourceUtils.getString(R.string.exam_fragment_apply_status_refurse));
                obligView.setBackgroundDrawable(ResourceUtils
                        .getDrawable(R.drawable.common_lab_red));
            } else if (apply_status.equals("3")) { // 3:同意
                obligView
                        .setText(ResourceUtils.getString(R.string.exam_fragment_apply_status_enjoy));
                obligView.setBackgroundDrawable(ResourceUtils
                        .getDrawable(R.drawable.common_lab_green));
            } else {
                obligView.setVisibility(View.GONE);
                return;
            }
            // The label is made visible explicitly, so a view hidden by an earlier bind shows
            // again.
            obligView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Codes "0", "1" and "2" put the score in place of %s with a red, green or orange background.
     * Any other code hides the label, and a null status throws.
     */
    private void setExamStatus(TextView obligView, String status, String score) {
        if (status.equals("0")) { // 0:未通过
            obligView.setText(ResourceUtils.getString(R.string.exam_fragment_status_nopass).replace(
                    "%s", score));
            obligView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_red));
        } else if (status.equals("1")) { // 1:通过
            obligView.setText(ResourceUtils.getString(R.string.exam_fragment_status_pass).replace(
                    "%s", score));
            obligView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_green));
        } else if (status.equals("2")) { // 2:阅卷中
            obligView.setText(ResourceUtils.getString(R.string.exam_fragment_status_check).replace(
                    "%s", score));
            obligView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_orang));
        } else {
            obligView.setVisibility(View.GONE);
            return;
        }
        obligView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置指定区间的字体颜色
     */
    protected SpannableStringBuilder setTxtStyle(String strText, int start, int end, int color) {
        // The span is exclusive at both ends, so text inserted later at either edge is not
        // coloured. The range must satisfy 0 ≤ start ≤ end ≤ length.
        SpannableStringBuilder style = new SpannableStringBuilder(strText);
        style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
