/*
 * Lists replay chapters, each row showing a title and a time, and tracks one selected row.
 * setSelectedPosition stores the index, redraws every row and scrolls the ListView to that row if
 * it is in range. getView colours the selected row's title and time with tab_menu_pre_color and
 * all other rows with title_color. Rows are inflated with the ListView's own context.
 */
package com.zalbetro.mlds.business.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.business.live.bean.ChapterInfo;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 点播回放的章节列表：每行是一页文档的标题和它在回放中的时间。
 * 播放到某章节时 setSelectedPosition 高亮该行并滚动到它。
 */
public class LiveChaptersAdapter extends BaseAdapter {

	private List<ChapterInfo> list;
	private ListView listView;
	/**
	 * -1 matches no row index, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	public LiveChaptersAdapter(List<ChapterInfo> list, ListView listView) {
		this.list = list;
		this.listView = listView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Redrawing repaints both the newly selected row and the previously highlighted one, which
		// returns to the normal colour.
		notifyDataSetChanged();
		// Out-of-range values such as -1 still update the highlight state, but skip the scroll so
		// setSelection never gets a bad index.
		if (position >= 0 && position < getCount()) {
			listView.setSelection(position);
		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(listView.getContext()).inflate(R.layout.live_chapters_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChapterInfo chapter = list.get(position);
		String title = chapter.getPageTitle();
		// A null or whitespace-only title uses a fallback built from the row number, not
		// docPageNum. For example, position 2 with docName "A" gives "A 第3页".
		if (title == null || title.trim().length() == 0) {
			// 没有页标题时用"文档名 第几页"
			title = chapter.getDocName() + " 第" + (position + 1) + "页";
		}
		holder.title.setText(title);
		holder.time.setText(formatTime(chapter.getPageTimeStamp()));
		// Both colours are set on every call, since a recycled view keeps whatever colour its last
		// row had.
		int color = ResourceUtils.getColor(position == selectedPosition ? R.color.tab_menu_pre_color : R.color.title_color);
		holder.title.setTextColor(color);
		holder.time.setTextColor(color);
		return convertView;
	}

	/**
	 * 毫秒转成 时:分:秒，如 3723000 为 "01:02:03"。
	 */
	public static String formatTime(int millis) {
		// Integer division drops the leftover milliseconds, and negative input is clamped to 0.
		// For example, 59999 becomes 59 seconds, shown as "00:00:59". Hours do not wrap: 360000000
		// ms gives "100:00:00".
		int seconds = Math.max(0, millis / 1000);
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	static class ViewHolder {
		public TextView title;
		public TextView time;
	}
}
