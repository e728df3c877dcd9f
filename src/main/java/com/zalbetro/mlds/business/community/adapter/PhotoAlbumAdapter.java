/*
 * Shows local image files in a list, one path string per row. Each path that is already in the
 * shared UploadBitmap.temp collection gets a check icon. Rows are recycled through a ViewHolder
 * stored as the view tag, so the two findViewById lookups run only when a new row view is built.
 */
package com.zalbetro.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 相册中的图片（本地路径）。已勾选（在 UploadBitmap.temp 中）的图片显示勾选标记。
 */
public class PhotoAlbumAdapter extends ListAdapter {

	public PhotoAlbumAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.check = (ImageView) convertView.findViewById(R.id.check_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list must hold String file paths; any other element type fails this cast with a
		// ClassCastException.
		String path = (String) list.get(position);
		ZXYApplication.imageLoader.displayImage("file://" + path, holder.image,
				ImageLoaderHelper.configDisplay(R.drawable.common_pubic_bg_half, R.drawable.common_pubic_bg_half,
						R.drawable.common_pubic_bg_half));
		// Visibility is set on every bind, not only on creation, because a recycled row may still
		// show the check state of a different path.
		holder.check.setVisibility(UploadBitmap.temp.contains(path) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.community_photo_album_item);
	}

	static class ViewHolder {
		public ImageView image;
		public ImageView check;
	}
}
