/*
 * Header area of the document detail screen. It draws a default background from the skin
 * resources, inflates the title layout into itself, and makes the play image open the document. A
 * tap checks permission, network state, and whether the document type contains one of the
 * supported format strings. It then calls the controller's downloadFile(false) or shows a toast
 * naming the check that failed. All setup happens only when the context is a DocDetailActivity.
 */
package com.zalbetro.mlds.business.doc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.utils.CPResourceUtil;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

/**
 * 上方
 * 
 */
public class DetailPlayView extends RelativeLayout {

	private DocDetailActivity activity;

	public DetailPlayView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		if (mContext instanceof DocDetailActivity) {
			activity = (DocDetailActivity) mContext;
			// 设置默认图片
			setBackgroundDrawable(ZXYApplication.skinResources
					.getDrawable(CPResourceUtil
							.getDrawableId("course_bg_play_default")));
			// With attachToRoot true, the inflated layout's views become children of this
			// RelativeLayout directly.
			LayoutInflater.from(mContext).inflate(
					R.layout.doc_activity_detail_title, this, true);
			findViewById(R.id.playViewImg).setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Permission is checked here, before lookDocClick runs its network and format
					// checks.
					if(activity.getDetailBean().getHas_permission() == 1)
					lookDocClick();
					else
						ToastUtils.show(activity, ResourceUtils.getString(R.string.doc_detail_look_nopermisson_hint));
				}
			});
		}
	}

	/**
	 * 阅读文档
	 */
	private void lookDocClick() {
		// 判断网络连接
		if (PhoneUtils.isNetworkOk(activity)) {
			// 判断文档格式是否支持
			if (isCanLook(activity.getDetailBean().getType())) {
				if(activity.getDetailBean().getHas_permission() ==1){
					activity.getController().downloadFile(false);//阅读
				}else{
					ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_cannot));
				}
			} else {
				ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_unfit));
			}
		} else {
			// 显示网络提示
			ToastUtils.show(activity, activity.preStr(R.string.common_network_wrong));
		}
	}

	/**
	 * 判断是否在支持阅读的范围格式
	 * 
	 * @param type
	 *            文件格式
	 * @return 文档是否可以阅读
	 */
	private boolean isCanLook(String type) {
		boolean isCan = false;
		// This is a substring match: if the array held "doc", a type of "docx" would also pass. An
		// empty array always gives false.
		String s[] = ResourceUtils.getStringArray(R.array.doc_detail_type_str);
		for (int i = 0; i < s.length; i++) {
			if (type.contains(s[i])) {
				isCan = true;
				break;
			}
		}
		return isCan;
	}
}
