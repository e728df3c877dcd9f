/*
 * Shows a downloaded course as one flat list: each chapter row is followed by its section rows.
 * setChapters builds that flat order, and the position helpers walk backwards through it to find a
 * section's chapter and index. Download and study updates find a section by child_id, change the
 * bean, record progress and refresh the list.
 */
package com.zalbetro.mlds.business.offline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseSectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线课程的章节与课件列表：章节行只显示章节名，课件行显示名称、下载进度和学习状态
 */
public class OfflineSectionAdapter extends BaseAdapter {

	private Context context;
	/** 依次为章节和其下的课件 */
	private List<Object> rows = new ArrayList<Object>();
	/** 下载中课件的进度（百分比），按课件id */
	private java.util.Map<String, Integer> progress = new java.util.HashMap<String, Integer>();

	public OfflineSectionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置章节（含课件）
	 */
	public void setChapters(List<OfflineCourseChapterBean> chapters) {
		// A null list leaves the adapter empty. A chapter with no sections still adds its own row,
		// because getItemlist never returns null.
		rows.clear();
		if (chapters != null) {
			for (OfflineCourseChapterBean chapter : chapters) {
				rows.add(chapter);
				rows.addAll(chapter.getItemlist());
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 课件所在的章节
	 */
	public OfflineCourseChapterBean getChapter(int position) {
		// Scans back to the nearest chapter row. In [A, s1, s2, B, s3], position 2 gives A and
		// position 3 gives B itself; position must be within rows.
		for (int i = position; i >= 0; i--) {
			if (rows.get(i) instanceof OfflineCourseChapterBean) {
				return (OfflineCourseChapterBean) rows.get(i);
			}
		}
		return null;
	}

	/**
	 * 课件在其章节中的位置
	 */
	public int getChildPosition(int position) {
		// Counts the rows between position and the chapter above it, giving a zero-based index for
		// section rows. In [A, s1, s2, B, s3], position 2 gives 1 and position 4 gives 0.
		int index = 0;
		for (int i = position - 1; i >= 0; i--) {
			if (rows.get(i) instanceof OfflineCourseChapterBean) {
				break;
			}
			index++;
		}
		return index;
	}

	/**
	 * 按课件id查找
	 */
	public OfflineCourseSectionBean findSection(String child_id) {
		for (Object row : rows) {
			// Returns the first match by linear scan; getChild_id is called on every section row
			// before the comparison.
			if (row instanceof OfflineCourseSectionBean && ((OfflineCourseSectionBean) row).getChild_id().equals(child_id)) {
				return (OfflineCourseSectionBean) row;
			}
		}
		return null;
	}

	/**
	 * 课件标为已学并刷新
	 */
	public void setIsStudy(String child_id) {
		OfflineCourseSectionBean section = findSection(child_id);
		if (section != null) {
			// Uses the same "studyed" value that getView checks for the 已学 label.
			section.setIsStudy("studyed");
			notifyDataSetChanged();
		}
	}

	/**
	 * 更新课件的下载状态和进度并刷新
	 */
	public void setDownState(String child_id, String down_state, int percent) {
		OfflineCourseSectionBean section = findSection(child_id);
		if (section != null) {
			section.setDown_state(down_state);
			// The caller's percent replaces any value worked out from the bean's sizes.
			progress.put(child_id, percent);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.offline_item_section_b1, parent, false);
			holder = new ViewHolder();
			holder.chapterName = (TextView) convertView.findViewById(R.id.tv_title);
			holder.sectionLayout = convertView.findViewById(R.id.sectionLayout);
			holder.sectionName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.state = (TextView) convertView.findViewById(R.id.tv_status);
			holder.study = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object row = rows.get(position);
		// One layout serves both row kinds, so each branch hides the other's views, which a
		// recycled row may still show.
		if (row instanceof OfflineCourseChapterBean) {
			holder.chapterName.setVisibility(View.VISIBLE);
			holder.sectionLayout.setVisibility(View.GONE);
			holder.chapterName.setText(((OfflineCourseChapterBean) row).getName());
		} else {
			OfflineCourseSectionBean section = (OfflineCourseSectionBean) row;
			holder.chapterName.setVisibility(View.GONE);
			holder.sectionLayout.setVisibility(View.VISIBLE);
			holder.sectionName.setText(section.getName());
			holder.state.setText(getStateText(section));
			holder.study.setText("studyed".equals(section.getIsStudy()) ? "已学" : section.getParam_string());
		}
		return convertView;
	}

	private String getStateText(OfflineCourseSectionBean section) {
		String state = section.getDown_state();
		// The four download states are checked before the type. nodownload or any other value
		// falls through to the type check: "h" shows 在线学习, other undownloadable types show 不支持下载,
		// and downloadable ones show 未下载.
		if (OfflineCourseSectionBean.FINISH.equals(state)) {
			return "已下载";
		} else if (OfflineCourseSectionBean.DOWNLOAD.equals(state)) {
			Integer percent = progress.get(section.getChild_id());
			if (percent == null && section.getSize() > 0) {
				// 100L makes the product long: 30,000,000 downloaded bytes times 100 would
				// overflow int. Example: size 200 and downSize 50 give 25. With no map entry and
				// size 0, the text shows 0%.
				percent = (int) (section.getDownSize() * 100L / section.getSize());
			}
			return "下载中 " + (percent == null ? 0 : percent) + "%";
		} else if (OfflineCourseSectionBean.WAITTING.equals(state)) {
			return "等待下载";
		} else if (OfflineCourseSectionBean.PAUSE.equals(state)) {
			return "已暂停";
		} else if (!section.canDownload()) {
			return "h".equals(section.getType()) ? "在线学习" : "不支持下载";
		}
		return "未下载";
	}

	private static class ViewHolder {
		TextView chapterName;
		View sectionLayout;
		TextView sectionName;
		TextView state;
		TextView study;
	}

}
