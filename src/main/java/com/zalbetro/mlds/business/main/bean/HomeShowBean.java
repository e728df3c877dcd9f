/*
 * Holds one home grid cell: a title plus the resource names of its icon and background. All values
 * are set in the constructor and there are no setters, so each instance is fixed once built.
 */
package com.zalbetro.mlds.business.main.bean;

/**
 * 首页模块格子实体类，图片用资源名称保存，显示时按当前皮肤查找
 */
public class HomeShowBean {

	private String title;// 模块名称
	private String imageName;// 图标资源名
	private String imageBgName;// 背景资源名

	public HomeShowBean(String title, String imageName, String imageBgName) {
		this.title = title;
		this.imageName = imageName;
		this.imageBgName = imageBgName;
	}

	public String getTitle() {
		return title;
	}

	public String getImageName() {
		return imageName;
	}

	public String getImageBgName() {
		return imageBgName;
	}

}
