/*
 * Binds exam entries, held as QuestionnaireBean objects, into rows of the same questionnaire list
 * layout the survey lists use. Unlike those lists, it also reveals an exam-only block with the
 * pass score and test time. getView reuses the ViewHolder kept in a recycled row's tag, or builds
 * one for a fresh row. displayData then rewrites every field from the bean at that position.
 */
package com.zalbetro.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.bean.QuestionnaireBean;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 考试列表适配器
 * 
 */
public class ExamAdapter extends ListAdapter
{

    public ExamAdapter(Context context, List<?> list)
    {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView, viewHolder);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        displayData(position, viewHolder);

        return convertView;
    }

    private void displayData(int position, ViewHolder viewHolder)
    {
        viewHolder.title.setText(getBean(position).getName());
        viewHolder.startTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time)
                + getBean(position).getBegin_time());
        // An empty end time hides the end-time view; otherwise the view is shown again, since a
        // recycled row may have hidden it for an earlier entry.
        if (StringUtils.isEmpty(getBean(position).getEnd_time()))
        {
            viewHolder.endTime.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.endTime.setVisibility(View.VISIBLE);
            viewHolder.endTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_end_time)
                    + getBean(position).getEnd_time());
        }
        // The exam-only block is switched on for every row this adapter binds.
        viewHolder.exam_own_layout.setVisibility(View.VISIBLE);
        // The pass score keeps only the text before its last dot, so "60.00" becomes "60" before
        // StringUtils.displayNum formats it.
        viewHolder.tv_pass_score.setText(StringUtils.displayNum(""
                + getBean(position).getPass_score().substring(0, getBean(position).getPass_score().lastIndexOf("."))));
        viewHolder.test_time.setText("" + getBean(position).getTest_time());
        // An is_done of exactly "0" hides the done watermark; every other value shows it.
        viewHolder.suveys_over.setVisibility("0".equals(getBean(position).getIs_done()) ? View.GONE : View.VISIBLE);
    }

    private void initView(View convertView, ViewHolder viewHolder)
    {
        viewHolder.startTime = (TextView) convertView.findViewById(R.id.train_suveys_start_time);
        viewHolder.endTime = (TextView) convertView.findViewById(R.id.train_suveys_end_time);
        viewHolder.title = (TextView) convertView.findViewById(R.id.train_suveys_title);
        viewHolder.suveys_over = (ImageView) convertView.findViewById(R.id.suveys_over);

        // These three views exist only for exams and are looked up once per fresh row, like the
        // shared fields above.
        viewHolder.exam_own_layout = (LinearLayout) convertView.findViewById(R.id.exam_own_layout);
        viewHolder.tv_pass_score = (TextView) convertView.findViewById(R.id.tv_pass_score);
        viewHolder.test_time = (TextView) convertView.findViewById(R.id.test_time);
    }

    public QuestionnaireBean getBean(int position)
    {
        
        return (QuestionnaireBean) list.get(position);
    }

    @Override
    public View inflate()
    {
        return InflaterUtils.inflater(context, R.layout.train_questionnaire_research_list_item);
    }

    static class ViewHolder
    {
        public TextView startTime;
        public TextView endTime;
        public TextView title;
        public ImageView suveys_over;
        
        /**
         * Exam-only fields, filled by initView alongside the four shared views.
         */
        public TextView tv_pass_score;
        public TextView test_time;
        public LinearLayout exam_own_layout;
        
    }
}
