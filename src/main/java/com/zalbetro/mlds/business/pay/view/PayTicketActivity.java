/*
 * Shows a tabbed invoice screen whose fragments come from a SimpleFragmentPagerAdapter. That
 * adapter is built from this package's name and three array resources, for tab titles, classes and
 * tags. BaseTabsPager gets this activity as its TabsPagerCallBack, and setAdapter returns the same
 * adapter. A page listener hides input on the history fragment at index 1 and refreshes the
 * make-out fragment at index 0 whenever either page is selected.
 */
package com.zalbetro.mlds.business.pay.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.zalbetro.mlds.common.base.view.pager.BaseTabsPager;
import com.zalbetro.mlds.common.base.view.pager.TabsPagerCallBack;

public class PayTicketActivity extends SimpleActivity implements TabsPagerCallBack {

	public SimpleFragmentPagerAdapter tabAdapter;// fragment适配器
	/**
	 * Created in initEvent and exposed through getTabPager.
	 */
	BaseTabsPager tabsPager;// 标签页控件

	@Override
	protected void initView() {
		super.initView();
		((TextView)findViewById(R.id.common_activity_title_textview)).setText(getString(R.string.person_mycount_make_ticket_title));
		
		((ImageView)findViewById(R.id.common_activity_backImage)).setOnClickListener(this);;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			finish();
			break;
		}
	}
	

	@Override
	protected void initEvent() {
		tabAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), new SimpleTabBean(
				this.getClass().getPackage().getName(), R.array.ticket_fragment_tabs, R.array.ticket_fragment_class,
				R.array.ticket_fragment_tag));
		// tabAdapter is assigned on the line above, so setAdapter returns a built adapter if the
		// pager asks for it here.
		tabsPager = new BaseTabsPager(baseView, this);
		tabsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Index 1 is cast to TicketHistoryFragment only after a null check. Index 0 is
				// cast to MakeOutTicketFragment and refreshed directly, so that fragment must
				// already exist when its page is selected.
				if ((position == 1)) {
					if (tabAdapter.getFragments()[position]!=null) {
						((TicketHistoryFragment)tabAdapter.getFragments()[position]).hideInput();
					}
				}else if(position == 0){
					((MakeOutTicketFragment)tabAdapter.getFragments()[position]).refrash();
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	@Override
	public int getLayout() {
		return R.layout.pay_activity_ticket;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}
	
	public BaseTabsPager getTabPager() {
		return tabsPager;
	}
}
