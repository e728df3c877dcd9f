/*
 * Renders the rows of a topic's item list, where each TopicDetailsBean is either a course
 * (reference_type "0") or some other kind of item, such as a document. getView reuses a row's
 * ViewHolder. displayData then fills in the name, description, price or time text and the cover
 * image, and displayTag sets the coloured type label. Every visibility and text is set again on
 * each bind, because a recycled row still carries the previous item's state. Rows are built from
 * topic_details_list_item through inflate.
 */
package com.zalbetro.mlds.business.topic.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.topic.bean.TopicDetailsBean;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.ImageController;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

public class TopicDetailsAdapter extends ListAdapter {

	public TopicDetailsAdapter(Context context, List list) {
		super(context, list);
	}

	/**
	 * A new row has its views looked up once and cached in its tag. A recycled row reads that
	 * holder back, so binding never repeats findViewById.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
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
		displayTag(position, holder);

		return convertView;
	}

	/**
	 * For courses, the price area depends on two fields. If is_free is "1", both prices are hidden
	 * and obligView is shown. If preferential_price is "0", only the standard price is shown, in
	 * courseScore. Any other preferential price shows the standard price struck through in
	 * courseHour and the preferential price in courseScore: for example, standard 100 and
	 * preferential 80 shows 100 crossed out beside 80. Other items hide the prices and show their
	 * time in courseHour2.
	 */
	private void displayData(int position, ViewHolder holder) {
		holder.name.setText(getBean(position).getName() + "");
		holder.description.setText(getBean(position).getDescription() + "");

		if (StringUtils.isEquals(getBean(position).getReference_type(), "0")) {

			holder.courseHour.setVisibility(View.VISIBLE);
			holder.courseHour2.setVisibility(View.GONE);
			// setFlags replaces all of the paint's flags, so anti-aliasing is passed in together
			// with strike-through to keep it on.
			holder.courseHour.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			if (getBean(position).getIs_free().equals("1")) {

				holder.courseHour.setVisibility(View.GONE);
				holder.courseScore.setVisibility(View.GONE);
				holder.obligView.setVisibility(View.VISIBLE);
			} else {
				if (getBean(position).getPreferential_price().equals("0")) {
					holder.courseHour.setVisibility(View.GONE);
					holder.courseScore.setVisibility(View.VISIBLE);
					holder.obligView.setVisibility(View.GONE);
					// The resource text is put in front of the price and the whole string is
					// parsed as HTML, so markup in the string resource is rendered instead of
					// shown as text.
					holder.courseScore.setText(Html.fromHtml(ResourceUtils
							.getString(R.string.topic_course_score)
							+ getBean(position).getStandard_price()));
				} else {
					holder.courseHour.setVisibility(View.VISIBLE);
					holder.courseScore.setVisibility(View.VISIBLE);
					holder.obligView.setVisibility(View.GONE);
					holder.courseHour.setText(Html.fromHtml(ResourceUtils
							.getString(R.string.topic_course_hour)
							+ getBean(position).getStandard_price()));
					holder.courseScore.setText(Html.fromHtml(ResourceUtils
							.getString(R.string.topic_course_score)
							+ getBean(position).getPreferential_price()));
				}

			}

		} else {
			holder.courseHour.setVisibility(View.GONE);
			holder.courseHour2.setVisibility(View.VISIBLE);
			holder.courseScore.setVisibility(View.GONE);
			holder.courseHour2.setText(Html.fromHtml(ResourceUtils
					.getString(R.string.topic_doc_time)
					+ getTtime(position)));
			holder.obligView.setVisibility(View.GONE);
		}

		// Courses pass default_course to ImageController. Every other item passes the drawable
		// that isType picks from its file type.
		if (StringUtils.isEquals(getBean(position).getReference_type(), "0")) {
			ImageController.loadingCoverUrl(holder.cover, getBean(position)
					.getCover(), R.drawable.default_course);
		} else {
			int type = isType(getBean(position).getType());

			ImageController.loadingCoverUrl(holder.cover, getBean(position)
					.getCover(), type);

		}
	}

