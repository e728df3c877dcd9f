/*
 * One training-class row that is also a LitePal table row, because it extends DataSupport.
 * BaseTrainFragment.updateSaveData stamps the menu type, tab type, user id and org on each row
 * before saveAll, and ListCacheUtils deletes and loads rows for a menu and tab type. Server fields
 * are all strings as received.
 */
package com.zalbetro.mlds.business.train.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * 培训班列表的一行，本地缓存时带上菜单、页签、用户和机构。
 * status：报名状态 "0" 未报名，"1" 待确认，"2" 待审核，"3" 已报名，"4" 已拒绝，"5" 已放弃。
 */
public class TrainClassBean extends DataSupport implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * BaseTrainFragment sends this id when it requests the class detail.
	 */
	private String my_id;
	private String name;
	private String cover;
	private String begin_time;
	private String end_time;
	private String standard_fee;// 费用，"0" 免费
	/**
	 * Counts stay as strings; parse them before doing arithmetic.
	 */
	private String applied_count;
	private String training_count;
	/**
	 * Uses the same codes as TrainClassRoleManage's constants, so its isPass, isUnApply and
	 * isWaitConfirm checks apply.
	 */
	private String status;
	/**
	 * Set from getMenuType() at save time, so cached rows can be selected by menu.
	 */
	private String cate_type;
	/**
	 * Set from getPagerType() at save time, so cached rows can be selected by tab.
	 */
	private String indicate_status;
	/**
	 * Set from the current user id at save time.
	 */
	private String save_cache_user_id;
	/**
	 * Set from the login org at save time.
	 */
	private String save_cache_org;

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

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getStandard_fee() {
		return standard_fee;
	}

	public void setStandard_fee(String standard_fee) {
		this.standard_fee = standard_fee;
	}

	public String getApplied_count() {
		return applied_count;
	}

	public void setApplied_count(String applied_count) {
		this.applied_count = applied_count;
	}

	public String getTraining_count() {
		return training_count;
	}

	public void setTraining_count(String training_count) {
		this.training_count = training_count;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCate_type() {
		return cate_type;
	}

	public void setCate_type(String cate_type) {
		this.cate_type = cate_type;
	}

	public String getIndicate_status() {
		return indicate_status;
	}

	public void setIndicate_status(String indicate_status) {
		this.indicate_status = indicate_status;
	}

	public String getSave_cache_user_id() {
		return save_cache_user_id;
	}

	public void setSave_cache_user_id(String save_cache_user_id) {
		this.save_cache_user_id = save_cache_user_id;
	}

	public String getSave_cache_org() {
		return save_cache_org;
	}

	public void setSave_cache_org(String save_cache_org) {
		this.save_cache_org = save_cache_org;
	}
}
