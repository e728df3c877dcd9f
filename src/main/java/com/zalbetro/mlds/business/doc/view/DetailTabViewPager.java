/*
 * Two-tab pager for the document detail screen, whose tabs are keyed by the class names of
 * DetailBriefView and DetailDisView. Selecting a page reveals the bottom action bar and recolours
 * the tab labels from the skin resources.
 */
package com.zalbetro.mlds.business.doc.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.model.tabpager.TabViewPager;
import com.zalbetro.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.zalbetro.mlds.common.utils.CPResourceUtil;

/***
 * 课件详情 Tab页
 */
public class DetailTabViewPager extends TabViewPager {
	private DocDetailActivity activity;
	
	public DetailTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof DocDetailActivity){
			activity = (DocDetailActivity) context;
		}
	}

	@Override
	protected int getTabChildLayout() {
		return R.layout.doc_view_detail_tab;
	}

	@Override
	protected ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return new SimplePagerChangelListener(){
			@Override
			public void onPageSelected(int position) {
				// The bottom bar starts invisible, so the first page selection is what shows it.
				activity.getTabBottomView().setVisibility(View.VISIBLE);
				int i = 0;
				// Assumes tabChildViews are TextViews in tab order: the one whose index equals
				// position gets the pressed colour, the rest the normal one.
				for (View view : tabChildViews) {
					if (i == position) {
						((TextView) view).setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getColorId("tab_menu_pre_color")));
					} else {
						((TextView) view).setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getColorId("tab_menu_nor_color")));
					}
					i++;
				}
			};
		};
	}

	@Override
	protected String[] getTabFlags() {
		return new String[]{DetailBriefView.class.getName(),DetailDisView.class.getName()};
	}

	/**
	 * Maps a tag to its index in getTabFlags, 0 or 1; unknown tags do nothing.
	 */
	public void updateTabView(String tag) {
		if(tag.equals(DetailBriefView.class.getName())){
			updateTabView(0);
		}else if(tag.equals(DetailDisView.class.getName())){
			updateTabView(1);
		}
	}
}
