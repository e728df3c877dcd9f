/*
 * Shows a list of SeatBean items as single-text cells, each labelled with the seat's sequence
 * value. The cell's background and text colour are set from its status code, and recycled cells
 * are reused through a ViewHolder kept in the view tag.
 */
package com.zalbetro.mlds.business.competition.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.bean.SeatBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

public class MyLecturerAdapter extends ListAdapter {

    public MyLecturerAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A new cell comes from the base class's getView, and its TextView is cached on the tag so
        // recycled cells skip the lookup.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = super.getView(position, convertView, parent);

            initView(convertView, holder, position);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(getBean(position).getSeq());

        // Status "0" gets the green-text place icon, "1" the chosen icon and "2" the selected
        // icon, both with white text. status must be non-null. Any other value keeps the styling a
        // recycled cell already had.
        if(getBean(position).getStatus().equals("0")){
            holder.name.setBackground(ResourceUtils.getDrawable(R.drawable.match_icon_place_n));
            holder.name.setTextColor(ResourceUtils.getColor(R.color.Pastel_Green));
        }else if(getBean(position).getStatus().equals("1")){
            holder.name.setBackground(ResourceUtils.getDrawable(R.drawable.match_icon_place_choose));
            // White is taken from another library's resource class, not from this module's R.
            holder.name.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
        }else if(getBean(position).getStatus().equals("2")){
            holder.name.setBackground(ResourceUtils.getDrawable(R.drawable.match_icon_place_select));
            holder.name.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
        }

        return convertView;
    }

    private SeatBean getBean(int position) {
        // Unchecked cast, so every list element must be a SeatBean.
        return (SeatBean) list.get(position);
    }

    private void initView(View convertView, ViewHolder holder, int position) {
        holder.name = (TextView) convertView.findViewById(R.id.name);
    }

    @Override
    public View inflate() {
        // The layout must contain the name id that initView looks up.
        return InflaterUtils.inflater(context, R.layout.my_lecturer_item);
    }

    static class ViewHolder {
        public TextView name;
    }
}
