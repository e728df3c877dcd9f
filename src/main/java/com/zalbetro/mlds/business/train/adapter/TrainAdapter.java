/*
 * Binds training class entries into rows with a name, dates, a cover, a fee, a member count and a
 * sign-up status badge. The category and training status given to the constructor apply
 * identically to every row. They decide whether the count shows applicants or trainees and whether
 * the badge can appear. getView reuses or builds the row's ViewHolder, then runs displayData,
 * displaySignUpStatus and displayPersonlNum, each rewriting its own fields for the current entry.
 */
package com.zalbetro.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.bean.TrainClassBean;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.ImageController;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 培训班的适配器
 * 
 * 
 */

public class TrainAdapter extends ListAdapter
{

    /**
     * Compared with "public" and "private" by the menu checks below; null or empty matches
     * neither.
     */
    private String cateType;
    /**
     * Consulted only for private classes, where "begin" switches the row to sign-up figures.
     */
    private String trainStatus;

    public TrainAdapter(Context context, List<?> list, String cateType, String trainStatus)
    {
        super(context, list);
        this.cateType = cateType;
        this.trainStatus = trainStatus;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView, holder);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        displayData(position, holder);
        displaySignUpStatus(position, holder);
        displayPersonlNum(position, holder);

        return convertView;
    }

    private void initView(View convertView, ViewHolder holder)
    {
        holder.name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.startTime = (TextView) convertView.findViewById(R.id.tv_start_time);
        holder.endTime = (TextView) convertView.findViewById(R.id.tv_end_time);
        holder.memberNum = (TextView) convertView.findViewById(R.id.tv_member_num);
        holder.tv_sgin_up_num = (TextView) convertView.findViewById(R.id.tv_sgin_up_num);
        holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
        holder.status = (TextView) convertView.findViewById(R.id.tv_status);
    }

    public TrainClassBean getBean(int position)
    {

        return (TrainClassBean) list.get(position);
    }

    @Override
    public View inflate()
    {
        return InflaterUtils.inflater(context, R.layout.train_class_listview_item);
    }

    /**
     * 
     * 显示培训班名称、起止日期、封面和费用
     * 
     */
    private void displayData(int position, ViewHolder holder)
    {
        holder.name.setText(getBean(position).getName());
        // Only the first ten characters of each time are shown, after the prefix label.
        holder.startTime.setText("开始时间:" + getBean(position).getBegin_time().subSequence(0, 10));
        holder.endTime.setText("结束时间:" + getBean(position).getEnd_time().subSequence(0, 10));

        // The class cover goes to ImageController, with the default_class drawable passed
        // alongside.
        ImageController.loadingCoverUrl(holder.cover, getBean(position).getCover(), R.drawable.default_class);
        // A fee of exactly "0" shows the free label. Any other value is shown with a per-person
        // suffix, so "200" becomes "200元/人".
        if (getBean(position).getStandard_fee().equals("0"))
        {
            holder.tv_price.setText("免费");
        }
        else
        {
            holder.tv_price.setText(getBean(position).getStandard_fee() + "元/人");
        }

    }

    private void displayPersonlNum(int position, ViewHolder holder)
    {
        // Public classes, and private classes in the "begin" status, show the applied count with
        // the sign-up label. All others show the training count with the trainee label.
        if (isPublicClassMeun() || isMyClassSignUp())
        {
            holder.memberNum.setText(StringUtils.displayNum(getBean(position).getApplied_count() + ""));
            holder.tv_sgin_up_num.setText("已报名人数:");
        }
        else
        {
            holder.tv_sgin_up_num.setText("培训人数:");
            holder.memberNum.setText(StringUtils.displayNum(getBean(position).getTraining_count() + ""));
        }
    }

    private boolean isPublicClassMeun()
    {
        // True only when cateType is non-empty and equal to "public".
        return !StringUtils.isEmpty(cateType) && cateType.equals("public") ? true : false;
    }

    private boolean isMyClassSignUp()
    {
        // True only for cateType "private" together with trainStatus "begin"; an empty value in
        // either field gives false.
        return (!StringUtils.isEmpty(cateType) && cateType.equals("private") && !StringUtils.isEmpty(trainStatus) && trainStatus
                .equals("begin")) ? true : false;
    }

    private void displaySignUpStatus(int position, ViewHolder holder)
    {
        // An empty status hides the badge outright. Otherwise the badge can show only under the
        // same public or private-begin condition used for the member count.
        if (StringUtils.isEmpty(getBean(position).getStatus()))
        {
            holder.status.setVisibility(View.GONE);
        }
        else
        {
            if (isPublicClassMeun() || isMyClassSignUp())
            {
                // A status of "0" is hidden here and again by the final else of the chain below,
                // so it ends hidden.
                if (getBean(position).getStatus().equals("0"))
                {
                    holder.status.setVisibility(View.GONE);
                }
                // Statuses "1" and "2" get orange badges, "3" green, and "4" and "5" red, each
                // with its own label; any other value hides the badge.
                if (getBean(position).getStatus().equals("1"))
                {
                    displayStatus(holder, R.drawable.common_lab_orang, "待确认", View.VISIBLE);
                }
                else if (getBean(position).getStatus().equals("2"))
                {
                    displayStatus(holder, R.drawable.common_lab_orang, "待审核", View.VISIBLE);
                }
                else if (getBean(position).getStatus().equals("3"))
                {
                    displayStatus(holder, R.drawable.common_lab_green, "已报名", View.VISIBLE);
                }
                else if (getBean(position).getStatus().equals("4"))
                {
                    displayStatus(holder, R.drawable.common_lab_red, "已拒绝", View.VISIBLE);
                }
                else if (getBean(position).getStatus().equals("5"))
                {
                    displayStatus(holder, R.drawable.common_lab_red, "已放弃", View.VISIBLE);
                }
                else
                {
                    holder.status.setVisibility(View.GONE);
                }

            }
            else
            {
                holder.status.setVisibility(View.GONE);
            }

        }

    }

    private void displayStatus(ViewHolder holder, int drawable_id, String txt, int visibility)
    {
        // Visibility, background and text are set together so a recycled row never shows one
        // status's colour with another's label.
        holder.status.setVisibility(visibility);
        holder.status.setBackgroundDrawable(ResourceUtils.getDrawable(drawable_id));
        holder.status.setText(txt);
    }

    static class ViewHolder
    {
        public TextView endTime;
        public TextView name;
        public TextView startTime;
        public TextView status;
        public TextView memberNum;
        public TextView tv_sgin_up_num;
        public TextView tv_price;
        public ImageView cover;
    }
}
