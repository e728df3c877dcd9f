/*
 * Shows a course's chapters and sections as a two-level list with every chapter expanded, and
 * starts a section when the learner taps it. initEvent runs once per view, guarded by isLoadData.
 * It builds the prompt overlay and the list, then either shows a network error or asks the tab
 * pager controller to fetch the directory, with the reply coming back on dirHandler. dirHandler
 * parses the reply, updates the exam-entry flag and calls requestSuccess, which fills the adapter.
 * The current group and child positions, and the chosen chapter and section beans, are kept here
 * so onChildClick can toggle playback on a repeated tap and other classes can read or reset them.
 */
package com.zalbetro.mlds.business.course.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.gensee.rtmpresourcelib.R;
import com.zalbetro.mlds.business.course.adapter.DetailDirAdapter;
import com.zalbetro.mlds.business.course.bean.DetailChapterBean;
import com.zalbetro.mlds.business.course.bean.DetailSectionBean;
import com.zalbetro.mlds.business.course.bean.ScormCategoryBean;
import com.zalbetro.mlds.business.course.controller.TabViewPagerController;
import com.zalbetro.mlds.common.base.model.media.MP4PlayLayout;
import com.zalbetro.mlds.common.base.view.layout.BaseTabView;
import com.zalbetro.mlds.common.base.view.prompt.BasePromptView;
import com.zalbetro.mlds.common.myview.listview.UpAndDownExpandableListView;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.List;

/**
 *  课程目录
 */
public class DetailDirView extends BaseTabView implements ExpandableListView.OnChildClickListener{
	
	private CourseDetailActivity activity; 	
	private TabViewPagerController  tabPagerController;
	private UpAndDownExpandableListView listView;
	private DetailDirAdapter adapter;
	private BasePromptView promptView;
	
	/**
	 * Parsed directory reply, set in dirHandler just before requestSuccess reads its list.
	 */
	private ScormCategoryBean scromCategory;
	private List<DetailChapterBean> chapterBeans;
	
	/**
	 * Position of the section last started from the list. Both start at 0, so while a video plays,
	 * a tap on the first section of the first chapter toggles playback even if nothing was tapped
	 * before.
	 */
	private int current_groupPosition=0;
	private int current_childPosition=0;
	private DetailChapterBean chapterBean;
	private DetailSectionBean sectionBean;
	

	@Override
	public int getLayout() {
		return com.zalbetro.mlds.business.main.R.layout.course_view_detail_dir;
	}

