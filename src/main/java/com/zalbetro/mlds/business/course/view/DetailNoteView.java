/*
 * Note tab of the course detail screen: a pull-to-refresh list of the course's notes, loaded once
 * through the TabViewPagerController of the hosting CourseDetailActivity. Tapping a note opens
 * DetailNoteActivity in edit mode, and tapping the add-note layout opens the activity's input
 * view. Both actions first check the course's apply status: 0 and 1 only show a hint, and any
 * other value proceeds. updateView either performs the first load or refreshes the list from the
 * top.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.leftdelete.LeftDeleteView;
import com.handmark.pulltorefresh.library.upanddown.UpAndDownOnScrollListener;
import com.zalbetro.mlds.business.course.adapter.DetailNoteAdapter;
import com.zalbetro.mlds.business.course.bean.DetailNoteBean;
import com.zalbetro.mlds.business.course.controller.TabViewPagerController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.view.layout.BaseTabView;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailNoteView extends BaseTabView implements View.OnClickListener, AdapterView.OnItemClickListener {

	private PullToRefreshListView rListView;// 刷新listview
	private ListView mListView;// 原生listview

	private View layoutAddNote;// 空的布局

	private CourseDetailActivity activity;
	private DetailNoteAdapter adapter;

	private TabViewPagerController tabPagerController;

	private List<Object> list;

	@Override
	public int getLayout() {
		return R.layout.course_view_detail_note;
	}

	@Override
	public void initEvent() {
		// isLoadData makes this setup run once, whether it is reached directly or through
		// updateView.
		if (!isLoadData) {
			isLoadData = true;
			layoutAddNote = baseView.findViewById(R.id.layoutAddNote);
			rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
			mListView = this.rListView.getRefreshableView();

			mListView.setOnItemClickListener(this);
			layoutAddNote.setOnClickListener(this);
			rListView.setOnScrollListener(new UpAndDownOnScrollListener(new UpAndDownOnScrollListener.UPandDownScrollListener() {

				@Override
				public void upScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}

				@Override
				public void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}
			}));
			// The hosting context must be a CourseDetailActivity, or this cast throws.
			activity = (CourseDetailActivity) mContext;
			tabPagerController = activity.getController().getTabPagerController();
			// The same list instance goes to the adapter and to setUIDao, so the rows the
			// controller fills are the ones onItemClick reads.
			list = new ArrayList<>();
			adapter = new DetailNoteAdapter(activity, list);
			adapter.setBaseTabView(this);
			tabPagerController.requestNoteList(tabPagerController.setUIDao(list, adapter, baseView));
		}
	}

	@Override
	public void updateView() {
		if (!isLoadData) {
			initEvent();
		} else {
			// Resets the note view's start parameters, then forces a pull-from-start refresh and
			// scrolls back to the first row.
			tabPagerController.getNoteDisView().setStartParams();
			rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			rListView.setRefreshing();
			mListView.setSelection(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while the static LeftDeleteView.deleteOpen flag is set.
		if(!LeftDeleteView.deleteOpen){
			if(activity.getDetailBean().getApply_status() == 0){
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noapplay_hint));
			}else if(activity.getDetailBean().getApply_status() == 1){
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_nobuy_hint));
			}else{
				// DetailNoteActivity casts this shared field to TabViewPagerController in edit
				// mode, so getDisControllerImpl must return that type.
				SimpleActivity.controllerImpl = activity.getController().getDisControllerImpl();
				Intent intent = new Intent(activity, DetailNoteActivity.class);
				intent.putExtra(DetailNoteActivity.COURSE_ID, activity.getDetailBean().getMy_id());
				intent.putExtra("type", 1);
				// Positions are offset by one because the pull-to-refresh list view puts its
				// header row at position 0; tapping position 1 reads list index 0.
				intent.putExtra("content", ((DetailNoteBean) list.get(position - 1)).getContent());
				intent.putExtra("note_id", ((DetailNoteBean) list.get(position - 1)).getMy_id());
				// Request code 60002; the result carries the hasNewNote extra set by
				// DetailNoteActivity.returnBack.
				activity.startActivityForResult(intent, 60002);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutAddNote:
			if(activity.getDetailBean().getApply_status() == 0){
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noapplay_hint));
			}else if(activity.getDetailBean().getApply_status() == 1){
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_nobuy_hint));
			}else{
				activity.getInputContentView().showView(2);// 2 代表写笔记
			}
			break;
		default:
			break;
		}
	}
}
