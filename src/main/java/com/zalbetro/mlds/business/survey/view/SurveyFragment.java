/*
 * Builds a tabbed pager of survey list fragments. Their titles, classes and tags come from three
 * array resources, resolved against this package. The tab adapter is created in initEvent and
 * handed to BaseTabsPager through setAdapter, and page changes go to a CarchPagerListener over the
 * same fragments.
 */
package com.zalbetro.mlds.business.survey.view;

import android.content.Intent;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.zalbetro.mlds.common.base.view.pager.BaseTabsPager;
import com.zalbetro.mlds.common.base.view.pager.CarchPagerListener;
import com.zalbetro.mlds.common.base.view.pager.TabsPagerCallBack;

/**
 * @description： 调查 列表
 */
public class SurveyFragment extends SimpleFragment implements TabsPagerCallBack {

    private SimpleFragmentPagerAdapter tabAdapter;

    @Override public int getLayout() {
        return R.layout.common_pager_sliding_tab_trisp;
    }

    @Override protected void initEvent() {
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
            new SimpleTabBean(this.getClass().getPackage().getName(), R.array.survey_all_fragment_tabs, R.array.survey_all_fragment_class,
                R.array.survey_all_fragment_tag));
        new BaseTabsPager(baseView, this).setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
    }

    @Override public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //tab下fragment不能走此方法，需要单独执行
        if (null != tabAdapter && tabAdapter.getFragments().length > 0) {
            try {
                tabAdapter.getFragments()[0].onActivityResult(requestCode, resultCode, data);
                tabAdapter.getFragments()[1].onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
