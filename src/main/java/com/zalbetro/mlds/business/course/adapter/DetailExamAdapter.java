/*
 * Lists exam rules, one row per question type, showing the type's name and its question count.
 */
package com.zalbetro.mlds.business.course.adapter;

import android.content.Context;

import com.zalbetro.mlds.business.course.bean.DetailExamPolicyBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.SimpleBaseAdapter;

import java.util.List;

/**
 * Description 考试规则适配器
 */
public class DetailExamAdapter extends SimpleBaseAdapter
{

	public DetailExamAdapter(Context mContext, List<DetailExamPolicyBean> list)
	{
		super(mContext, list);
	}

	@Override
	public int getLayout()
	{
		return R.layout.course_view_detail_exam_item;
	}

	@Override
	public void initEvent(Object object)
	{
		DetailExamPolicyBean bean = (DetailExamPolicyBean) object;
		TextView(R.id.topic).setText(bean.getTypeName());
		// The count is wrapped in parentheses, so a count of 5 shows as "(5)".
		TextView(R.id.question_number).setText("(" + bean.getNum() + ")");

	}

}