	/**
	 * Courses get a blue "课程" (course) label and the preferential colour on courseScore. Every
	 * other reference type gets a yellow "知识" (knowledge) label and the brief colour.
	 */
	private void displayTag(int position, ViewHolder holder) {
		holder.courseHour.setTextColor(ResourceUtils.getColor(R.color.brief_color));
		holder.courseScore.setTextColor(StringUtils.isEquals(getBean(position).getReference_type(), "0") ?
				ResourceUtils.getColor(R.color.pay_order_preferential_color) :
					ResourceUtils.getColor(R.color.brief_color));
		holder.tag.setText(StringUtils.isEquals(getBean(position).getReference_type(), "0") ? "课程" : "知识");
		holder.tag.setBackgroundDrawable(StringUtils.isEquals(getBean(position).getReference_type(), "0") ? 
				ResourceUtils.getDrawable(R.drawable.common_lab_blue) :
				ResourceUtils.getDrawable(R.drawable.common_lab_yellow));
	}

	/**
	 * Keeps only the first 11 characters of the time. A time that StringUtils.isEmpty reports as
	 * empty gives an empty string instead.
	 */
	private String getTtime(int position) {
		return StringUtils.isEmpty(getBean(position).getTime()) ? "" : getBean(
				position).getTime().substring(0, 11);
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.description = (TextView) convertView
				.findViewById(R.id.tv_description);
		holder.courseHour = (TextView) convertView
				.findViewById(R.id.tv_course_hour);
		holder.courseHour2 = (TextView) convertView
				.findViewById(R.id.tv_course_hour2);
		holder.courseScore = (TextView) convertView
				.findViewById(R.id.tv_course_score);
		holder.tag = (TextView) convertView.findViewById(R.id.tv_status);
		holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
		holder.courseHourTag = (ImageView) convertView
				.findViewById(R.id.iv_course_hour);
		holder.obligView = (TextView) convertView.findViewById(R.id.obligView);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.topic_details_list_item);
	}

	private TopicDetailsBean getBean(int position) {
		return (TopicDetailsBean) list.get(position);
	}

	/**
	 * Picks a drawable id by substring match on the lower-cased type, so "PDF" and "file.pdf" both
	 * land in the pdf branch. A type that matches none of the checks gets default_knowledge.
	 */
	private int isType(String filetype) {
		// Longer extensions are checked first so that e.g. "docx" is not taken for "doc"
		int type;
		String resource = filetype.toLowerCase();
		if (resource.contains("txt")) {
			type = R.drawable.default_txt;
		} else if (resource.contains("pdf")) {
			type = R.drawable.default_pdf;
		} else if (resource.contains("docx")) {
			type = R.drawable.default_docx;
		} else if (resource.contains("doc")) {
			type = R.drawable.default_doc;
		} else if (resource.contains("pptx")) {
			type = R.drawable.default_pptx;
		} else if (resource.contains("ppt")) {
			type = R.drawable.default_ppt;
		} else if (resource.contains("xlsx")) {
			type = R.drawable.default_xlsx;
		} else if (resource.contains("xls")) {
			type = R.drawable.default_xls;
		} else if (resource.contains("mp4")) {
			type = R.drawable.default_mp4;
		} else {
			type = R.drawable.default_knowledge;
		}
		return type;
	}

	/**
	 * One holder per row view, kept in the view's tag and filled once by initView.
	 */
	static class ViewHolder {
		public TextView name;
		public TextView description;
		public TextView courseHour;
		public TextView courseHour2;
		public TextView courseScore;
		public ImageView cover;
		public TextView tag;
		public ImageView courseHourTag;
		public ImageView courseScoreTag;
		public TextView obligView;
	}

}
