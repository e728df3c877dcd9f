/*
 * Holds one course summary as a LitePal model: extending DataSupport lets LitePal persist the
 * fields as table columns, so renaming or retyping a field changes the stored schema. Setters
 * store raw values. When StringUtils.isEmpty reports a field empty, several getters substitute a
 * fallback: NODATA for name, is_required and type, "0" for the score and both prices, "" for cover
 * and release status, and "1" for is_free. The description fallback comes from
 * StringUtils.isEmptyDesc, and the remaining getters return their fields unchanged, so callers
 * must handle null there.
 */
package com.zalbetro.mlds.business.course.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

public class CourseBean extends DataSupport{
	private String my_id;//课程id
	private String name;//课程名称
	private String cover;// 课程封面
	private String composite_avg_score;// 课程评分
	private int study_person_num;// 学习人数
	private int completed_rate;// 完成情况百分比
	private String is_required;
	private String type;//课程类型 0:必修,1:选修,2:任选
	private double credit;//学分
	private double course_hour;//学时
	private String cate_type;//	课程分类namespace  其中null:,1:顶层
	private String indicate_status;//推荐状态 0:否,1:是
	
	/**
	 * The getters for save_cache_user_id and save_cache_org apply no fallback and return null when
	 * never set.
	 */
	private String save_cache_user_id;//缓存用户ID
	private String save_cache_org;//缓存组织名称
	private String description;//课程描述
	private String release_status;//0:hold，1：publish，2：close,3：delete
	/*价格 */
	private String standard_price;    //标准价格
	private String preferential_price; //优惠价格
	private String is_free;//是否免费学习 1:免费， 其余值:收费
	
	/**
	 * Placeholder text returned by the name, is_required and type getters when their fields are
	 * empty.
	 */
	public static final String NODATA="暂无";
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getCover() {
		// An empty cover yields "" rather than null, so callers always get a non-null string here.
		return StringUtils.isEmpty(cover)?"":cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getDescription() {
		// The fallback text for a missing description is chosen inside StringUtils.isEmptyDesc,
		// not in this class.
		return StringUtils.isEmptyDesc(description);
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getName() {
		return StringUtils.isEmpty(name)?NODATA:name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getComposite_avg_score() {
		// An empty score reads as "0", so it still parses as a number.
		return StringUtils.isEmpty(composite_avg_score)?"0":composite_avg_score;
	}
	public void setComposite_avg_score(String composite_avg_score) {
		this.composite_avg_score = composite_avg_score;
	}
	public int getStudy_person_num() {
		return study_person_num;
	}
	public void setStudy_person_num(int study_person_num) {
		this.study_person_num = study_person_num;
	}
	public int getCompleted_rate() {
		return completed_rate;
	}
	public void setCompleted_rate(int completed_rate) {
		this.completed_rate = completed_rate;
	}
	
	public String getIs_required() {
		return StringUtils.isEmpty(is_required)?NODATA:is_required;
	}
	public void setIs_required(String is_required) {
		this.is_required = is_required;
	}
	
	public String getType() {
		return StringUtils.isEmpty(type)?NODATA:type;
	}
	public void setType(String type) {
		this.type = type;
	}
	

	public double getCredit() {
		return credit;
	}
	public void setCredit(double credit) {
		this.credit = credit;
	}
	public double getCourse_hour() {
		return course_hour;
	}
	public void setCourse_hour(double course_hour) {
		this.course_hour = course_hour;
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
	public String getRelease_status() {
		// An empty release status becomes "", so a comparison against the codes 0 to 3 simply
		// fails to match instead of meeting null.
		return StringUtils.isEmpty(release_status) ?"":release_status;
	}
	public void setRelease_status(String release_status) {
		this.release_status = release_status;
	}
	public String getStandard_price() {
		return StringUtils.isEmpty(standard_price)?"0":standard_price;
	}
	public void setStandard_price(String standard_price) {
		this.standard_price = standard_price;
	}
	public String getPreferential_price() {
		return StringUtils.isEmpty(preferential_price)?"0":preferential_price;
	}
	public void setPreferential_price(String preferential_price) {
		this.preferential_price = preferential_price;
	}
	public String getIs_free() {
		// An empty is_free defaults to "1", so a course with no value reads as free under the
		// field's coding.
		return StringUtils.isEmpty(is_free)?"1":is_free;
	} 
	public void setIs_free(String is_free) {
		this.is_free = is_free;
	}
	
}
