/*
 * Binds a recommended course bean to a course row. The row shows the cover with a default image,
 * the title, the description and a star rating. It also shows a price block chosen by the free
 * flag and a learner count whose number part is coloured.
 */
package com.zalbetro.mlds.business.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.bean.RecommendCourseBean;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

public class RecomCourseAdapter extends SimpleListAdapter {

	public RecomCourseAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.course_item_all_course;
	}

	@Override
	public void initEvent(Object item) {
		RecommendCourseBean bean = (RecommendCourseBean) item;
		String buy = "";

		// logoImg defaultId
		ImageLoadDefault(R.id.logoImg, R.drawable.default_course, bean.getCover());

		// titleTxt
		TitleTest(bean.getName());
		// contentTxt
		ContentTest(bean.getDescription());
		// star score
		RatingBar(R.id.course_star).setVisibility(View.VISIBLE);
		// The score arrives as a string and is parsed here; a value that is not a number makes
		// parseFloat throw.
		RatingBar(R.id.course_star).setRating(Float.parseFloat(bean.getComposite_avg_score()));
		// is_free
		if (bean.getIs_free().equals("1")) {
			TextView(R.id.standardPrice).setVisibility(View.INVISIBLE);
			TextView(R.id.discountPrice).setVisibility(View.INVISIBLE);
			TextView(R.id.obligView).setText("免费");
			TextView(R.id.obligView).setVisibility(View.VISIBLE);
		} else {
			TextView(R.id.standardPrice).setVisibility(View.VISIBLE);
			TextView(R.id.discountPrice).setVisibility(View.VISIBLE);
			TextView(R.id.obligView).setVisibility(View.INVISIBLE);
			// A preferential price of "0" means no discount, so the standard price is shown alone
			// in the coloured field. Otherwise the standard price is struck through and the
			// preferential price is coloured; for example, standard 100 with preferential 80 shows
			// a struck 100 beside a coloured 80.
			if (bean.getPreferential_price().equals("0")) {
				buy = bean.getStandard_price();
				TextView(R.id.standardPrice).setVisibility(View.GONE);
			} else {
				TextView(R.id.standardPrice).setText(bean.getStandard_price());
				TextView(R.id.standardPrice).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				buy = bean.getPreferential_price();
			}
			SpannableStringBuilder style = new SpannableStringBuilder(buy);
			style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_preferential_color)), 0,
					buy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			TextView(R.id.discountPrice).setText(style);
		}
		// person
		buy = "学习人数：" + StringUtils.displayNum(bean.getStudy_person_num() + "");
		SpannableStringBuilder style = new SpannableStringBuilder(buy);
		// The span starts one past the full-width colon, so only the number is coloured: the label
		// is five characters with the colon at index 4, so colouring starts at index 5.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_preferential_color)),
				buy.indexOf("：") + 1, buy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView(R.id.course_person).setText(style);

	}
}
