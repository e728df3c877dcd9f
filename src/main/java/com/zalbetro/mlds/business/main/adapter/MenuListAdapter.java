/*
 * Renders menu rows through a cached view holder and highlights at most one row. The selected
 * index lives in the adapter and is set from outside through setSelectItem; the next bind of each
 * row then applies the highlighted or transparent background.
 */
package com.zalbetro.mlds.business.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.bean.MenuBean;
import com.zalbetro.mlds.business.main.view.MenuFragment;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

public class MenuListAdapter extends ListAdapter {

	private Context context;

	/**
	 * Position of the highlighted row; -1 matches no position, so no row is highlighted until
	 * setSelectItem is called.
	 */
	private int selectItem = -1;

	public MenuListAdapter(Context context, List<MenuBean> list, MenuFragment fragment) {
		super(context, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		MenuBean menu = (MenuBean) list.get(position);
		// A newly created row has its child views looked up once and stored in its tag; recycled
		// rows reuse that holder instead of searching again.
		if (convertView == null) {
			convertView = super.getView(position, convertView, parent);
			viewHolder = new ViewHolder();
			viewHolder.menu_bg_layout = (RelativeLayout) convertView.findViewById(R.id.menu_bg_layout);
			viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.txtTitle.setText(menu.getTitle());
		viewHolder.imgIcon.setImageResource(menu.getIcon());
		// Both branches set the background so that a recycled view highlighted for another
		// position loses the highlight.
		if (position == selectItem) {
			viewHolder.menu_bg_layout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.home_icon_nav_bg_pre));
		} else {
			viewHolder.menu_bg_layout.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));

		}

		return convertView;
	}

	class ViewHolder {
		public TextView txtTitle;
		public ImageView imgIcon;
		public RelativeLayout menu_bg_layout;
	}

	/**
	 * Only stores the index; the list shows the change the next time rows are bound, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@SuppressLint("InflateParams")
	@Override
	public View inflate() {
		return LayoutInflater.from(context).inflate(R.layout.main_fragment_menu_item, null);
	}

}
