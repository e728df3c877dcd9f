/*
 * Holds tab configuration built from string-array resource ids: a package name plus, for each tab,
 * a title, a fragment class name and a tag. These are read by index.
 */
package com.zalbetro.mlds.common.base.model.tabfragment;

import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * Tab的实体Bean。
 */
public class SimpleTabBean {

	/** 包名 **/
	private String packageName;
	/** 类名 **/
	private String[] classFragments;
	/** TabTitle名称  **/
	private StringBuffer[] tabTitles;
	/** 静态tag。 需唯一指定一个。例如HomeFragment的tag**/
	private String[] tagNames;

	public SimpleTabBean(String packageName, int tabTitles, int classFragments,int tagName) {
		this.packageName = packageName;

		// Each title is copied into its own StringBuffer, and getPageTitle returns these objects
		// directly.
		String[] strings = ResourceUtils.getStringArray(tabTitles);
		this.tabTitles = new StringBuffer[strings.length];
		for(int i = 0;i < strings.length;i++){
			this.tabTitles[i] = new StringBuffer(strings[i]);
		}

		this.classFragments = ResourceUtils.getStringArray(classFragments);
		this.tagNames = ResourceUtils.getStringArray(tagName);
	}

	public String getPackageName() {
		return packageName;
	}

	public StringBuffer[] getTabTitles() {
		return tabTitles;
	}

	public String[] getClassFragments() {
		return classFragments;
	}

	public String[] getTagNames() {
		return tagNames;
	}
}
