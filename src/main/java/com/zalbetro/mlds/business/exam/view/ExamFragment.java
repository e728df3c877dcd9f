/*
 * Hosts a bottom radio group: initView finds it in the layout, and initEvent has it set up its
 * fragments before selecting item 0.
 */
package com.zalbetro.mlds.business.exam.view;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.model.tabbottom.SimpleRadioGroup;

public class ExamFragment extends SimpleFragment {

	private SimpleRadioGroup mRadioGroup;

	@Override
	public int getLayout() {
		return R.layout.exam_fragment_mian;
	}

	@Override
	protected void initView() {
		mRadioGroup = (SimpleRadioGroup) baseView.findViewById(R.id.rgExam);
	}

	@Override
	protected void initEvent() {
		mRadioGroup.setFragment();
		mRadioGroup.setCurrentItem(0);
	}
}
