/*
 * Adapts a course catalog to an ExpandableListView, with each DetailChapterBean as a group and the
 * sections in its item list as children. A chapter with exactly one section is drawn and played as
 * a single row in the group view, and its child row hides its header. A chapter with zero or
 * several sections is drawn as a folder whose children carry the sections. Selection is shared
 * with DetailDirView: a click on a single-section group writes the current group and child
 * positions and beans there, starts study through the host activity's controller, sets hasClick
 * and redraws. Rows are highlighted only when hasClick is set and the positions match. The context
 * passed in must be a CourseDetailActivity.
 */
package com.zalbetro.mlds.business.course.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.course.bean.DetailChapterBean;
import com.zalbetro.mlds.business.course.bean.DetailSectionBean;
import com.zalbetro.mlds.business.course.controller.CourseStudyController;
import com.zalbetro.mlds.business.course.controller.TabViewPagerController;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.course.view.DetailDirView;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.model.media.MP4PlayLayout;
import com.zalbetro.mlds.common.utils.DisplayUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.List;

/**
 * 课程目录adapter
 */
@SuppressWarnings("rawtypes")
public class DetailDirAdapter extends BaseExpandableListAdapter {

	/**
	 * Both row layouts are inflated through this inflater with no parent.
	 */
	private LayoutInflater inflater;

	/**
	 * 
	 * activity 宿主Act
	 */
	private CourseDetailActivity activity;

	/**
	 * 
	 * scormitemList 课程目录的数据源
	 */
	private List<DetailChapterBean> scormitemList;
	
	/** 点击的状态 **/
	private boolean hasClick;

	/**
	 * This view holds the current group and child positions read for highlighting and written on
	 * group clicks.
	 */
	private DetailDirView dirView;

