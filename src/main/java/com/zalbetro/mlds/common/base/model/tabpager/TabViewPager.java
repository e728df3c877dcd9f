/*
 * An abstract vertical layout that pairs a tab strip with a CustomViewPager. The constructor
 * inflates a fixed frame layout, then inflates the subclass's tab layout into the strip and
 * records the strip's children. showView builds a TabAdapter from the strip and the class names
 * from getTabFlags. It attaches the adapter to the pager and sets the page-change listener. The
 * adapter calls setViewPagerItem back when a tab is clicked. Subclasses can override
 * getOnPageChangeListener.
 */
package com.zalbetro.mlds.common.base.model.tabpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.view.layout.BaseTabImpl;
import com.zalbetro.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.zalbetro.mlds.common.myview.viewpager.CustomViewPager;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TabViewPager.java ViewPager切换
 * <p/>
 * 继承LinearLayout实现
 */
public abstract class TabViewPager extends LinearLayout implements TabAdapter.TabAdapterImpl{
	protected Context mContext;

	protected LinearLayout layTab;
	protected CustomViewPager layViewPager;
	protected LayoutInflater inflater;

	protected List<View> tabChildViews;
	protected TabAdapter tabAdapter;

	public TabViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.common_tab_with_viewpager, this, true);

		// These ids must exist in common_tab_with_viewpager; otherwise findViewById returns null.
		layTab = (LinearLayout) findViewById(R.id.layTab);
		layViewPager = (CustomViewPager) findViewById(R.id.layViewPager);

		tabChildViews = new ArrayList<View>();
		// With attachToRoot true, inflate returns the root it attached to. So tabLayout is layTab
		// itself, and the loop records all of layTab's children.
		LinearLayout tabLayout = (LinearLayout) inflater
                .inflate(getTabChildLayout(), layTab, true);
        // An empty strip leaves tabChildViews as an empty list.
        if(null==tabLayout||tabLayout.getChildCount()<=0){
            return;
        }
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View view = tabLayout.getChildAt(i);
			tabChildViews.add(view);
		}
	}

	public void showView() {
		// Each call creates a new adapter and new tab objects, which replace any earlier ones.
		tabAdapter = new TabAdapter(mContext, this, new TabAdapterBean(layTab,
				getTabFlags()));

		layViewPager.setAdapter(tabAdapter);
		layViewPager.setOnPageChangeListener(getOnPageChangeListener());
	}

	public void updateTabView(int item) {
		if (tabAdapter != null) {
			tabAdapter.updateTabImpls(item);
		}
	}

	@Override
	public void setViewPagerItem(int item) {
		if (layViewPager != null) {
			layViewPager.setCurrentItem(item);
		}
		// The keyboard is hidden on every tab switch, including when layViewPager is null.
		InputMethodManagerUtils.hideSoftInput(mContext, layViewPager);
	}
	/**
	 * Returns null until showView has created the adapter.
	 */
	protected BaseTabImpl getTabView(int location) {
		return tabAdapter != null ? tabAdapter.getBaseTabImpl().get(location)
				: null;
	}

	protected ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return new SimplePagerChangelListener();
	}

	protected abstract int getTabChildLayout();

	protected abstract String[] getTabFlags();
}
