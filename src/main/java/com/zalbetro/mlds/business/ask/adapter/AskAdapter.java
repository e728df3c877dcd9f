/*
 * Binds a list of AskBean items to rows of the ask_answer_list_item layout in an Android list.
 * getView creates a row once through the base adapter, caches its child views in a ViewHolder
 * stored as the view's tag, and then displayData fills every field on each call, so recycled rows
 * are fully overwritten. Anonymous items show a fixed name and an empty avatar URL. Tapping the
 * avatar of an item whose flag is "0" sends a profile request through the shared request handler
 * with callback tag 2. The status badge appears only when menuType equals "own".
 */
package com.zalbetro.mlds.business.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.ask.bean.AskBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.TimeUtils;
import com.zalbetro.mlds.component.http.CommunityRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;

public class AskAdapter extends ListAdapter {
	/**
	 * The menuType value for which the status badge is shown.
	 */
	public static final String TAB_TAG = "own";
	private BaseLoadRequestHandler requestHandle;
	private String menuType;
	public AskAdapter(Context context, List list,
			BaseLoadRequestHandler requestHandle, String menuType) {
		super(context, list);
		this.requestHandle = requestHandle;
		this.menuType = menuType;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no recycled row, the base adapter's getView supplies a new one; the holder is built
		// once and kept as the tag for later reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		displayData(position, holder);
		return convertView;
	}

	private void displayData(final int position, ViewHolder holder) {
		// The score gets a "分" suffix; browse and answer counts are turned into strings and passed
		// through StringUtils.displayNum.
		holder.score.setText(getBean(position).getScore() + "分");
		holder.time.setText(TimeUtils.getSystemTimeFormat(getBean(position)
				.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
		holder.content.setText(getBean(position).getContent() + "",
				TextView.BufferType.NORMAL);
		holder.browseNum.setText(StringUtils.displayNum(getBean(position)
				.getBrowse_count() + ""));
		holder.replyNum.setText(StringUtils.displayNum(getBean(position)
				.getAnswer_count() + ""));
		// The photo icon only marks that the item has images; it is hidden when the image list is
		// empty.
		holder.photo.setVisibility(ListUtils.isEmpty(getBean(position)
				.getImglist()) ? View.GONE : View.VISIBLE);
		// Flag "1" means anonymous; any other value, including null, shows the user's own name and
		// avatar.
		if ("1".equals(getBean(position).getAnonymous_flag())) {
			holder.name.setText("匿名");
			UserInfoController.loadingUserInfoUrl(holder.logo, "");
		} else {
			holder.name.setText(getBean(position).getUser_name());
			UserInfoController.loadingUserInfoUrl(holder.logo, getBean(position)
					.getHead_photo());
		}
		displayStatus(position, holder);

		// 查看用户主页
		holder.logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a flag of exactly "0" opens the profile, so other values show the name but
				// ignore the tap. The listener is replaced on every bind, so a recycled row uses
				// its current position.
				if ("0".equals(getBean(position).getAnonymous_flag())) {
					requestHandle.sendRequest(RequestTask.getUrl("user/personalInfoDetail"),
							CommunityRequestParams.userInfo(getBean(position)
									.getUser_id()),
							MapParamsUtils.callbackTag(2));
				}
			}
		});
	}

	/**
	 * 显示状态信息
	 */
	private void displayStatus(int position, ViewHolder holder) {
		// Status codes: "0" unresolved (red), "1" resolved (green), "2" no response (red), "3"
		// closed (red); empty or unknown codes, or any tab other than "own", hide the badge. Every
		// path sets the visibility, so a recycled row never keeps a stale badge.
		if (StringUtils.isEmpty(getBean(position).getStatus())) {
			holder.status.setVisibility(View.GONE);
		} else if (StringUtils.isEquals(menuType, TAB_TAG)) {
			holder.status.setVisibility(View.VISIBLE);
			if (getBean(position).getStatus().equals("0")) {
				holder.status.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.common_lab_red));
				holder.status.setText("未解决");
			} else if (getBean(position).getStatus().equals("1")) {
				holder.status.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.common_lab_green));
				holder.status.setText("已解决");
			} else if (getBean(position).getStatus().equals("2")) {
				holder.status.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.common_lab_red));
				holder.status.setText("未响应");
			} else if (getBean(position).getStatus().equals("3")) {
				holder.status.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.common_lab_red));
				holder.status.setText("已关闭");
			} else {
				holder.status.setVisibility(View.GONE);
			}
		} else {
			holder.status.setVisibility(View.GONE);
		}
	}

	/**
	 * These IDs must exist in ask_answer_list_item, or findViewById returns null and displayData
	 * fails when it uses the view.
	 */
	private void initView(View convertView, ViewHolder holder) {
		holder.name = (TextView) convertView
				.findViewById(R.id.tv_user_info_name);
		holder.score = (TextView) convertView.findViewById(R.id.tv_score);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (TextView) convertView.findViewById(R.id.ctv_content);
		holder.browseNum = (TextView) convertView.findViewById(R.id.browse_num);
		holder.replyNum = (TextView) convertView.findViewById(R.id.reply_num);
		holder.status = (TextView) convertView.findViewById(R.id.tv_status);
		holder.logo = (ImageView) convertView
				.findViewById(R.id.iv_user_info_logo);
		holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
	}

	static class ViewHolder {
		public TextView name;
		public TextView score;
		public TextView time;
		public TextView browseNum;
		public TextView replyNum;
		public TextView status;
		public TextView content;
		public ImageView logo;
		public ImageView photo;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.ask_answer_list_item);
	}

	/**
	 * The cast is unchecked: every list element must be an AskBean, or a ClassCastException is
	 * thrown.
	 */
	private AskBean getBean(int position) {
		return (AskBean) list.get(position);
	}

}
