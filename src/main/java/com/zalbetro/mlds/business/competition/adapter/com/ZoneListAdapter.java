/*
 * Shows one row per division type, each with a non-scrolling grid of that type's contests. Every
 * bind creates a new ZoneUnitAdapter for the row's contest list and passes the tag down. The
 * nested grid uses that tag to pick the detail URL its cells request.
 */
package com.zalbetro.mlds.business.competition.adapter.com;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.bean.ZoneBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.myview.listview.NoScrollGridView;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;

public class ZoneListAdapter extends ListAdapter {
    private int tag = 0;//0 公开课 1 微课 2 项目

    public ZoneListAdapter(Context context, List list, int tag) {
        super(context, list);
        this.tag = tag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView, holder, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Made visible on every bind so the header shows no matter what state a recycled row was
        // in.
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(getBean(position).getDivision_type());
        // A fresh nested adapter is built on each bind, so a recycled row never shows the previous
        // row's contests.
        holder.zoneUnitAdapter = new ZoneUnitAdapter(context, getBean(position).getContest_list(), tag);
        holder.gv.setAdapter(holder.zoneUnitAdapter);
        return convertView;
    }

    /**
     * Each list element must be a ZoneBean, or the cast throws.
     */
    private ZoneBean getBean(int position) {
        return (ZoneBean) list.get(position);
    }

    private void initView(View convertView, ViewHolder holder, int position) {
        holder.title = (TextView) convertView.findViewById(R.id.zone_title);
        holder.gv = (NoScrollGridView) convertView.findViewById(R.id.zone);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.lecturer_zone_list_item);
    }


    static class ViewHolder {

        public ZoneUnitAdapter zoneUnitAdapter;

        public TextView title;//标题
        public NoScrollGridView gv;

    }
}
