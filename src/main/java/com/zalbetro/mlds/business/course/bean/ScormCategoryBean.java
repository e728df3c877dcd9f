/*
 * Wraps a list of DetailChapterBean chapters, each carrying its own DetailSectionBean item list.
 */
package com.zalbetro.mlds.business.course.bean;

import java.util.List;

public class ScormCategoryBean {

	public static final String NODATA="暂无";

	
	private List<DetailChapterBean> list;
	
	public List<DetailChapterBean> getList() {
		return list;
	}
	public void setList(List<DetailChapterBean> list) {
		this.list = list;
	}
}
