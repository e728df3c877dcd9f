/*
 * Tag model that LitePal's DataSupport persists and that is also Serializable. It holds an id, a
 * name, and a select flag that AskAllTagAdapter reads to pick the cell background.
 */
package com.zalbetro.mlds.business.ask.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * 答疑标签，本地保存（发布问题时分页读取）。select 只在界面上用。
 */
public class AskTagBean extends DataSupport implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	/**
	 * Defaults to false, so a newly created tag shows grey in AskAllTagAdapter until it is set.
	 */
	private boolean select;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
