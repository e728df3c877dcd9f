/*
 * Binds CommunityBean rows with a cover image, name, description, member count and activity count.
 * Rows are reused through a ViewHolder kept in the view's tag. The cover is loaded through the
 * application's shared image loader, with default_class passed for all three drawable slots of the
 * display options.
 */
package com.zalbetro.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.community.bean.CommunityBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 社区列表：封面、名称、简介、成员数和动态数。
 */
public class CommunityListAdapter extends ListAdapter {

	public CommunityListAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.memberNum = (TextView) convertView.findViewById(R.id.tv_member_num);
			holder.talkNum = (TextView) convertView.findViewById(R.id.reply_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommunityBean bean = getBean(position);
		holder.name.setText(bean.getName());
		holder.desc.setText(StringUtils.isEmpty(bean.getDescription()) ? "" : bean.getDescription());
		// Appending "" turns whatever getMember_count returns into a string for
		// StringUtils.displayNum. For example, a count of 12 gives "成员:" followed by
		// displayNum("12").
		holder.memberNum.setText("成员:" + StringUtils.displayNum(bean.getMember_count() + ""));
		holder.talkNum.setText("动态:" + StringUtils.displayNum(bean.getTrends_count() + ""));
		// Called on every bind, so a reused row's image view is given the current row's cover.
		ZXYApplication.imageLoader.displayImage(bean.getCover(), holder.cover,
				ImageLoaderHelper.configDisplay(R.drawable.default_class, R.drawable.default_class, R.drawable.default_class));
		return convertView;
	}

	/**
	 * Unchecked cast: the list must contain only CommunityBean.
	 */
	private CommunityBean getBean(int position) {
		return (CommunityBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.community_list_item);
	}

	static class ViewHolder {
		public ImageView cover;
		public TextView name;
		public TextView desc;
		public TextView memberNum;
		public TextView talkNum;
	}
}
