/*
 * Lists a user's past attempts at an exam, each showing its answer time, a pass or fail label, the
 * score and a view button. exam_status "0" colors the label and score red and "1" colors them
 * green. For "2" both are hidden, and the button shows a waiting text and only a hint toast. For
 * any other status the button asks the DetailExamInfoActivity controller to open that attempt's
 * result by result_id.
 */
package com.zalbetro.mlds.business.course.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.course.bean.CourseExamHistoryBean;
import com.zalbetro.mlds.business.course.view.DetailExamInfoActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.List;

public class ExamHistoryAdapter extends SimpleListAdapter{

    public ExamHistoryAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public int getLayout()
    {
        return R.layout.course_activity_detail_exam_history_item;
    }

    @Override
    public void initEvent(Object object)
    {
        final CourseExamHistoryBean bean = (CourseExamHistoryBean) object;
        TextView(R.id.exam_time).setText(bean.getAnswer_time());

        // The score replaces "%s" in the resource text, so a score of 85 puts "85" where the
        // placeholder was.
        String getScore = (ResourceUtils
                .getString(R.string.course_detail_exam_answer_detail_item_score))
                .replace("%s", String.valueOf(bean.getScore()));

        final String exam_status = bean.getExam_status();

        TextView txtExamStatus = TextView(R.id.exam_status);
        TextView txtExamScore = TextView(R.id.exam_score);
        TextView examLook = TextView(R.id.exam_look);
        // Rows are reused, so visibility is restored on every bind; otherwise a row last bound to
        // an ungraded attempt would stay hidden.
        txtExamStatus.setVisibility(View.VISIBLE);
        txtExamScore.setVisibility(View.VISIBLE);
        if (exam_status.equals("0")) {
            // 不通过
            txtExamStatus.setText(ResourceUtils
                    .getString(R.string.course_detail_exam_answer_detail_item_nopass));
            txtExamStatus.setTextColor(ResourceUtils.getColor(R.color.exam_pager_red));
            setTextView(txtExamScore, getScore, R.color.exam_pager_red);
        } else if (exam_status.equals("1")) {
            // 通过
            txtExamStatus.setText(ResourceUtils
                    .getString(R.string.course_detail_exam_answer_detail_item_pass));
            txtExamStatus.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
            setTextView(txtExamScore, getScore, R.color.exam_pager_green);
        } else if (exam_status.equals("2")) {
            // 未批改
            txtExamStatus.setVisibility(View.INVISIBLE);
            txtExamScore.setVisibility(View.INVISIBLE);
        }
        // The button text depends only on whether the attempt is still ungraded.
        if (exam_status.equals("2")) {
            examLook.setText(ResourceUtils
                    .getString(R.string.course_detail_exam_answer_detail_item_wait));
        } else {
            examLook.setText(ResourceUtils
                    .getString(R.string.exam_detail_tab_exam_history_look));
        }
        examLook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (exam_status.equals("2")) {
                    // 未批改
                    ToastUtils.show(context,
                            preStr(R.string.course_detail_exam_answer_detail_item_wait_hint2));
                } else {
                    ((DetailExamInfoActivity) context).getController()
                            .requestViewExamResult(bean.getResult_id(), 2, false);
                }
            }
        });

    }

    /**
     * Colors the text from just after the first full-width colon "：" to the end. If the colon sits
     * at index 2, characters 3 onward are colored. With no colon, indexOf gives -1, so the span
     * starts at 0 and covers the whole text.
     */
    public void setTextView(TextView titleView, String strTitle, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(strTitle);
        style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)),
                strTitle.indexOf("：") + 1, strTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(style);
    }

}
