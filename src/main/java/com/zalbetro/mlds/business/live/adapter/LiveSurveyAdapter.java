/*
 * Lists the surveys published in a live session, one VotePlayerGroup per row. Each row shows a
 * 1-based number with the survey title and a count of its questions. A null title is shown as
 * blank, and a null question list counts as 0.
 */
package com.zalbetro.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.vote.VotePlayerGroup;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 直播中发布的调查问卷列表：序号、问卷标题和题目数。点击由页面打开问卷。
 */
public class LiveSurveyAdapter extends ListAdapter {

	public LiveSurveyAdapter(Context context, List<VotePlayerGroup> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row's views are looked up once and cached in the tag. Recycled rows reuse that
		// holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.count = (TextView) convertView.findViewById(R.id.question_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VotePlayerGroup group = (VotePlayerGroup) list.get(position);
		// Position 0 with a null title gives "1. ".
		holder.title.setText((position + 1) + ". " + (group.getM_strText() == null ? "" : group.getM_strText()));
		// A group with three questions shows "共3题".
		holder.count.setText("共" + (group.getM_questions() == null ? 0 : group.getM_questions().size()) + "题");
		return convertView;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.live_survey_item);
	}

	static class ViewHolder {
		public TextView title;
		public TextView count;
	}
}
