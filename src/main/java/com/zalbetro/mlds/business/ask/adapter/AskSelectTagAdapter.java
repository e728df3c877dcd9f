/*
 * Shows the already chosen AskTagBean items as orange cells whose text is the tag name followed by
 * " ×". Cells are reused through a ViewHolder in the view's tag, and each bind sets both text and
 * background from the shared list.
 */
package com.zalbetro.mlds.business.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.ask.bean.AskTagBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 提问页已选的标签。名字后带 " ×"，点击（由页面处理）即取消选择。
 */
public class AskSelectTagAdapter extends ListAdapter {

	public AskSelectTagAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For a tag named "Java" the cell reads "Java ×"; the suffix is only displayed and the
		// bean's name is left unchanged.
		holder.name.setText(getBean(position).getName() + " ×");
		holder.name.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_orang));
		return convertView;
	}

	/**
	 * Unchecked cast: the list must contain only AskTagBean.
	 */
	private AskTagBean getBean(int position) {
		return (AskTagBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.ask_tag_grid_item);
	}

	static class ViewHolder {
		public TextView name;
	}
}
