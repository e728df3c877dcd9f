/*
 * Binds lecturer entries into rows showing a photo, a name and a title. getView reuses the
 * ViewHolder stored in a recycled row's tag, or creates one for a fresh row. displayData then
 * overwrites all three views from the LecturerBean at that position.
 */
package com.zalbetro.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.bean.LecturerBean;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 讲师库
 * 
 */
public class LecturerAdapter extends ListAdapter
{

    public LecturerAdapter(Context context, List<?> list)
    {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Only a fresh row is built through super.getView and initView. Recycled rows reuse their
        // tagged holder, which avoids repeated findViewById calls.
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
        viewHolder.lecturerName.setText(getBean(position).getName());
        viewHolder.lecturerTitle.setText(getBean(position).getTitle());
        // The head photo value and the target image view go to UserInfoController, which fills the
        // logo; the row itself does no image work.
        UserInfoController.loadingUserInfoUrl(viewHolder.lecturerLogo, getBean(position).getHead_photo());

    }

    private void initView(View convertView, ViewHolder viewHolder)
    {
        viewHolder.lecturerLogo = (ImageView) convertView.findViewById(R.id.iv_lecturer_logo);
        viewHolder.lecturerName = (TextView) convertView.findViewById(R.id.tv_lecturer_name);
        viewHolder.lecturerTitle = (TextView) convertView.findViewById(R.id.tv_lecturer_title);
    }

    private LecturerBean getBean(int position)
    {

        return (LecturerBean) list.get(position);
    }

    @Override
    public View inflate()
    {
        return InflaterUtils.inflater(context, R.layout.train_lecturer_list_item);
    }

    /**
     * Inner holder for the three row views, created once per fresh row and kept as the row's tag.
     */
    private class ViewHolder
    {

        public ImageView lecturerLogo;
        public TextView lecturerName;
        public TextView lecturerTitle;
    }
}
