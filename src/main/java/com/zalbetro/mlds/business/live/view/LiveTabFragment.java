/*
 * Hosts a two-page pager for live lists, with its tab strip hidden and titles taken from the
 * my_live_pager_tabs array. initView builds the adapter before BaseTabsPager is constructed, and
 * setAdapter returns that adapter. The adapter creates the page fragments lazily, caches them, and
 * stores them in the fragments array. The same array is passed to CarchPagerListener, so the
 * listener sees each page once it has been created.
 */
package com.zalbetro.mlds.business.live.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.live.base.BaseLiveFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.fragment.RefreshCarchFragment;
import com.zalbetro.mlds.common.base.view.pager.BaseTabsPager;
import com.zalbetro.mlds.common.base.view.pager.CarchPagerListener;
import com.zalbetro.mlds.common.base.view.pager.TabsPagerCallBack;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 我的tab页
 *
 */
public class LiveTabFragment extends BaseFragment implements TabsPagerCallBack {
    private View baseView;
    private LivePagerFragment livePagerFragment;
    private LiveHistoryPagerFragment historyPagerFragment;
    private String[] tabTitles;
    private TabsFragmentAdapter adapter;
    private RefreshCarchFragment[] fragments;

    public LiveTabFragment() {
        super();
    }
    
    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        baseView = InflaterUtils.inflater(inflater, R.layout.common_pager_sliding_tab_trisp);
        initView();
        
        // The array survives view recreation, so fragments that were already created stay in it
        // for the new listener.
        if (fragments == null) {
            fragments = new RefreshCarchFragment[2];
        }
        BaseTabsPager pager = new BaseTabsPager(baseView, this);
        pager.getTabStrip().setVisibility(View.GONE);
        // The listener holds this same array instance, which getItem fills in later as pages are
        // first requested.
        pager.setOnPageChangeListener(new CarchPagerListener(fragments));
        
        return baseView;
    }

    private void initView() {
        tabTitles = ResourceUtils.getStringArray(R.array.my_live_pager_tabs);
        adapter = new TabsFragmentAdapter(getChildFragmentManager(), tabTitles);
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return adapter;
    }

    public class TabsFragmentAdapter extends BaseFragmentPagerAdapter {

        public TabsFragmentAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        @Override
        public Fragment getItem(int posiotion) {
            BaseLiveFragment fragment = null;
            // Only positions 0 and 1 are handled, matching the two slots in fragments; any other
            // position returns null.
            switch (posiotion) {
            case 0:
                if (livePagerFragment == null) {
                    livePagerFragment = new LivePagerFragment();
                    // The array slot is written only when the fragment is first created; later
                    // calls reuse the cached instance.
                    fragments[0] = livePagerFragment;
                }
                fragment = livePagerFragment;
                break;

            case 1:
                if (historyPagerFragment == null) {
                    historyPagerFragment = new LiveHistoryPagerFragment();
                    fragments[1] = historyPagerFragment;
                }
                fragment = historyPagerFragment;
                break;
            }
            return fragment;
        }

    }

}
