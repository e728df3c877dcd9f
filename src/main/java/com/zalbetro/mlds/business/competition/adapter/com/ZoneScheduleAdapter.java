/*
 * Adapter for a division's schedule. Each ZoneScheduleBean row shows its title, a time range built
 * from the begin and end strings, and its address. Row views come from the base adapter with the
 * competition_zone_schedule_item layout, and their text views are cached in a ViewHolder tag.
 */
package com.zalbetro.mlds.business.competition.adapter.com;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.bean.ZoneScheduleBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 分赛区详情中的赛程日程：名称、起止时间和地点。
 */
public class ZoneScheduleAdapter extends ListAdapter {

	public ZoneScheduleAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The row is created by the base adapter; its three text views are looked up once and
			// kept in the holder.
			convertView = super.getView(position, convertView, parent);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.address = (TextView) convertView.findViewById(R.id.addr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZoneScheduleBean bean = (ZoneScheduleBean) list.get(position);
		holder.title.setText(bean.getTitle());
		// With begin "9:00" and end "12:00" this gives "9:00 至 12:00". With only an end time it
		// gives " 至 12:00", and with neither it gives "".
		String time = StringUtils.isEmpty(bean.getBegin_time()) ? "" : bean.getBegin_time();
		if (!StringUtils.isEmpty(bean.getEnd_time())) {
			time = time + " 至 " + bean.getEnd_time();
		}
		holder.time.setText(time);
		// A missing address shows as empty text rather than leaving the recycled row's old
		// address.
		holder.address.setText(StringUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress());
		return convertView;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.competition_zone_schedule_item);
	}

	/**
	 * Caches a row's three text views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView address;
	}
}
