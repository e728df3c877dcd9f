/*
 * Shows one expression image per cell from a list of ExpressionBean, recycling cell views through
 * a ViewHolder kept in each view's tag. New cells come from the base class's getView, and inflate
 * supplies the live_expression_item layout to that base class.
 */
package com.zalbetro.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbetro.mlds.business.live.bean.ExpressionBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 表情面板：每格显示一个表情图片（imgInt）。点击由页面处理，把表情名加进输入框。
 */
public class ExpressionAdapter extends ListAdapter {

	public ExpressionAdapter(Context context, List<ExpressionBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The ImageView is looked up only once, when the view is new. Recycled views get their
		// holder back from the tag, so the tag must be set here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.image = (ImageView) convertView.findViewById(R.id.image_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This runs on every call, because a recycled cell still shows the image of its previous
		// position.
		holder.image.setImageResource(getBean(position).getImgInt());
		return convertView;
	}

	private ExpressionBean getBean(int position) {
		// The cast assumes the list holds only ExpressionBean, which is what the constructor
		// accepts.
		return (ExpressionBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.live_expression_item);
	}

	static class ViewHolder {
		public ImageView image;
	}
}
