/*
 * Holds one side-menu entry. The title is fixed at construction, but setIcon can swap the icon
 * resource afterwards.
 */
package com.zalbetro.mlds.business.main.bean;

/**
 * 侧滑菜单项实体类
 */
public class MenuBean {

	private String title;// 菜单名称
	private int icon;// 图标资源id

	public MenuBean(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

}
