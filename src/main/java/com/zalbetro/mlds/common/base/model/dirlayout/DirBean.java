/*
 * One entry of a directory tree stored through LitePal, linked to its parent by parent_id and
 * grouped by dirType, so several trees share one table. Besides its own id, name and item count,
 * it carries a rule id used for queries, a title used by "all" entries, and a hasSubDir flag that
 * DirDao.updateDirBeanSubDirs computes from the other entries of the same type.
 */
package com.zalbetro.mlds.common.base.model.dirlayout;

import org.litepal.crud.DataSupport;

/**
 * 目录（课程分类、文档分类）的一项。由服务器的分类列表解析，按 dirType 区分后存入本地数据库。
 * <p>
 * 新建的项名称默认为“全部”：控制器在每一列顶部加入的“全部”项只设置 titleName、rule_id 和 count。
 */
public class DirBean extends DataSupport {

	/** 目录id **/
	private String my_id;
	/** 上级目录id；顶层目录的上级在列表中不存在 **/
	private String parent_id;
	/** 目录名称 **/
	private String name = "全部";
	/** 查询该目录下内容用的规则id **/
	private String rule_id;
	/** “全部”项所代表的上级目录名称，用作列表标题 **/
	private String titleName;
	/** 该目录下的内容条数 **/
	private int count;
	/** 是否有下级目录 **/
	private boolean hasSubDir;
	/** 目录类别，如 COURSE_DIR **/
	private String dirType;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRule_id() {
		return rule_id;
	}

	public void setRule_id(String rule_id) {
		this.rule_id = rule_id;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	/**
	 * count is an int that defaults to 0, so DirDao's sums treat a count that was never set as
	 * zero.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * This stays false until updateDirBeanSubDirs has run for the bean's dirType.
	 */
	public boolean isHasSubDir() {
		return hasSubDir;
	}

	public void setHasSubDir(boolean hasSubDir) {
		this.hasSubDir = hasSubDir;
	}

	public String getDirType() {
		return dirType;
	}

	public void setDirType(String dirType) {
		this.dirType = dirType;
	}
}