	/**
	 * The context is cast to CourseDetailActivity, so any other context throws ClassCastException
	 * here.
	 */
	public DetailDirAdapter(Context context,
			List<DetailChapterBean> scormitemList,
			TabViewPagerController tabPagerController, DetailDirView dirView) {
		this.activity = (CourseDetailActivity) context;
		this.scormitemList = scormitemList;
		this.dirView = dirView;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * This throws for positions outside the chapter list or outside that chapter's item list.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return scormitemList.get(groupPosition).getItemlist().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Every visibility, colour, background, padding and height below is set on each bind, so a
		// recycled row keeps no state from its previous position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_view_detail_dir_section,
					null);
		}

		RelativeLayout sectionLayout = (RelativeLayout) convertView
				.findViewById(R.id.sectionLayout);
		TextView textSection = (TextView) convertView
				.findViewById(R.id.course_sub_dir_jie);// 节
		TextView sectionTime = (TextView) convertView
				.findViewById(R.id.course_sub_dir_time);// 时长
		TextView sectionName = (TextView) convertView
				.findViewById(R.id.course_sub_dir_title);// 节题目
		
		ImageView imageIcon = (ImageView) convertView.findViewById(R.id.image_icon);

		final int sectionSizes = scormitemList.get(groupPosition).getItemlist()
				.size();

		DetailSectionBean sectionBean = (DetailSectionBean) getChild(
				groupPosition, childPosition);
		// The section number is 1-based and replaces "%s" in the resource text, so childPosition 2
		// shows 3.
		final int Section = childPosition + 1;
		
		// A duration of "0分钟" hides the time with INVISIBLE, which keeps its space in the row.
		if(sectionBean.getParam_string().equals("0分钟")){
			sectionTime.setVisibility(View.INVISIBLE);
		}else{
			sectionTime.setVisibility(View.VISIBLE);
			sectionTime.setText(sectionBean
					.getParam_string());// 时间
		}
		
		sectionName.setText(sectionBean.getTitle());// 题目
		textSection.setText(ResourceUtils.getString(
				R.string.course_detail_tab_dir_section).replace("%s",
				String.valueOf(Section)));// 节

		// A row is highlighted only after setHasClick(true) and only when both its group and child
		// positions equal the ones stored in dirView.
		if(hasClick && dirView.getCurrent_groupPosition() == groupPosition && dirView.getCurrent_childPosition() == childPosition){
			sectionTime.setTextColor(ResourceUtils.getColor(R.color.course_detail_tabviewpager_txt));
			sectionName.setTextColor(ResourceUtils.getColor(R.color.course_detail_tabviewpager_txt));
			textSection.setTextColor(ResourceUtils.getColor(R.color.course_detail_tabviewpager_txt));
		}else{
			sectionTime.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			sectionName.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			textSection.setTextColor(ResourceUtils.getColor(R.color.brief_color));
		}

		// A completed or passed lesson gets the play_pre icon and any other status gets play_nor.
		// The status must not be null.
		if (sectionBean.getLesson_status().equals(CourseStudyController.completed) || sectionBean.getLesson_status().equals(CourseStudyController.passed)) {
			imageIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.course_icon_play_pre));
		} else {
			imageIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.course_icon_play_nor));
		}

		// In a single-section chapter the group row already shows the section, so the child's
		// sectionLayout height is set to 0.
		if (sectionSizes == 1) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sectionLayout
					.getLayoutParams();
			layoutParams.height = 0;
			sectionLayout.setLayoutParams(layoutParams);
			
			convertView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_sub_bg));
			
			convertView.setPadding(0, 0, 0, 0);

		} else {

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sectionLayout
					.getLayoutParams();
			// With several sections, the header is 25dp tall. The last child gets the
			// course_sub_bg background and 10dp bottom padding, and the other children get white
			// and 5dp.
			layoutParams.height = DisplayUtils.dip2px(activity, 25);
			sectionLayout.setLayoutParams(layoutParams);
			if(childPosition == sectionSizes - 1){
				convertView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_sub_bg));
				convertView.setPadding(0, DisplayUtils.dip2px(activity, 5), 0, DisplayUtils.dip2px(activity, 10));
			}else{
				convertView.setBackgroundColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
				convertView.setPadding(0, DisplayUtils.dip2px(activity, 5), 0, DisplayUtils.dip2px(activity, 5));
			}
			
		}

		return convertView;
	}

	/**
	 * Any exception, such as a missing item list or a bad index, yields 0 children for that group.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int size;
		try {
			size = scormitemList.get(groupPosition).getItemlist().size();
		} catch (Exception e) {
			e.printStackTrace();
			size = 0;
		}

		return size;
	}

	/**
	 * With one view type per group and getGroupType returning the position, a group view is only
	 * recycled into the same position.
	 */
	@Override
	public int getGroupTypeCount() {
		return scormitemList.size();
	}

	@Override
	public int getGroupType(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return scormitemList;
	}

	@Override
	public int getGroupCount() {
		return scormitemList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// An exception anywhere in binding is printed and convertView is returned as far as it was
		// bound.
		try {

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.course_view_detail_dir_chapter,
						null);
			}

			RelativeLayout sectionLayout = (RelativeLayout) convertView.findViewById(R.id.sectionLayout);

			TextView textChapter = (TextView) convertView.findViewById(R.id.course_group_dir_zhang);// 章
			TextView chapterTitle = (TextView) convertView.findViewById(R.id.course_group_dir_title);// 章题目
			ImageView imageIcon = (ImageView) convertView.findViewById(R.id.image_icon);
			TextView sectionTime = (TextView) convertView.findViewById(R.id.course_sub_dir_time);

			DetailChapterBean mObject = scormitemList.get(groupPosition);
			// The first section is read only when the item list is not empty.
			final int sectionSizes = mObject.getItemlist().size();
			final DetailSectionBean sectionBean = sectionSizes > 0 ? (DetailSectionBean) mObject.getItemlist().get(0) : null;
			// A multi-section or empty chapter is drawn as a folder with the catalog icon and no
			// duration. A single-section chapter binds its only section's icon, duration and
			// highlight directly.
			if (sectionSizes != 1) {
				imageIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.course_icon_catalog));
				sectionTime.setVisibility(View.GONE);
				// The folder style uses course_sub_bg with 8dp bottom padding on both the layout
				// and the icon.
				sectionLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_sub_bg));
				sectionLayout.setPadding(0, 0, 0, DisplayUtils.dip2px(activity, 8));
				imageIcon.setPadding(0, 0, 0, DisplayUtils.dip2px(activity, 8));
				convertView.setPadding(0, DisplayUtils.dip2px(activity, 8), 0, 0);
			} else {
				// sectionBean is not null here because sectionSizes is exactly 1.
				if (sectionBean.getLesson_status().equals(CourseStudyController.completed) || sectionBean.getLesson_status().equals(CourseStudyController.passed)) {
					imageIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.course_icon_play_pre));
				} else {
					imageIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.course_icon_play_nor));
				}
				
				if(sectionBean.getParam_string().equals("0分钟")){
					sectionTime.setVisibility(View.INVISIBLE);
				}else{
					sectionTime.setVisibility(View.VISIBLE);
					sectionTime.setText(sectionBean.getParam_string());// 时间
				}
				
				// A single-section chapter's only child is position 0, so the highlight checks
				// child 0.
				if(hasClick && dirView.getCurrent_groupPosition() == groupPosition && dirView.getCurrent_childPosition() == 0){
					sectionTime.setTextColor(ResourceUtils.getColor(R.color.course_detail_tabviewpager_txt));
					textChapter.setTextColor(ResourceUtils.getColor(R.color.course_detail_tabviewpager_txt));
					chapterTitle.setTextColor(ResourceUtils.getColor(R.color.course_detail_tabviewpager_txt));
				}else{
					sectionTime.setTextColor(ResourceUtils.getColor(R.color.brief_color));
					// When not highlighted, the chapter texts use title_color while the duration
					// keeps brief_color.
					textChapter.setTextColor(ResourceUtils.getColor(R.color.title_color));
					chapterTitle.setTextColor(ResourceUtils.getColor(R.color.title_color));
				}
				
				sectionLayout.setBackgroundColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
				sectionLayout.setPadding(0, 0, 0, 0);
				imageIcon.setPadding(0, 0, 0, 0);
				convertView.setPadding(0, DisplayUtils.dip2px(activity, 8), 0, 0);
			}

			// The inner try lets a failing title or number still reach the click listener below.
			try {
				String name = mObject.getName();// title名称
				chapterTitle.setText(name);

				// The chapter number is 1-based, so groupPosition 0 shows 1 in place of "%s".
				final int Chapter = groupPosition + 1;
				textChapter.setText(ResourceUtils.getString(R.string.course_detail_tab_dir_chapter).replace("%s", String.valueOf(Chapter)));// 章
			} catch (Exception e) {
				e.printStackTrace();

			}

			// A new listener is set on each bind, so a recycled view always acts for its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only a single-section chapter reacts to the click. Folders do nothing here.
					if (sectionSizes == 1) {

						// 是否报名或支付
						if (activity.getDetailBean().getApply_status() == 0) {
							ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noapplay_hint));
						} else if (activity.getDetailBean().getApply_status() == 1) {
							ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_nobuy_hint));
						} else if (MP4PlayLayout.isPlayVedioNow
								&& groupPosition == dirView
										.getCurrent_groupPosition()
								&& dirView.getCurrent_childPosition() == 0) {
							activity.getVedioView().setStopOrPlay();
						} else {

							try {
								// The order matters: the chapter bean is read from dirView's list
								// by the new position, and the section bean is then read from that
								// chapter. If a step throws, the positions already written stay
								// changed and the chapter-error toast shows.
								dirView.setCurrent_groupPosition(groupPosition);// 更改记录
								dirView.setCurrent_childPosition(0);// 更改记录
								dirView.setChapterBean((DetailChapterBean) dirView.getChapterBeans().get(groupPosition));// 更改记录
								dirView.setSectionBean((DetailSectionBean) dirView.getChapterBean().getItemlist().get(0));// 更改记录
								activity.getController().getTabPagerController().studyCourse(dirView.getChapterBean(), dirView.getSectionBean(),false);
								// The redraw comes after hasClick is set, so the new selection is
								// highlighted.
								dirView.getAdapter().setHasClick(true);
								dirView.getAdapter().notifyDataSetChanged();

							} catch (Exception e) {
								e.printStackTrace();
								ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
							}
						}
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;

	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	/**
	 * This always reports non-empty, even when there are no chapters.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * This only sets the flag. The caller must call notifyDataSetChanged for the highlight to
	 * appear.
	 */
	public void setHasClick(boolean hasClick) {
		this.hasClick = hasClick;
	}

}
