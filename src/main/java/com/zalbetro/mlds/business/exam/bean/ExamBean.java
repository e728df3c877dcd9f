/*
 * One exam list row, shared by the public, own and mock exam lists, and stored in the local
 * LitePal table for caching. Getters turn null or empty values into "" or "0", so rows can be
 * shown and compared without null checks. The last four fields are filled by ExamController when a
 * list is cached.
 */
package com.zalbetro.mlds.business.exam.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

/**
 * 考试列表项（公共考试、我的考试、模拟考试共用），缓存在本地数据库
 */
public class ExamBean extends DataSupport {

	private String my_id;// 考试id
	private String name;// 考试名称
	private String cover;// 封面
	private String begin_time;// 开始时间
	private String end_time;// 结束时间
	private String test_time;// 考试时长（分钟）
	private String apply_status;// 报名状态 0:不显示 1:审核中 2:拒绝 3:同意
	private String status;// 考试结果 0:未通过 1:通过 2:阅卷中
	private String score;// 得分

	/**
	 * ExamController.updateSaveData fills these with "exam", the page tag, the user id and the
	 * login org. The category and tag are also the keys it passes when loading and deleting the
	 * cache.
	 */
	private String cate_type;// 缓存分类
	private String indicate_status;// 缓存标签
	private String save_cache_user_id;// 缓存用户ID
	private String save_cache_org;// 缓存组织名称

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
		return begin_time == null ? "" : begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time == null ? "" : end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getTest_time() {
		// Empty as well as null becomes "0", so the duration text is never blank.
		return StringUtils.isEmpty(test_time) ? "0" : test_time;
	}

	public void setTest_time(String test_time) {
		this.test_time = test_time;
	}

	public String getApply_status() {
		// Only null maps to "0", the not-shown code. An empty string comes back unchanged.
		return apply_status == null ? "0" : apply_status;
	}

	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}

	public String getStatus() {
		// Null maps to "", which matches none of the result codes 0, 1 or 2.
		return status == null ? "" : status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getScore() {
		// A null or empty score reads as "0", so a missing score looks the same as a zero score.
		return StringUtils.isEmpty(score) ? "0" : score;
	}

	public void setScore(String score) {
		this.score = score;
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
