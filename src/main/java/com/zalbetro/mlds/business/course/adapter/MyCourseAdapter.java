/*
 * Lists courses for two screens, and fragmentTag decides which one. When it matches the
 * collected-courses tag, the row uses the collect layout and shows course hours and credit. Any
 * other tag shows the description instead. Every row shows a source label mapped from the type
 * code, a hidden progress text and bar, and a corner badge that marks withdrawn or required
 * courses.
 */
package com.zalbetro.mlds.business.course.adapter;

import android.content.Context;
import android.view.View;

import com.zalbetro.mlds.business.course.bean.CourseBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 *
 * Description 个人中心课程 + 收藏课程
 */
public class MyCourseAdapter extends SimpleListAdapter
{

	private String fragmentTag;

	public MyCourseAdapter(Context context, List<?> list, String fragmentTag)
	{
		super(context, list);
		this.fragmentTag = fragmentTag;
	}

	@Override
	public int getLayout()
	{

		// The tag is compared with a string resource on each call, and the same test picks the
		// fields in initEvent.
		return fragmentTag.equals(ResourceUtils.getString(R.string.person_collect_course_fragment_tag)) ? R.layout.course_item_colloct_course
				: R.layout.course_item_my_course;
	}

	@Override
	public void initEvent(Object object)
	{
		CourseBean bean = (CourseBean) object;
		ImageLoadDefault(R.id.logoImg, R.drawable.default_course, bean.getCover());
		TitleTest(bean.getName());
		if (fragmentTag.equals(ResourceUtils.getString(R.string.person_collect_course_fragment_tag))) {
			// The pattern keeps at least one integer digit and exactly two decimals. So 2 becomes
			// "2.00", then "2" once ".00" is cut, while 1.5 stays "1.50".
			DecimalFormat df = new DecimalFormat("######0.00");
			String course_hour = df.format(bean.getCourse_hour());
			if (course_hour.endsWith(".00")) {
				course_hour = course_hour.substring(0, course_hour.length() - 3);
			}
			String credit = df.format(bean.getCredit());
			if (credit.endsWith(".00")) {
				credit = credit.substring(0, credit.length() - 3);
			}
			TextView(R.id.courseHour).setText(
					preStr(R.string.person_centrality_colloct_course_time).replace("%s", course_hour));
			TextView(R.id.courseCredit).setText(
					preStr(R.string.person_centrality_colloct_course_score).replace("%s", credit));
		} else {
			ContentTest(bean.getDescription());
		}
		TextView(R.id.myCourse_froms).setText(
				preStr(R.string.course_fragment_item_froms).replace("%s", setType(bean.getType())));

		// 设置进度
		TextView(R.id.myCourse_jindu).setText(bean.getCompleted_rate() + "%");
		// The rate text and bar are still filled in, but INVISIBLE hides them while keeping their
		// layout space.
		TextView(R.id.myCourse_jindu).setVisibility(View.INVISIBLE);
		ProgressBar(R.id.progressCourse).setProgress(bean.getCompleted_rate());
		ProgressBar(R.id.progressCourse).setVisibility(View.INVISIBLE);

		//角标
		if (bean.getRelease_status().equals("3")) {
			//已下架
			TextView(R.id.obligView).setText("已下架");
			View(R.id.obligView).setVisibility(View.VISIBLE);
			TextView(R.id.obligView).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_grey));
		}else{
			TextView(R.id.obligView).setText("必修");
			if (bean.getIs_required().equals("1")) {
				View(R.id.obligView).setVisibility(View.GONE);
			}else{
				View(R.id.obligView).setVisibility(View.VISIBLE);
			}
			TextView(R.id.obligView).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_orang));
		}
	}

	/**
	 * Maps the type codes "1" to "8" to their string resources. Any other value, including null,
	 * is returned unchanged and then used as the label.
	 */
	private String setType(String type)
	{
		if ("1".equals(type)) {
			type = preStr(R.string.course_fragment_item_froms1);
		} else if ("2".equals(type)) {
			type = preStr(R.string.course_fragment_item_froms2);
		} else if ("3".equals(type)) {
			type = preStr(R.string.course_fragment_item_froms3);
		} else if ("4".equals(type)) {
			type = preStr(R.string.course_fragment_item_froms4);
		} else if ("5".equals(type)) {
			type = preStr(R.string.course_fragment_item_froms5);
		} else if ("6".equals(type)) {
			type = preStr(R.string.course_fragment_item_froms6);
		} else if ("7".equals(type)) {
			type = preStr(R.string.course_fragment_item_froms7);
		} else if ("8".equals(type)) {
			type = preStr(R.string.course_fragment_item_froms8);
		}
		return type;
	}

}
