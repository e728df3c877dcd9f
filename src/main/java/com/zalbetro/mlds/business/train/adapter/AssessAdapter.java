/*
 * Binds questionnaire entries from the shared list into rows of the questionnaire list layout.
 * Each row shows a title, a start time, an optional end time and a done watermark. getView reuses
 * the ViewHolder kept in a recycled row's tag, or builds one for a fresh row. displayData then
 * refills every field from the QuestionnaireBean at that position, so no value from an earlier
 * binding survives.
 */
package com.zalbetro.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.bean.QuestionnaireBean;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 问券调查适配器
 * 
 */
public class AssessAdapter extends ListAdapter
{

    public AssessAdapter(Context context, List<?> list)
    {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Only a fresh row goes through super.getView and initView. A recycled row already carries
        // its ViewHolder as the tag set below, which saves the findViewById lookups on every
        // scroll.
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
        // The type picks a suffix for the title: "0" appends the organizer-assessment label, "1"
        // the activity-feedback label, and any other value shows the bare name.
        if (getBean(position).getType().equals("0"))
        {
            viewHolder.title.setText(getBean(position).getName() + " (组织方评估)");
        }
        else if (getBean(position).getType().equals("1"))
        {
            viewHolder.title.setText(getBean(position).getName() + " (活动反馈)");
        }
        else
        {
            viewHolder.title.setText(getBean(position).getName());
        }

        viewHolder.startTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time)
                + getBean(position).getBegin_time());
        if (StringUtils.isEmpty(getBean(position).getEnd_time()))
        {
            // Visibility is set in both branches because a recycled row may still carry the state
            // of the entry it showed before.
            viewHolder.endTime.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.endTime.setVisibility(View.VISIBLE);
            viewHolder.endTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_end_time)
                    + getBean(position).getEnd_time());
        }

        // Only an is_done of exactly "0" hides the done watermark; any other value, null included,
        // shows it.
        viewHolder.suveys_over.setVisibility("0".equals(getBean(position).getIs_done()) ? View.GONE : View.VISIBLE);
    }

    private void initView(View convertView, ViewHolder viewHolder)
    {
        viewHolder.startTime = (TextView) convertView.findViewById(R.id.train_suveys_start_time);
        viewHolder.endTime = (TextView) convertView.findViewById(R.id.train_suveys_end_time);
        viewHolder.title = (TextView) convertView.findViewById(R.id.train_suveys_title);
        viewHolder.suveys_over = (ImageView) convertView.findViewById(R.id.suveys_over);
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

    }
}
