/*
 * Binds a list of ImageBean items to image cells that can only be viewed. For each new row it
 * hides the delete icon in the item layout, then each bind loads the bean's display URL. Tapping
 * an image opens a photo viewer on the full-size URL. The type given to the constructor is stored
 * and returned by getType, but nothing in this adapter's drawing reads it.
 */
package com.zalbetro.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbetro.mlds.business.community.bean.ImageBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 动态或问题附带的图片九宫格。点击一张用大图查看原图。
 * type 0：动态列表中的缩略图；type 1：问题详情中的图片（同样显示缩略图，点击看原图）。
 */
public class TalkPhotoAdapter extends ListAdapter {

	/**
	 * Set only by the constructor and only read back through getType.
	 */
	private int type;

	public TalkPhotoAdapter(Context context, List<?> list, int type) {
		super(context, list);
		this.type = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			// 这里只看图，不能删除
			convertView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getDisplayUrl falls back to the original URL when the thumbnail is null or empty, so a
		// bean with only url set still shows an image.
		ZXYApplication.imageLoader.displayImage(getBean(position).getDisplayUrl(), holder.image,
				ImageLoaderHelper.configDisplay(R.drawable.common_pubic_bg_half, R.drawable.common_pubic_bg_half,
						R.drawable.common_pubic_bg_half));
		// A new listener is attached on every bind so that a recycled cell opens the image for its
		// current position, not the position it was first created for.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.startSimplePhotoViewActivity(context, R.drawable.common_pubic_bg_half,
						getBean(position).getUrl());
			}
		});
		return convertView;
	}

	public int getType() {
		return type;
	}

	/**
	 * Unchecked cast; the list given to the constructor must hold only ImageBean objects.
	 */
	private ImageBean getBean(int position) {
		return (ImageBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.community_send_talk_gridview_item);
	}

	static class ViewHolder {
		public ImageView image;
	}
}
