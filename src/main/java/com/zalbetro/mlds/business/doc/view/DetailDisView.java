/*
 * Adapts the shared DisView discussion list to the document detail screen. Item clicks and adding
 * a discussion go ahead only when the document's has_permission is 1; otherwise a toast explains
 * why they are refused. Scrolling up hides the activity's bottom bar, and scrolling down shows it.
 */
package com.zalbetro.mlds.business.doc.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.model.dislayout.DisView;
import com.zalbetro.mlds.common.utils.ToastUtils;

public class DetailDisView extends DisView {

	private DocDetailActivity activity;
	@Override
	public void initEvent() {
		// The activity is cached on the first initEvent and stays null if the context is not a
		// DocDetailActivity. The other overrides dereference it, so this view relies on that host.
		if(activity == null && mContext instanceof DocDetailActivity)
			activity = (DocDetailActivity) mContext;
		super.initEvent();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if(activity.getDetailBean().getHas_permission() == 1)
			super.onItemClick(parent, view, position, id);
		else 
			ToastUtils.show(activity, activity.preStr(R.string.doc_detail_discuss_nopermisson_hint));
	}

	@Override
	protected void upScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.getTabBottomView().setVisibility(View.GONE);
	}

	@Override
	protected void downScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.getTabBottomView().setVisibility(View.VISIBLE);
	}

	@Override
	protected void addDiscuss() {
		if(activity.getDetailBean().getHas_permission() != 1){
			ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_dis_cannot));
		}else{
			// Opens the shared input bar in comment mode, where it restores any unsent draft.
			activity.getInputContentView().showView(DetailInputContentView.COMMOND_CONTENT);
		}
	}

}
