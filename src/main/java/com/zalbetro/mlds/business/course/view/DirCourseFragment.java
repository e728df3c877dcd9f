/*
 * Fragment that only shows the common empty layout; initEvent registers nothing.
 */
package com.zalbetro.mlds.business.course.view;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;

public class DirCourseFragment extends SimpleFragment {
    @Override
    public int getLayout() {
        return R.layout.common_fragment_empty;
    }

    @Override
    protected void initEvent() {

    }
}
