/*
 * Binds a list of JoinCompetitionBean items to rows built from the lecturer_unjoin_list_item
 * layout. getView reuses recycled rows through a ViewHolder kept in the view tag, and displayData
 * turns each item's code fields into labels, icons and visibility. The row's details area and its
 * is_pay text both go to a details screen picked by competition_type. The pay link shows a notice
 * for types "0" and "1" and opens the payment screen only for type "2".
 */
package com.zalbetro.mlds.business.competition.adapter.person;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.view.course.CourseCompetitionDetailsActivity;
import com.zalbetro.mlds.business.competition.view.lecturer.LecturerCompetitionDetailsActivity;
import com.zalbetro.mlds.business.competition.view.object.ObjectCompetitionDetailsActivity;
import com.zalbetro.mlds.business.competition.view.object.ObjectPayActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.List;

public class JoinAdapter extends ListAdapter {

	public JoinAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A new row comes from the base class's getView, and its child views are looked up once
		// and cached on the tag. A recycled row reads the cached holder instead of calling
		// findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = super.getView(position, convertView, parent);

			initView(convertView, holder);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		displayData(position, holder);

		// Listeners are set again on every bind, so a recycled row acts on the position it now
		// shows rather than the position it was built for.
		holder.is_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intoActivity(position);
			}
		});

		holder.detailsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intoActivity(position);
			}
		});

		return convertView;
	}

	/**
	 * The type codes map as "0" to lecturer, "1" to course and "2" to object details, with the
	 * bean passed along. Any other code, including null, starts nothing, because equals is called
	 * on the literal.
	 */
	private void intoActivity(final int position) {
		if ("0".equals(getBean(position).getCompetition_type())) {

			ActivityUtils.startActivity(context,
					LecturerCompetitionDetailsActivity.class,
					getBean(position));
		} else if ("1".equals(getBean(position).getCompetition_type())) {

			ActivityUtils.startActivity(context,
					CourseCompetitionDetailsActivity.class,
					getBean(position));
		} else if ("2".equals(getBean(position).getCompetition_type())) {

			ActivityUtils.startActivity(context,
					ObjectCompetitionDetailsActivity.class,
					getBean(position));
		}
	}

	private void displayData(final int position, ViewHolder holder) {

		holder.name.setText(getBean(position).getDivision_name());

		holder.year.setText("年        份:"
				+ getBean(position).getYears());

		holder.type.setText("类        型:"
				+ getBean(position).getDivision_type_name());

		// This default is kept when stage_type matches none of "0", "1" or "2".
		String stage = "初        赛";

		// Both layouts are hidden on every bind so that a recycled row which showed them for a
		// final-stage item does not keep them. For example, stage "2" with payment "0" shows both
		// layouts, while stage "2" with payment "1" shows only pay_layout.
		holder.pay_layout.setVisibility(View.INVISIBLE);
		holder.into_layout.setVisibility(View.INVISIBLE);

		// stage_type must be non-null, since equals is called on it. The same holds for
		// payment_flag and promotion_type below.
		if (getBean(position).getStage_type().equals("0")) {
			stage = "初        赛";
		} else if (getBean(position).getStage_type().equals("1")) {
			stage = "复        赛";
		} else if (getBean(position).getStage_type().equals("2")) {
			stage = "总  决  赛";
			holder.pay_layout.setVisibility(View.VISIBLE);
			if (getBean(position).getPayment_flag().equals("0")) {
				holder.into_layout.setVisibility(View.VISIBLE);
			}
		}

		holder.stage.setText("赛事阶段:" + stage);

		// A flag of "0" sets the error icon and "1" sets the tick icon. Any other value leaves
		// whatever background the view already had.
		if (getBean(position).getPayment_flag().equals("0")) {
			holder.is_pay_logo.setBackground(ResourceUtils
					.getDrawable(R.drawable.icon_error));
		} else if (getBean(position).getPayment_flag().equals("1")) {
			holder.is_pay_logo.setBackground(ResourceUtils
					.getDrawable(R.drawable.icon_ture));
		}

		// Uses the same "0", "1", "2" codes as stage_type, but "0" gets a different label here.
		String condition = "预        赛";

		if (getBean(position).getPromotion_type().equals("0")) {
			condition = "预        赛";
		} else if (getBean(position).getPromotion_type().equals("1")) {
			condition = "复        赛";
		} else if (getBean(position).getPromotion_type().equals("2")) {
			condition = "总  决  赛";
		}

		holder.condition.setText("我的赛况:" + condition);

		// setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
		// switched back on in the next step.
		holder.into_pay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		holder.into_pay.getPaint().setAntiAlias(true);

		holder.into_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if ("1".equals(getBean(position).getCompetition_type())) {
					ToastUtils.show(
							context,
							ResourceUtils
									.getString(R.string.competition_concern));
				} else if ("0".equals(getBean(position)
						.getCompetition_type())) {
					ToastUtils.show(
							context,
							ResourceUtils
									.getString(R.string.competition_concern));
				} else if ("2".equals(getBean(position)
						.getCompetition_type())) {
					ActivityUtils
							.startActivity(
									context,
									ObjectPayActivity.class,
									getBean(position));
				}
			}
		});
	}

	/**
	 * Unchecked cast, so every list element must be a JoinCompetitionBean or a ClassCastException
	 * is thrown.
	 */
	private JoinCompetitionBean getBean(int position) {
		return (JoinCompetitionBean) list.get(position);
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.year = (TextView) convertView.findViewById(R.id.year);
		holder.type = (TextView) convertView.findViewById(R.id.type);
		holder.stage = (TextView) convertView.findViewById(R.id.stage);
		holder.condition = (TextView) convertView
				.findViewById(R.id.condition);
		holder.is_pay = (TextView) convertView.findViewById(R.id.is_pay);
		holder.is_pay_logo = (ImageView) convertView
				.findViewById(R.id.is_pay_logo);
		holder.into_pay = (TextView) convertView.findViewById(R.id.into_pay);
		holder.detailsLayout = (LinearLayout) convertView
				.findViewById(R.id.detailsLayout);
		holder.pay_layout = (LinearLayout) convertView
				.findViewById(R.id.pay_layout);
		holder.into_layout = (LinearLayout) convertView
				.findViewById(R.id.into_layout);
	}

	@Override
	public View inflate() {
		// This layout must contain every id that initView looks up.
		return InflaterUtils.inflater(context, R.layout.lecturer_unjoin_list_item);
	}

	static class ViewHolder {
		public TextView name;
		public TextView year;
		public TextView type;
		public TextView stage;
		public TextView condition;
		public TextView is_pay;
		public ImageView is_pay_logo;
		public TextView into_pay;
		public LinearLayout detailsLayout;
		public LinearLayout pay_layout;
		public LinearLayout into_layout;
	}
}
