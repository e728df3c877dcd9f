/*
 * Holds one home-page banner. It extends LitePal's DataSupport, so its fields can be saved to and
 * loaded from the local database. getImage returns "" in place of null, while the other getters
 * return whatever is stored, null included.
 */
package com.zalbetro.mlds.business.main.bean;

import org.litepal.crud.DataSupport;

/**
 * 首页banner实体类，缓存在本地数据库
 */
public class BannerBean extends DataSupport {

	/**
	 * The server's id is kept in my_id, apart from any id column the database manages.
	 */
	private String my_id;
	private String title;// 标题
	private String image;// 图片地址
	private String type;// 类型
	private String url;// 点击后显示的内容地址

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image == null ? "" : image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
