/*
 * Turns a RadioGroup whose children are SimpleRadioButtons into a fragment switcher.
 * setFragment(manager) copies each button's class name, package flag and tag. It then installs a
 * checked-change listener that creates the checked tab's fragment by reflection, caches it and
 * passes it to a RadioGroupFragmentManager. The other two overloads build that manager from the
 * activity's support FragmentManager, so the context must be a FragmentActivity. Fragments and the
 * listener exist only after a setFragment call.
 */
package com.zalbetro.mlds.common.base.model.tabbottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.utils.JavaReflectUtils;

/**
 * 自定义底部RadioGroup。
 * 
 * 
 */
public class SimpleRadioGroup extends RadioGroup {
	private String fragLayoutId;
	private String packageName;
	private BaseFragment[] fragments;
	private Context mContext;

	public SimpleRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleRadioGroupAttrs);
		if (mArray != null) {
			fragLayoutId = mArray.getString(3);
			packageName = mArray.getString(4);
			mArray.recycle();
		}
	}

	public void setFragment() {
		// The container id is stored as the name of a field in R$id and looked up by reflection.
		// If the lookup returns null, no manager is built and no listener is installed.
		Object filedValue = JavaReflectUtils.getStaticFieldValue("com.zalbetro.mlds.business.main.R$id", fragLayoutId);
		if (filedValue != null) {
			int resoureId = (Integer) filedValue;
			RadioGroupFragmentManager mRGFM = new RadioGroupFragmentManager(((FragmentActivity) mContext)
					.getSupportFragmentManager(), resoureId);
			setFragment(mRGFM);
		}
	}

	public void setFragment(RadioGroupFragmentManager.FragmentsControlImpl fragmentsControlImpl) {
		Object filedValue = JavaReflectUtils.getStaticFieldValue("com.zalbetro.mlds.business.main.R$id", fragLayoutId);
		if (filedValue != null) {
			int resoureId = (Integer) filedValue;
			RadioGroupFragmentManager mRGFM = new RadioGroupFragmentManager(((FragmentActivity) mContext)
					.getSupportFragmentManager(), resoureId, fragmentsControlImpl);
			setFragment(mRGFM);
		}
	}

	public void setFragment(final RadioGroupFragmentManager manager) {

		// Child attributes are copied into arrays once, indexed by child position, so the listener
		// uses the children present at this call. Every child is cast to SimpleRadioButton.
		final int[] ids = new int[getChildCount()];
		final String[] classNames = new String[getChildCount()];
		final boolean[] hasPackage = new boolean[getChildCount()];
		final String[] tagNames = new String[getChildCount()];
		fragments = new BaseFragment[getChildCount()];

		for (int i = 0; i < getChildCount(); i++) {
			ids[i] = getChildAt(i).getId();
			hasPackage[i] = ((SimpleRadioButton) getChildAt(i)).isHasPackage();
			classNames[i] = ((SimpleRadioButton) getChildAt(i)).getClassName();
			tagNames[i] = ((SimpleRadioButton) getChildAt(i)).getTagName();
		}

		setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Finds the child index of the checked id. For example, ids {10, 20, 30} with
				// checkedId 30 give position 2.
				int position = 0;
				for(int id : ids){
					if(id == checkedId){
						break;
					}else{
						position++;
					}
				}
				BaseFragment fragment;
				// A fragment is created only the first time its tab is checked and is reused
				// afterwards. When hasPackage is true the class name is a full name; otherwise it
				// is joined with the group's packageName attribute.
				if (fragments[position] == null) {
					if(hasPackage[position]){
						fragment = (BaseFragment) JavaReflectUtils.createInstance(classNames[position]);
					}else{
						fragment = (BaseFragment) JavaReflectUtils.createInstance(packageName, classNames[position]);
					}
					if(fragment instanceof SimpleFragment){
						((SimpleFragment)fragment).setFragTag(tagNames[position]);
					}
					fragments[position] = fragment;
				}else{
					fragment = fragments[position];
				}
				manager.switchFragments(fragment,tagNames[position]);
			}
		});
	}

	/**
	 * Clicks the child at the given index, which checks it and so fires the listener. Indexes
	 * outside 0 to childCount-1 are ignored.
	 */
	public void setCurrentItem(int position) {
		if (position >= 0 && position < getChildCount()) {
			if (getChildAt(position) != null) {
				getChildAt(position).performClick();
			}
		}
	}
	/**
	 * This is null until setFragment(manager) runs. Entries stay null for tabs that were never
	 * checked.
	 */
	public BaseFragment[] getFragments() {
		return fragments;
	}
}
