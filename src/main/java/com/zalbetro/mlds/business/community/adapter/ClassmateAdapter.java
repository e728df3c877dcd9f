/*
 * Binds ClassmateBean rows that show avatar, name, department and an identity marker. Rows are
 * reused through a ViewHolder stored in the view's tag. Each bind sets every view, so a reused row
 * never keeps another member's data.
 */
package com.zalbetro.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.community.bean.ClassmateBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 社区成员（同学）列表：头像、姓名、部门，管理员带"管理员"标记。
 */
public class ClassmateAdapter extends ListAdapter {

	public ClassmateAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_user_info_logo);
			holder.name = (TextView) convertView.findViewById(R.id.tv_user_info_name);
			holder.department = (TextView) convertView.findViewById(R.id.txtDepartMent);
			holder.identity = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Unchecked cast: the list must contain only ClassmateBean.
		ClassmateBean bean = (ClassmateBean) list.get(position);
		holder.name.setText(bean.getName());
		// A null or empty department becomes "", so the view is always given a string.
		holder.department.setText(StringUtils.isEmpty(bean.getDepartment()) ? "" : bean.getDepartment());
		// Only identity "2" shows the marker; any other value, including null, hides it. Calling
		// equals on the literal avoids a null check.
		holder.identity.setVisibility("2".equals(bean.getIdentity()) ? View.VISIBLE : View.GONE);
		UserInfoController.loadingUserInfoUrl(holder.logo, bean.getHead_photo());
		return convertView;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.community_classmate_item);
	}

	static class ViewHolder {
		public ImageView logo;
		public TextView name;
		public TextView department;
		public TextView identity;
	}
}
