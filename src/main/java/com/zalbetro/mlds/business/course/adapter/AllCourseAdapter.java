/*
 * Binds one CourseBean per row of the course_item_all_course layout: cover image, name,
 * description, an optional star rating, the price block and a coloured study count. Which extra
 * parts show depends on the fragmentTag passed in and on the bean's free and discount fields.
 */
package com.zalbetro.mlds.business.course.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zalbetro.mlds.business.course.bean.CourseBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

public class AllCourseAdapter extends SimpleListAdapter {
	/**
	 * This is compared with three tag strings on every bind, so it must not be null.
	 */
	private String fragmentTag;

	public AllCourseAdapter(Context context, List<?> list, String fragmentTag) {
		super(context, list);
		this.fragmentTag = fragmentTag;
	}

	@Override
	public int getLayout() {
		return R.layout.course_item_all_course;
	}

	@Override
	public void initEvent(Object object) {
		// Each element of the adapter's list must be a CourseBean, otherwise this cast throws.
		CourseBean bean = (CourseBean) object;
		this.ImageLoadDefault(R.id.logoImg, R.drawable.default_course, bean.getCover());
		TitleTest(bean.getName());
		ContentTest(bean.getDescription());
		// Only the new, hot and recommend tags show stars. Other tags use INVISIBLE, so the row
		// keeps the space the stars would take.
		if (fragmentTag.equals(ResourceUtils
				.getString(R.string.course_fragment_tag_all_new))
				|| fragmentTag.equals(ResourceUtils
						.getString(R.string.course_fragment_tag_all_hot))
				|| fragmentTag.equals(ResourceUtils
						.getString(R.string.course_fragment_tag_all_recommend))) {
			this.RatingBar(R.id.course_star).setVisibility(View.VISIBLE);
			// The composite score must be a numeric string. A null value or other text makes
			// parseFloat throw.
			this.RatingBar(R.id.course_star).setRating(
					Float.parseFloat(bean.getComposite_avg_score()));
		} else {
			this.RatingBar(R.id.course_star).setVisibility(View.INVISIBLE);
		}
		// When is_free is "1", both price views are hidden and only the free label shows. The
		// value must not be null, since equals is called on it.
		if (bean.getIs_free().equals("1")) {
			this.TextView(R.id.standardPrice).setVisibility(View.INVISIBLE);
			this.TextView(R.id.discountPrice).setVisibility(View.INVISIBLE);
			this.TextView(R.id.obligView).setText("免费");
			this.TextView(R.id.obligView).setVisibility(View.VISIBLE);
		} else {
			this.TextView(R.id.standardPrice).setVisibility(View.VISIBLE);
			this.TextView(R.id.discountPrice).setVisibility(View.VISIBLE);
			this.TextView(R.id.obligView).setVisibility(View.INVISIBLE);
			String strStandardPrice;
			// When the preferential price is "0", the standard price is shown coloured in
			// discountPrice and the struck-through view is removed. For example, a standard price
			// of "199" and a preferential price of "99" show 199 struck through next to a coloured
			// 99.
			if (bean.getPreferential_price().equals("0")) {
				strStandardPrice = bean.getStandard_price();
				this.TextView(R.id.standardPrice).setVisibility(View.GONE);
			} else {
				this.TextView(R.id.standardPrice).setText(bean.getStandard_price());
				this.TextView(R.id.standardPrice).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
				strStandardPrice = bean.getPreferential_price();
			}
			// The colour span covers the whole chosen price string, from 0 to its length.
			SpannableStringBuilder style = new SpannableStringBuilder(strStandardPrice);
			style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_preferential_color))
					,0,
					  strStandardPrice.length(),
					  SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);                       
			this.TextView(R.id.discountPrice).setText(style);
		}
		// The span starts one past the full-width colon at index 4, so only the number after the
		// label is coloured.
		String strBuyNumber = "学习人数：" + StringUtils.displayNum(bean.getStudy_person_num() + "");
		SpannableStringBuilder style = new SpannableStringBuilder(strBuyNumber);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_preferential_color))
				,strBuyNumber.indexOf("：") + 1,
				strBuyNumber.length(),
		  SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);                       
		this.TextView(R.id.course_person).setText(style);
	
	}

}
