/*
 * Shows a list of live sessions. Each row has a name, start time, duration, cover image, a free
 * label or a price, and a sign-up status. getView creates or reuses a ViewHolder, then displayData
 * fills the content. displaySignUpStatus then sets the status view from the pageType given at
 * construction and the row's join flag.
 */
package com.zalbetro.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.live.controller.LiveStatesManage;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.ImageController;
import com.zalbetro.mlds.common.utils.DateUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

public class LiveAdapter extends ListAdapter {

	private String cateType;
	/**
	 * Holds the trainStatus constructor argument. The value "live" hides the status view on every
	 * row.
	 */
	private String pageType;

	public LiveAdapter(Context context, List<?> list, String cateType,
			String trainStatus) {
		super(context, list);

		this.cateType = cateType;
		this.pageType = trainStatus;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			// New rows come from the base class, and recycled rows carry their holder as the tag.
			convertView = super.getView(position, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// Both display steps run on every bind, because a recycled view still holds the previous
		// row's text and visibility.
		displayData(position, holder);
		displaySignUpStatus(position, holder);
		return convertView;
	}

	private void initView(View convertView, ViewHolder holder) {

		holder.name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.date = (TextView) convertView.findViewById(R.id.tv_date);
		holder.time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
		holder.status = (TextView) convertView.findViewById(R.id.tv_status);
		holder.learnPrice = (TextView) convertView
				.findViewById(R.id.tv_learn_price);
		holder.tv_learn_free = (TextView) convertView
				.findViewById(R.id.tv_learn_free);
	}

	/**
	 * Public so that callers can read the LiveBean at a list position. It casts, so list items
	 * have to be LiveBean objects.
	 */
	public LiveBean getBean(int position) {
		return (LiveBean) list.get(position);
	}

	@Override
	public View inflate() {

		return InflaterUtils.inflater(context, R.layout.live_listview_item);
	}

	private void displayData(int position, ViewHolder holder) {

		holder.name.setText(getBean(position).getName());
		holder.date.setText("开始时间:" + getBean(position).getStart_time());
		holder.time.setText("直播时长:" + getBean(position).getDuration());

		// 封面
		ImageController.loadingCoverUrl(holder.cover,
				getBean(position).getCover(), R.drawable.default_live);

		// 是否免费
		if (getBean(position).getIs_free().equals("1")) {
			// A row counts as free only when getIs_free is exactly "1". Any other string shows the
			// standard price instead.
			holder.tv_learn_free.setText("免费");
			holder.tv_learn_free.setVisibility(View.VISIBLE);
			// The free label and the price view are toggled as a pair, so only one of them is
			// visible.
			holder.learnPrice.setVisibility(View.GONE);
		} else {
			holder.learnPrice.setText(getBean(position).getStandard_price());
			holder.tv_learn_free.setVisibility(View.GONE);
			holder.learnPrice.setVisibility(View.VISIBLE);
		}

	}

	private String format(String dateStr, String format) {

		return !StringUtils.isEmpty(dateStr) ? DateUtils.dateStrToStr(dateStr,
				format) : "";

	}

	private void displaySignUpStatus(int position, ViewHolder holder) {

		// The checks run in this order: a "live" page hides the status, an empty join flag hides
		// it, and otherwise LiveStatesManage renders it from that flag.
		if (pageType.equals("live")) {
			holder.status.setVisibility(View.GONE);
		} else if (StringUtils.isEmpty(getBean(position).getIsJoin())) {
			holder.status.setVisibility(View.GONE);
		} else {
			LiveStatesManage.displayBtnStatus(holder.status, getBean(position)
					.getIsJoin());
		}
	}

	static class ViewHolder {
		public TextView name;
		public TextView date;
		public TextView time;
		public ImageView cover;
		public TextView status;
		public TextView learnPrice;

		public TextView tv_learn_free;
	}
}
