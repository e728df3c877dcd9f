/*
 * Builds the collection page as tabs: it finds the SimpleRadioGroup in the fragment's view, lets
 * it set up its fragments, and only then selects the first tab.
 */
package com.zalbetro.mlds.business.person.view;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.model.tabbottom.SimpleRadioGroup;

public class PersonCollectFragment extends SimpleFragment {

    private SimpleRadioGroup mRadioGroup;
    @Override
    public int getLayout() {
        return R.layout.person_collect_fragment;
    }

    @Override
    protected void initView() {
        mRadioGroup = (SimpleRadioGroup) baseView.findViewById(R.id.rgPersonCollect);
    }

    @Override
    protected void initEvent() {
        mRadioGroup.setFragment();
        mRadioGroup.setCurrentItem(0);
    }
}
