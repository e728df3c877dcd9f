/*
 * Hosts the document section's radio-group tabs and selects a tab from the static
 * fragmentPosition, which other code can set before this fragment is shown. initView finds the
 * group, and initEvent gives it this fragment and moves it to fragmentPosition.
 */
package com.zalbetro.mlds.business.doc.view;

import android.support.v4.app.Fragment;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.model.tabbottom.SimpleRadioGroup;

/**
 * 
 * @ClassName: DocFragment
 * @Description: 学习资料主Fragment
 */
public class DocFragment extends SimpleFragment implements RadioGroupFragmentManager.FragmentsControlImpl {

    private SimpleRadioGroup mRadioGroup;
    public static int fragmentPosition;
    
    @Override
    public int getLayout() {
        return R.layout.doc_fragment_mian;
    }

    @Override
    protected void initView() {
        mRadioGroup = (SimpleRadioGroup)baseView.findViewById(R.id.rgDoc);
    }

    @Override
    protected void initEvent() {
        mRadioGroup.setFragment(this);
        mRadioGroup.setCurrentItem(fragmentPosition);
    }

    @Override
    public void fragmentSwitchMehod(Fragment currentfragment, String tagName) { // 切换fragment方法
        // Finds the group's fragment that is the same object as currentfragment and calls
        // clickFragmentMenthod on it. That fragment must be a SimpleFragment, or the cast fails.
        for (BaseFragment fragment : mRadioGroup.getFragments()) {
            if (fragment == currentfragment) {
                ((SimpleFragment) fragment).clickFragmentMenthod();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When shown with a nonzero position, that tab is selected. In every other case, hiding
        // included, the position is reset to 0 so a stale request is not applied again.
        if (!hidden && fragmentPosition != 0) {
            mRadioGroup.setCurrentItem(fragmentPosition);
        } else {
            fragmentPosition = 0;
        }
        super.onHiddenChanged(hidden);
    }
}
