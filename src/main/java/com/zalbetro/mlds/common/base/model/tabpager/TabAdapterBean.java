/*
 * Carries the two inputs TabAdapter reads: the ViewGroup whose children act as tabs, and the
 * BaseTabImpl class names to create for them, matched by index.
 */
package com.zalbetro.mlds.common.base.model.tabpager;

import android.view.ViewGroup;

/**
 * TabAdapterBean类 TabAdapter参数封装类
 * 
 *
 */
public class TabAdapterBean {
	
	private ViewGroup tabParent;
	private String[] tabClassNames;
	
	/**
	 * Both values are stored as given.
	 */
	public TabAdapterBean(ViewGroup tabParent, String[] tabClassNames) {
		this.tabParent = tabParent;
		this.tabClassNames = tabClassNames;
	}

	/**
	 * @return tabParent
	 */
	public ViewGroup getTabParent() {
		return tabParent;
	}

	/**
	 * @param tabParent 要设置的 tabParent
	 */
	public void setTabParent(ViewGroup tabParent) {
		this.tabParent = tabParent;
	}

	/**
	 * @return tabClassNames
	 */
	public String[] getTabClassNames() {
		return tabClassNames;
	}

	/**
	 * @param tabClassNames 要设置的 tabClassNames
	 */
	public void setTabClassNames(String[] tabClassNames) {
		this.tabClassNames = tabClassNames;
	}

	
}
