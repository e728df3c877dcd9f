/*
 * Fragment base that inflates the layout given by getLayout into baseView and then calls initView
 * followed by initEvent, so controls found in initView are ready when events are wired. It logs
 * page start and end under its own simple class name and carries a tag string that tells instances
 * of the same class apart.
 */
package com.zalbetro.mlds.common.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 简单Fragment：onCreateView里按getLayout加载布局到baseView，再依次调用initView、initEvent。
 * fragTag由SimpleRadioGroup或SimpleFragmentPagerAdapter设置，子类用它区分同一个类的不同列表。
 */
public abstract class SimpleFragment extends RefreshCarchFragment {

	protected View baseView;
	private String fragTag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		baseView = inflater.inflate(getLayout(), container, false);
		initView();
		initEvent();
		return baseView;
	}

	public abstract int getLayout();

	/**
	 * 查找控件，在initEvent之前调用
	 */
	protected void initView() {
	}

	protected abstract void initEvent();

	/**
	 * 所在的RadioGroup切换到本页时调用（见RadioGroupFragmentManager.FragmentsControlImpl），需要时重写
	 */
	public void clickFragmentMenthod() {
	}

	public String getFragTag() {
		// An unset tag reads as an empty string, so comparisons with it need no null check.
		return fragTag == null ? "" : fragTag;
	}

	public void setFragTag(String fragTag) {
		this.fragTag = fragTag;
	}

	public TextView getTextView(int id) {
		// These finders search baseView, so they work only after onCreateView has set it.
		return (TextView) baseView.findViewById(id);
	}

	public EditText getEditText(int id) {
		return (EditText) baseView.findViewById(id);
	}

	public Button getButton(int id) {
		return (Button) baseView.findViewById(id);
	}

	public String preStr(int id) {
		return ResourceUtils.getString(id);
	}

	@Override
	public String setMobclickAgentName() {
		return getClass().getSimpleName();
	}
}
