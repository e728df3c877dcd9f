/*
 * Course section whose radio group switches between child fragments. The static fragmentPosition
 * lets other code choose the tab to select when this fragment is next shown. Activity results are
 * forwarded to the third child, and fragmentSwitchMehod calls clickFragmentMenthod on the child
 * that matches the given fragment.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.model.tabbottom.SimpleRadioGroup;

/**
 @ClassName: CourseFragment
 @Description: 课程
 */
public class CourseFragment extends SimpleFragment implements RadioGroupFragmentManager.FragmentsControlImpl{
	
	private SimpleRadioGroup mRadioGroup;
	public static int fragmentPosition=0;
	
	
	@Override
	public int getLayout() {
		return R.layout.course_fragment_mian;
	}
	
	@Override
	protected void initView() {
		mRadioGroup=	(SimpleRadioGroup) baseView.findViewById(R.id.rgCourse);
	}
	
	@Override
	protected void initEvent() {
		mRadioGroup.setFragment(this);	
		mRadioGroup.setCurrentItem(fragmentPosition);
	}
	

	@Override
	public void onHiddenChanged(boolean hidden) {
		// A nonzero preset is applied when the fragment is shown. Hiding it, or showing it with 0,
		// resets the preset: set 2, show, and tab 2 is selected; hide, and it becomes 0.
		if(!hidden&&fragmentPosition!=0){
			mRadioGroup.setCurrentItem(fragmentPosition);
		}else{
			fragmentPosition=0;
		}	
		super.onHiddenChanged(hidden);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果转交给第三个子页面处理
		try {
			// Index 2 is the third child. Any exception, such as having fewer children, is printed
			// and skipped, and the base class still gets the result.
			mRadioGroup.getFragments()[2].onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void fragmentSwitchMehod(Fragment currentfragment, String tagNames) {
		BaseFragment[] fragments=mRadioGroup.getFragments();
		for (Fragment fragment : fragments) {
			// The match is by identity, so only the exact fragment passed in runs its click
			// method; AllCourseFragment, for example, uses it to reload its directory.
			if(fragment==currentfragment){
				((SimpleFragment)fragment).clickFragmentMenthod();
			}
		}	
	}

}
