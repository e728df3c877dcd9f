/*
 * Binds reply entries (DisBean) to rows of the comment-detail list: author name, creation time,
 * text, user id and avatar. Views are cached in a ViewHolder on each new row. Rows come from
 * super.getView with the layout from inflate. An avatar tap requests the reply author's profile
 * through DisBaseAdapter.
 */
package com.zalbetro.mlds.common.base.model.dislayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.TimeUtils;

import java.util.List;

public class DisDetailAdapter extends DisBaseAdapter {

	public DisDetailAdapter(Context context, List<?> list) {
		super(context, list);
	}

	private class ViewHolder {
		public ImageView comments_head;// 评论者头像
		public TextView comment_auother;// 评论者昵称
		public TextView comment_time;// 评论者时间
		public TextView comment_content; // 评论者内容
		/**
		 * Shows the author's raw user id as text in the row.
		 */
		public TextView course_user_id; // 评论者id
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DisBean currentBean = (DisBean) list.get(position);
		ViewHolder holder;
		// Recycled rows reuse the holder from their tag, so every row must be built from this
		// layout.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.comments_head = (ImageView) convertView
					.findViewById(R.id.course_comment_details_head);
			holder.comment_auother = (TextView) convertView
					.findViewById(R.id.course_comment_details_name);
			holder.comment_time = (TextView) convertView
					.findViewById(R.id.course_comment_details_time);
			holder.comment_content = (TextView) convertView
					.findViewById(R.id.course_comment_details_count);
			holder.course_user_id = ((TextView) convertView
					.findViewById(R.id.course_user_id));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.comment_auother.setText(currentBean.getUser_name());
		holder.comment_time.setText(TimeUtils.getSystemTimeFormat(
				currentBean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
		holder.comment_content.setText(currentBean.getContent());
		String user_id = currentBean.getUser_id() ;
		holder.course_user_id.setText(user_id);
		String imageUrl = currentBean.getHead_photo();
		ZXYApplication.imageLoader.displayImage(imageUrl,
				holder.comments_head, ImageLoaderHelper
						.configDisplay(
								R.drawable.common_icon_default_user_logo,
								R.drawable.common_icon_default_user_logo,
								R.drawable.common_icon_default_user_logo,
								(int) ResourceUtils
										.getDimens(R.dimen.space_size_20))

		);
		// Set again on every bind so the listener follows the bean now shown in the row.
		holder.comments_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestUserInfo(currentBean.getUser_id());
			}
		});
		return convertView;
	}

	/**
	 * The row is inflated with no parent, which is why the lint warning for that is suppressed.
	 */
	@SuppressLint("InflateParams") @Override
	public View inflate() {
		return LayoutInflater.from(context).inflate(
				R.layout.course_comment_details_item, null);
	}
	
}