	@Override
	public void initEvent() {
		if(!isLoadData){
			isLoadData=true;
			activity = (CourseDetailActivity) mContext;
			tabPagerController  = activity.getController().getTabPagerController();
			// The prompt overlay is added over the whole layout so its load, empty and error
			// states cover the list until requestSuccess hides it.
			promptView=new BasePromptView(mContext, this);
			
			((RelativeLayout)baseView).addView(promptView.getPromptView(),ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			listView=(UpAndDownExpandableListView) baseView.findViewById(com.zalbetro.mlds.business.main.R.id.ExpandlistView);
			listView.setOnChildClickListener(this);
			listView.setDivider(null);
			listView.setUPandDownScrollListener(new UpAndDownExpandableListView.UPandDownScrollListener() {
				
				@Override
				public void upScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
				
				@Override
				public void downScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
			});
			
			if(!PhoneUtils.isNetworkOk(mContext)){
				promptView.displayNetworkError();
			}else{
				// The reply arrives on dirHandler, which is the only path that fills the list.
				tabPagerController.requestScormDir( activity.getDetailBean().getMy_id(), dirHandler);
			}
		}
	}
	
	private void requestSuccess() {
		chapterBeans= scromCategory.getList();
		
		// Each chapter is stamped with the course id from the activity's static categoryBean
		// before the adapter is built.
		for(DetailChapterBean chapterBean:chapterBeans){
			chapterBean.setCourse_id(CourseDetailActivity.categoryBean.getMy_id());
		}
		
		if(!ListUtils.isEmpty(chapterBeans)){
			if(!ListUtils.isEmpty(chapterBeans)){
				adapter=new DetailDirAdapter(mContext,chapterBeans,tabPagerController,this);
				listView.setAdapter(adapter);
				// The count is read right after a fresh adapter is set, when no group is expanded
				// yet, so it equals the number of chapters. The loop then opens each one.
				int groupCount = listView.getCount();
				listView.setGroupIndicator(null);
				for (int i=0; i<groupCount; i++) {
				    listView.expandGroup(i);
				}
				// Hiding the overlay is the last step, once the adapter is in place and every
				// group is expanded.
				promptView.getPromptView().setVisibility(View.GONE);
			}
			else{
				promptView.displayEmpty();
			}
		}else{
			promptView.displayEmpty();
		}
	}
	
	private Handler dirHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
		// Message codes: 1 shows the loading dialog and prompt, 3 carries the directory reply as a
		// String, and 4 and 7 both show the service error. Any other code is consumed with no
		// effect.
		switch (msg.what) {
		case 1:
			((CourseDetailActivity)activity).loadDialog.loadDialogShow();
			promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(R.color.white));
			promptView.displayLoad();
			break;
		case 3:
			((CourseDetailActivity)activity).loadDialog.loadDialogDismiss();
			// An empty reply shows the empty prompt and leaves scromCategory and the current list
			// as they were.
			String parserDir = (String)msg.obj;
			if(StringUtils.isEmpty(parserDir)){
				promptView.displayEmpty();
			}else{
				scromCategory= tabPagerController.parseScormDir(parserDir);
				// 目录回复带着课程考试状态：4 表示课程没有考试，其余时显示考试入口
				DetailExamView.hasCourseExam=!CourseDetailActivity.EXAM_STATUS_NOSUPPORT.equals(activity.getController().getTabBottomController().parseExamStatus(parserDir));
				// The exam view is shown only when apply status equals STUDY_STATUS_HASBUY. This
				// runs after hasCourseExam has been set from the same reply.
				if(activity.getDetailBean().getApply_status()==CourseDetailActivity.STUDY_STATUS_HASBUY) activity.getExamView().showView();
				requestSuccess();
			}
			break;
		case 4:
			((CourseDetailActivity)activity).loadDialog.loadDialogDismiss();
			promptView.displayServiceError();
			break;
		case 7:
			((CourseDetailActivity)activity).loadDialog.loadDialogDismiss();
			promptView.displayServiceError();
			break;
		}
		return true;
	}
	});

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		// Apply status 0 and 1 each toast a hint and stop, while any other status may play. A
		// repeat tap on the section already playing toggles pause or play through the video view
		// instead of restarting it.
		if(activity.getDetailBean().getApply_status()==0){
			ToastUtils.show(activity, activity.preStr(com.zalbetro.mlds.business.main.R.string.course_detail_study_noapplay_hint));
			return false;
		}else if(activity.getDetailBean().getApply_status()==1){
			ToastUtils.show(activity, activity.preStr(com.zalbetro.mlds.business.main.R.string.course_detail_study_nobuy_hint));
			return false;
		}else if(MP4PlayLayout.isPlayVedioNow && (groupPosition==current_groupPosition) && childPosition==current_childPosition){
			activity.getVedioView().setStopOrPlay();
			return false;
		}else{
			// Positions are stored before the lookup. If the lookup throws, for example on an
			// out-of-range child index, the stored positions point at the tapped item while the
			// beans keep their old values.
			try{
				this.current_groupPosition=groupPosition;
				this.current_childPosition=childPosition;
				
				chapterBean=chapterBeans.get(groupPosition);
				sectionBean = (DetailSectionBean) chapterBean.getItemlist().get(childPosition);
				
				//表示点击
				tabPagerController.studyCourse(chapterBean,sectionBean,false);
				// The adapter is marked as clicked and redrawn so its rows reflect the newly
				// chosen section.
				adapter.setHasClick(true);
				adapter.notifyDataSetChanged();
			}catch(Exception e){
				e.printStackTrace();
				ToastUtils.show(activity,ResourceUtils.getString(com.zalbetro.mlds.business.main.R.string.course_detail_fail_err_chapter));
				return false;
			}
			
			// The result is false on every path, whether playback starts, toggles or is refused.
			return false;
		}
	}
	public TabViewPagerController getTabPagerController(){
		return tabPagerController;
	}

	@Override
	public void updateView() {
		// The first call builds the view through initEvent. Later calls fetch the directory again
		// directly, without the network check that initEvent does.
		if(!isLoadData){
			initEvent();
		}else{
			tabPagerController.requestScormDir( activity.getDetailBean().getMy_id(), dirHandler);
		}
	}

	public int getCurrent_groupPosition() {
		return current_groupPosition;
	}

	public int getCurrent_childPosition() {
		return current_childPosition;
	}

	/**
	 * Moving the current position from outside changes which tap onChildClick treats as a repeat.
	 */
	public void setCurrent_groupPosition(int current_groupPosition) {
		this.current_groupPosition = current_groupPosition;
	}

	public void setCurrent_childPosition(int current_childPosition) {
		this.current_childPosition = current_childPosition;
	}

	public List<DetailChapterBean> getChapterBeans() {
		return chapterBeans;
	}

	public DetailDirAdapter getAdapter() {
		return adapter;
	}

	public DetailChapterBean getChapterBean() {
		return chapterBean;
	}

	public DetailSectionBean getSectionBean() {
		return sectionBean;
	}

	public void setChapterBean(DetailChapterBean chapterBean) {
		this.chapterBean = chapterBean;
	}

	public void setSectionBean(DetailSectionBean sectionBean) {
		this.sectionBean = sectionBean;
	}
}
