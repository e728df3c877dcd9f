/*
 * Shows a course's notes as rows that slide left to reveal a delete button. getView wraps each
 * inflated row in a LeftDeleteView, fills in the text and creation time, and binds a delete
 * listener for that row's note. onSlide keeps at most one row open at a time. A delete click first
 * checks apply status and network, then asks the tab controller to delete the note. The
 * per-request reply handler forwards each reply to deleteNoteHandler, which either removes the
 * note through notifyDataSetChanged or shows a failure toast.
 */
package com.zalbetro.mlds.business.course.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.leftdelete.LeftDeleteView;
import com.zalbetro.mlds.business.course.bean.DetailNoteBean;
import com.zalbetro.mlds.business.course.controller.TabViewPagerController;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.view.layout.BaseTabView;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.TimeUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.List;

public class DetailNoteAdapter extends ListAdapter implements LeftDeleteView.OnSlideListener
{
	// 操作的笔记
	public DetailNoteBean deleteBean;
	/**
	 * Holds the row last reported as fully opened, so it can be closed when another row slides.
	 */
	private LeftDeleteView mLastSlideViewWithStatusOn;

	private TabViewPagerController tabPagerController;

	// 添加activity引用
	private CourseDetailActivity activity;

	public DetailNoteAdapter(Context context, List<Object> list)
	{
		super(context, list);
		// Only a CourseDetailActivity context sets activity and tabPagerController, and the delete
		// click depends on both.
		if (context instanceof CourseDetailActivity) {
			this.activity = (CourseDetailActivity) context;
			// deleteOpen is static, so this reset applies to every LeftDeleteView, not just this
			// adapter's rows.
			LeftDeleteView.deleteOpen = false;
			tabPagerController = ((CourseDetailActivity) context).getController()
					.getTabPagerController();
		}

	}
	/**
	 * When set, this view is reloaded once a delete leaves the list empty.
	 */
	private BaseTabView parentView;
	public void setBaseTabView(BaseTabView parentView)
	{
		this.parentView = parentView;
	}
	public View getView(int position, View converView, ViewGroup parent)
	{
		final DetailNoteBean currentBean = (DetailNoteBean) list.get(position);
		ViewHolder holder;
		// The cast holds because this method only ever returns LeftDeleteView rows for reuse.
		LeftDeleteView slideView = (LeftDeleteView) converView;
		if (slideView == null) {
			holder = new ViewHolder();
			// The base adapter builds the inner note row, which is then wrapped in a sliding view
			// that uses the delete layout.
			View content = super.getView(position, converView, parent);
			slideView = new LeftDeleteView(context, R.layout.notelist_delete_view, 80);
			slideView.setContentView(content);
			holder.content = (TextView) content.findViewById(R.id.content);
			holder.time = (TextView) content.findViewById(R.id.time);
			holder.deleteHolder = (ViewGroup) slideView.findViewById(R.id.holder);
			slideView.setOnSlideListener(this);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		// A recycled row is shrunk here so a slide left open for an earlier note never shows on
		// the note now bound.
		currentBean.slideView = slideView;
		currentBean.slideView.shrink();
		holder.content.setText(currentBean.getContent());
		holder.time.setText(TimeUtils.getSystemTimeFormat(currentBean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
		// A new listener is bound on every call, so a reused row deletes the note it currently
		// shows.
		holder.deleteHolder.setOnClickListener(new DeleteClickListener(currentBean));
		return slideView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View inflate()
	{
		return LayoutInflater.from(context).inflate(R.layout.course_view_detail_note_item, null);
	}

	@Override
	public void onSlide(View view, int status)
	{
		// Any slide on a different row closes the previously opened one, which keeps at most one
		// row open.
		if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// 2: 已滑开
		if (status == 2) {
			// Only a fully opened row is remembered; other statuses leave the stored row
			// unchanged.
			mLastSlideViewWithStatusOn = (LeftDeleteView) view;
		}
	}

	private class ViewHolder
	{
		public TextView content;
		public TextView time;
		public ViewGroup deleteHolder;
	}

	private class DeleteClickListener implements View.OnClickListener
	{

		private DetailNoteBean currentBean;

		public DeleteClickListener(DetailNoteBean currentBean)
		{
			this.currentBean = currentBean;
		}

		@Override
		public void onClick(View v)
		{
			if (activity.getDetailBean().getApply_status() == 0) {
				// 0未申请
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noapplay_hint));
				return;
			} else if (activity.getDetailBean().getApply_status() == 1) {
				// 1未缴费
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_nobuy_hint));
				return;
			}

			// The network is checked before the controller is called, so no request is sent while
			// offline.
			if (!PhoneUtils.isNetworkOk(context)) {
				ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
				return;
			} else {
				// Each request gets its own reply handler, which records its own note on success so
				// the reply removes the note it was sent for.
				tabPagerController.requestDeleteNote(currentBean.getMy_id(), new Handler(new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg)
					{
						// What 3 is the success code, the same one deleteNoteHandler answers by
						// removing the note.
						if (msg.what == 3) {
							deleteBean = currentBean;
						}
						deleteNoteHandler.dispatchMessage(msg);
						return true;
					}
				}));
			}

		}
	}

	/**
	 * Handles delete replies. Code 3 removes deleteBean and refreshes, 4 shows a generic failure
	 * toast, and 7 shows the server message carried in the BaseJson obj. Any other code is
	 * ignored.
	 */
	private Handler deleteNoteHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what) {
			case 3:
				notifyDataSetChanged();
				break;
			case 4:
				ToastUtils.show(context, ResourceUtils.getString(R.string.course_detail_tab_note_delete_fail));
				break;
			case 7:
				ToastUtils.show(context, ((BaseJson) msg.obj).getMsg());
				break;
			default:
				break;
			}
			return true;
		}
	});

	@Override
	public void notifyDataSetChanged()
	{
		// Every call removes deleteBean first. Only when that removal empties the list does
		// parentView (if set) reload; an empty reply must not reload again and again.
		if (list.remove(deleteBean) && list.size() == 0 && parentView != null) {
			parentView.updateView();
		}
		// The base refresh runs on every call, whether or not a note was removed.
		super.notifyDataSetChanged();
	}

}
