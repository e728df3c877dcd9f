/*
 * A pager adapter with one page per child of a tab strip. Each page is built eagerly from a
 * BaseTabImpl created by reflection. A click on a strip child calls
 * TabAdapterImpl.setViewPagerItem with that child's index and then runs that tab's initEvent.
 * Pages are added to and removed from the ViewPager by position.
 */
package com.zalbetro.mlds.common.base.model.tabpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalbetro.mlds.common.base.view.layout.BaseTabImpl;
import com.zalbetro.mlds.common.utils.JavaReflectUtils;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends PagerAdapter {

	private List<View> tabViews = new ArrayList<View>();
	private List<View> pagerViews = new ArrayList<View>();
	private List<BaseTabImpl> tabImpls = new ArrayList<BaseTabImpl>();

	private TabAdapterImpl adapterImpl;

	public TabAdapter(Context context, TabAdapterImpl adapterImpl,
			TabAdapterBean adapterBean) {
		this.adapterImpl = adapterImpl;
		
		// Strip children and tabClassNames are matched by index, so the name array needs at least
		// as many entries as the strip has children.
		for (int i = 0; i < adapterBean.getTabParent()
				.getChildCount(); i++) {
			adapterBean.getTabParent().getChildAt(i)
					.setOnClickListener(new TabOnClickListener(i));
			tabViews.add(adapterBean.getTabParent().getChildAt(i));

			BaseTabImpl tabImpl = (BaseTabImpl) JavaReflectUtils
					.createInstance(adapterBean.getTabClassNames()[i]);
			tabImpl.setTag(adapterBean.getTabClassNames()[i]);
			tabImpls.add(tabImpl);

			pagerViews.add(tabImpl.loadView(context));
		}
		// Ends construction by clicking the first child, which selects page 0 and runs its
		// initEvent. This needs at least one child.
		tabViews.get(0).performClick();
	}

	/**
	 * The click comes first so that the pager switches and initEvent runs, and then the tab is
	 * refreshed.
	 */
	public void updateTabImpls(int item) {
		tabViews.get(item).performClick();
		tabImpls.get(item).updateView();
	}
	public void updateTabImplsNoClick(int item) {
		tabImpls.get(item).updateView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's view is also its key object, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * pagerViews keeps the view after removal, so re-instantiating a position adds back the same
	 * view.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pagerViews.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(pagerViews.get(position));

		return pagerViews.get(position);
	}

	@Override
	public int getCount() {
		return pagerViews.size();
	}

	public List<BaseTabImpl> getBaseTabImpl() {
		return tabImpls;
	}

	private class TabOnClickListener implements View.OnClickListener {

		private int item;

		public TabOnClickListener(int item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			adapterImpl.setViewPagerItem(item);
			tabImpls.get(item).initEvent();
		}
	}

	public static interface TabAdapterImpl {
		void setViewPagerItem(int item);
	}

}
