/*
 * Feeds the composer's picture grid from the images in UploadBitmap.bmp, plus one trailing cell
 * that shows the add-image icon. getCount adds that cell, and displayData tells it apart by
 * position == list.size(). Tapping an image cell's delete icon removes that entry and redraws the
 * grid.
 */
package com.zalbetro.mlds.business.community.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbetro.mlds.business.community.bean.UploadBitmapBean;
import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ListUtils;

import java.util.List;

public class UploadAdapter extends ListAdapter {

	public UploadAdapter(Context context) {
		super(context, UploadBitmap.bmp);
	}

	// one extra cell for the "add image" button
	@Override
	public int getCount() {
		return list.size() + 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per new cell and kept in the ViewHolder.
		if (convertView == null) {
			convertView = super.getView(position, convertView, parent);
			holder = new ViewHolder();
			initView(convertView, holder);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		displayData(position, holder);
		// Rebound on each bind so a recycled cell removes the image at its current position.
		holder.deleteImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ListUtils.isEmpty(list) && position <= list.size()) {
					list.remove(position);
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.image = (ImageView) convertView
				.findViewById(R.id.item_grida_image);
		holder.deleteImg = (ImageView) convertView
				.findViewById(R.id.iv_delete);
	}

	private void displayData(int position, ViewHolder holder) {
		// The cell after the last image is the add button. With three images it sits at position 3
		// and is hidden; with two it shows at position 2.
		if (position == list.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.common_icon_upload_img));
			holder.image.setVisibility(position == 3 ? View.GONE : View.VISIBLE);
			holder.deleteImg.setVisibility(View.GONE);
		} else {
			// Image cells restore both views to visible, undoing what a recycled add cell set.
			holder.image.setImageBitmap(getBean(position).getBitmap());
			holder.image.setVisibility(View.VISIBLE);
			holder.deleteImg.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("unchecked")
	private UploadBitmapBean getBean(int position) {
		// The list must hold UploadBitmapBean items for this cast.
		return ((List<UploadBitmapBean>) list).get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.community_send_talk_gridview_item);
	}

	static class ViewHolder {
		private ImageView image;
		private ImageView deleteImg;
	}
}
