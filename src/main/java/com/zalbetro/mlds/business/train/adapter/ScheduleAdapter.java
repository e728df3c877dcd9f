/*
 * Binds a training class's schedule entries into rows with a type icon, name, start and end times,
 * address, a sign-in button and a survey-done watermark. The constructor reads the class detail
 * once to decide, from the user's identity and status, whether sign-in may appear at all. Each
 * getView then rebuilds every field from the ScheduleBean at that position. A tap on the sign-in
 * button hands the position and bean to the supplied callback, and refresh swaps the list contents
 * and redraws.
 */
package com.zalbetro.mlds.business.train.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.bean.ScheduleBean;
import com.zalbetro.mlds.business.train.bean.TrainClassDetail;
import com.zalbetro.mlds.business.train.controller.CurrentUserRoleManage;
import com.zalbetro.mlds.business.train.controller.SginedCallBackInterf;
import com.zalbetro.mlds.business.train.controller.TrainClassRoleManage;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 培训班安排中的活动安排会议安排适配器。功能包括刷新
 * 
 */
public class ScheduleAdapter extends ListAdapter
{

    /**
     * Receives sign-in taps; the adapter itself performs no sign-in.
     */
    private SginedCallBackInterf sginedCallBackInterf;
    private TrainClassDetail classDetailBean;
    /**
     * Fixed at construction from classDetailBean, so a later change to identity or user status in
     * that bean does not alter it. The class-level is_signed check in showSginBtn, by contrast, is
     * read on every bind.
     */
    private boolean is_display_sgined = false;

    public ScheduleAdapter(Context context, List<?> list, SginedCallBackInterf sginedCallBackInterf,
            TrainClassDetail classDetailBean)
    {
        super(context, list);
        this.classDetailBean = classDetailBean;
        this.is_display_sgined = isStudent();
        this.sginedCallBackInterf = sginedCallBackInterf;
    }

    private boolean isStudent()
    {
        // True only when the identity counts as a student and the user status passes
        // TrainClassRoleManage.isPass. The constructor assigns classDetailBean before calling
        // this, and that order must stay.
        return CurrentUserRoleManage.isStudent(classDetailBean.getIdentity())
                && TrainClassRoleManage.isPass(classDetailBean.getUser_status());
    }

    /**
     * The adapter's own list is emptied and refilled with the new items in order, then
     * notifyDataSetChanged redraws the visible rows.
     */
    public void refresh(List list)
    {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            holder.schedule_name = (TextView) convertView.findViewById(R.id.schedule_name);
            holder.startTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.endTime = (TextView) convertView.findViewById(R.id.tv_end_time);
            holder.schedule_address = (TextView) convertView.findViewById(R.id.schedule_address);
            holder.sgined = (TextView) convertView.findViewById(R.id.btn_sgined);
            holder.suveys_over = (ImageView) convertView.findViewById(R.id.suveys_over);
            holder.type = (ImageView) convertView.findViewById(R.id.iv_type);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        setTitle(holder, getBean(position));

        setTextView(holder.schedule_name, getBean(position).getName());
        holder.startTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time)
                + getBean(position).getBegin_time());
        holder.endTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_end_time)
                + getBean(position).getEnd_time());
        holder.schedule_address.setText(getBean(position).getTrain_address());

        // Runs on every bind so that a recycled row's button visibility matches the entry now
        // shown.
        doSgined(position, holder);

        showSuveysWatermark(position, holder);

        return convertView;
    }

    private void showSuveysWatermark(int position, ViewHolder holder)
    {
        // The watermark applies only to type "4" entries whose is_done is "1". Every other case
        // hides it, which also clears a watermark left on a recycled row.
        if (StringUtils.isEquals(getBean(position).getType(), "4"))
        {
            holder.suveys_over.setVisibility(StringUtils.isEquals(getBean(position).getIs_done(), "1") ? View.VISIBLE
                    : View.GONE);
        }
        else
        {
            holder.suveys_over.setVisibility(View.GONE);
        }
    }

    private void doSgined(final int position, ViewHolder holder)
    {
        if (showSginBtn(position))
        {
            holder.sgined.setVisibility(View.VISIBLE);
            // A new listener is set on each bind so the captured position matches the entry now
            // shown, not the one the recycled row showed earlier.
            holder.sgined.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    sginedCallBackInterf.sgined(position, getBean(position));
                }
            });
        }
        else
        {
            holder.sgined.setVisibility(View.GONE);
        }
    }

    private boolean showSginBtn(int position)
    {
        // All four conditions must hold: the user may sign in, the entry is type "1", the
        // class-level is_signed is "0", and the entry's own is_signed is "0". For example, a type
        // "2" entry never shows the button.
        return is_display_sgined && StringUtils.isEquals(getBean(position).getType(), "1")
                && StringUtils.isEquals(classDetailBean.getIs_signed(), "0")
                && StringUtils.isEquals(getBean(position).getIs_signed(), "0");
    }

    private void setTitle(ViewHolder holder, ScheduleBean bean)
    {
        // Types "1" to "4" each pick a distinct icon drawable for the row's type image.
        if (StringUtils.isEquals(bean.getType(), "1"))
        {
            setItemBg(holder.type, R.drawable.train_icon_teaching);
        }
        else if (StringUtils.isEquals(bean.getType(), "2"))
        {
            setItemBg(holder.type, R.drawable.train_icon_other);
        }
        else if (StringUtils.isEquals(bean.getType(), "3"))
        {
            setItemBg(holder.type, R.drawable.train_icon_online);
        }
        else if (StringUtils.isEquals(bean.getType(), "4"))
        {
            setItemBg(holder.type, R.drawable.train_icon_survey);
        }
    }

    private void setTextView(TextView title, String txt)
    {
        title.setText(txt);
    }

    private void setItemBg(ImageView type, int drawableId)
    {
        type.setBackgroundDrawable(context.getResources().getDrawable(drawableId));
    }

    public ScheduleBean getBean(int position)
    {
        return (ScheduleBean) list.get(position);
    }

    @SuppressLint("SimpleDateFormat")
    private String getWeek(Date date)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        String week = sdf.format(date);
        return week;
    }

    @Override
    public View inflate()
    {
        return InflaterUtils.inflater(context, R.layout.train_schedule_list_item);
    }

    static class ViewHolder
    {
        TextView schedule_name;
        TextView startTime;
        TextView endTime;
        TextView schedule_address;
        TextView sgined;
        ImageView type;
        ImageView suveys_over;
    }
}
