/*
 * Feeds a list view with downloaded courses or documents, sharing one row layout. getView fills
 * the row according to the item's bean type. Delete mode, switched through setDeleteMode, shows
 * each row's check mark, whose image follows the bean's selectDelete flag.
 */
package com.zalbetro.mlds.business.offline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.doc.adapter.DocAdapter;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zalbetro.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zalbetro.mlds.common.base.controller.ImageController;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 离线课程或离线文档列表；删除模式下显示选中标记
 */
public class OfflineInfoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Used as-is and not copied, so changes the caller makes to this list appear after
	 * notifyDataSetChanged. Only OfflineCourseInfoBean and OfflineDocInfoBean items get text and a
	 * cover.
	 */
	private List<?> list;
	private boolean deleteMode;

	public OfflineInfoAdapter(Context context, List<?> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Redraws at once, so every visible row shows or hides its check mark.
	 */
	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
		notifyDataSetChanged();
	}

	public boolean isDeleteMode() {
		return deleteMode;
	}

	@Override
	public int getCount() {
		return list.size();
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
		// Rows are recycled without a holder, so the four views are looked up again on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.offline_item_info_b1, parent, false);
		}
		ImageView cover = (ImageView) convertView.findViewById(R.id.iv_cover);
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView desc = (TextView) convertView.findViewById(R.id.tv_desc);
		ImageView check = (ImageView) convertView.findViewById(R.id.check_logo);
		Object item = list.get(position);
		boolean selected = false;
		if (item instanceof OfflineCourseInfoBean) {
			OfflineCourseInfoBean bean = (OfflineCourseInfoBean) item;
			name.setText(bean.getName());
			// A null or empty description becomes "", so a recycled row does not keep the previous
			// row's text.
			desc.setText(StringUtils.isEmpty(bean.getDescription()) ? "" : bean.getDescription());
			ImageController.loadingCoverUrl(cover, bean.getCover_url(), R.drawable.default_course);
			selected = bean.isSelectDelete();
		} else if (item instanceof OfflineDocInfoBean) {
			OfflineDocInfoBean bean = (OfflineDocInfoBean) item;
			name.setText(bean.getTitleName());
			desc.setText(StringUtils.isEmpty(bean.getAuthor()) ? "" : bean.getAuthor());
			// A document with no cover falls back to the icon DocAdapter picks for its file type.
			ImageController.loadingCoverUrl(cover, bean.getCover(), DocAdapter.getTypeImage(bean.getType()));
			selected = bean.isSelectDelete();
		}
		// The check image is set even when hidden, so it is already right when delete mode turns
		// on.
		check.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
		check.setImageResource(selected ? R.drawable.icon_ture : R.drawable.pay_nochoose_bg);
		return convertView;
	}

}
