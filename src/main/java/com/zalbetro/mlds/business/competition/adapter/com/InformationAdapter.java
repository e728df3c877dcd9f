/*
 * Lists information articles with title, author, publish time and division. Every field but the
 * title gets a label from string resources in front of it. Tapping a row opens the article's URL
 * in an HTML screen titled with the article title. getView recycles rows through a ViewHolder,
 * fills them with displayData, and sets the click listener again so it reads the item at the row's
 * current position.
 */
package com.zalbetro.mlds.business.competition.adapter.com;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.bean.InformationBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseHTMLActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.bean.HTMLParamsBean;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

public class InformationAdapter extends ListAdapter {
    private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();//保存该条目的展开收起状态

    public InformationAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        displayData(position, holder);
        // Replaced on every bind so a recycled row opens the article now at its position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InformationBean bean = (InformationBean) list.get(position);
                // Concatenating with "" turns each value into a String; a null url or title
                // becomes the text "null".
                ActivityUtils.startActivity(context, BaseHTMLActivity.class, new HTMLParamsBean("" + bean.getUrl(), "" + bean.getTitle()));
            }

        });
        return convertView;
    }

    private void displayData(int position, ViewHolder holder) {
        // Each line is a localized label read from resources followed by the raw bean value,
        // joined by plain concatenation.
        holder.zone_time.setText(ResourceUtils.getString(R.string.competition_detail_tab_lecturer_zone_time) + getBean(position).getPublish_time());
        holder.zone_aut.setText(ResourceUtils.getString(R.string.competition_detail_tab_lecturer_zone_author) + getBean(position).getAuthor());
        holder.zone_title.setText(getBean(position).getTitle());
        holder.zone_add.setText(ResourceUtils.getString(R.string.competition_detail_tab_lecturer_zone_division_mame) + getBean(position).getDivision_name());

    }

    /**
     * Each list element must be an InformationBean, or the cast throws.
     */
    private InformationBean getBean(int position) {
        return (InformationBean) list.get(position);
    }

    private void initView(View convertView, ViewHolder holder) {

        holder.zone_title = (TextView) convertView.findViewById(R.id.zone_title);
        holder.zone_aut = (TextView) convertView.findViewById(R.id.zone_aut);
        holder.zone_time = (TextView) convertView.findViewById(R.id.zone_time);
        holder.zone_add = (TextView) convertView.findViewById(R.id.zone_add);

    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.lecturer_zone_information_list_item);
    }


    static class ViewHolder {
        public TextView zone_title;//标题
        public TextView zone_aut;//作者
        public TextView zone_time;//时间
        public TextView zone_add;//组别

    }
}
