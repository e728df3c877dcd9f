/*
 * Describes one live class as parsed from server JSON, and is also stored locally through
 * LitePal's DataSupport and Serializable so it can be passed between screens. Some getters replace
 * an empty value with a display default, so they may return text that was never stored. cate_type,
 * indicate_status, save_cache_user_id and save_cache_org are stamped by
 * BaseLiveFragment.updateSaveData before saving, and they let the cache be loaded and deleted per
 * menu and pager type.
 */
package com.zalbetro.mlds.business.live.bean;

import com.gensee.common.ServiceType;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class LiveBean extends DataSupport implements Serializable {

	/**
	 * Fixed version number, so changing fields does not by itself break deserializing an older
	 * serialized form.
	 */
	private static final long serialVersionUID = 1L;

	private String my_id;
	private String begin_time;
	private String end_time;
	private String standard_price;
	private String cover;
	private String applied_count;
	private String training_count;
	private String name;
	private String start_time;
	private String description;
	private String gensee_domain;
	private String token;
	private String login_pwd;

	private String level;// 等级评定
	private String teacher_name;// "主讲老师",
	private String head_photo;// "老师头像",
	private String teacher_id;// "老师ID",
	private String synopsis;// "课程简介",
	/**
	 * Defaults to "1", so a bean whose data never sets this field reads as already applied.
	 */
	private String apply_status="1";// "报名状态：0-未报名，1-已报名"
	private String vod_pwd;
	private String login_account;
	/**
	 * Starts false, so a new bean has not joined until a caller sets it.
	 */
	private boolean joinSuccess=false;

	private String room_number;
	private String cate_type;
	private String indicate_status;

	private String save_cache_user_id;
	private String save_cache_org;

	private String record_status;
	/**
	 * Defaults to ST_CASTLINE unless a caller sets another service type.
	 */
	private ServiceType serviceType=ServiceType.ST_CASTLINE;
	
	private String isJoin;//"是否已经加入（0-未加入，1-已加入）",
	private String duration;//"直播时长"
	private String is_free;//"是否是免费：0-收费，1-免费" 
	
	
	
	
	
    public String getLevel() {
    	return level;
    }

	
    public void setLevel(String level) {
    	this.level = level;
    }

	
	public String getTeacher_name() {
		return teacher_name;
	}

	
	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	
	public String getHead_photo() {
		return head_photo;
	}

	
	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	
	public String getTeacher_id() {
		return teacher_id;
	}

	
	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	
	public String getSynopsis() {
		// Returns "暂无" when the synopsis is null or empty.
		return StringUtils.isEmpty(synopsis)?"暂无":synopsis;
	}

	
	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	
	public String getApply_status() {
		return apply_status;
	}

	
	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}

	public String getVod_pwd() {
		return vod_pwd;
	}

	
	public void setVod_pwd(String vod_pwd) {
		this.vod_pwd = vod_pwd;
	}

	public String getLogin_account() {
		return login_account;
	}

	
	public void setLogin_account(String login_account) {
		this.login_account = login_account;
	}

	
	public String getLogin_pwd() {
		return login_pwd;
	}

	
	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}

	
	public boolean isJoinSuccess() {
		return joinSuccess;
	}

	
	public void setJoinSuccess(boolean joinSuccess) {
		this.joinSuccess = joinSuccess;
	}

	
	public ServiceType getServiceType() {
		return serviceType;
	}

	
	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	public String getMy_id() {
		return my_id;
	}

	
	public void setMy_id(String my_id) {
		this.my_id = my_id;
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

	
	public String getStandard_price() {
		// Returns "0" for a missing or empty price, so callers always receive a non-empty string.
		return StringUtils.isEmpty(standard_price)?"0":standard_price;
	}

	
	public void setStandard_price(String standard_price) {
		this.standard_price = standard_price;
	}

	
	public String getCover() {
		return cover;
	}

	
	public void setCover(String cover) {
		this.cover = cover;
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

	
	public String getName() {
		return name;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	
	public String getStart_time() {
		// Returns "暂无" when the start time is null or empty.
		return StringUtils.isEmpty(start_time)?"暂无":start_time;
	}

	
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	
	public String getDescription() {
		return description;
	}

	
	public String getDuration() {
		// Always appends "分钟": "45" becomes "45分钟", and a null or empty duration becomes "0分钟".
		// Passing this value back to setDuration adds the suffix a second time.
		return StringUtils.isEmpty(duration)?"0分钟":duration+"分钟";
	}

	
	public void setDuration(String duration) {
		this.duration = duration;
	}

	
	public void setDescription(String description) {
		this.description = description;
	}

	
	public String getGensee_domain() {
		return gensee_domain;
	}

	
	public void setGensee_domain(String gensee_domain) {
		this.gensee_domain = gensee_domain;
	}

	
	public String getToken() {
		return token;
	}

	
	public void setToken(String token) {
		this.token = token;
	}

	
	public String getRoom_number() {
		return room_number;
	}

	
	public void setRoom_number(String room_number) {
		this.room_number = room_number;
	}

	
	/**
	 * Menu type this row was cached under, used with indicate_status to find and delete cached
	 * rows.
	 */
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

	
	/**
	 * Id of the user whose list this row was cached from, taken from ZXYApplication at save time.
	 */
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

	
	public String getRecord_status() {
		return record_status;
	}

	
	public void setRecord_status(String record_status) {
		this.record_status = record_status;
	}

	
  
	public String getIsJoin() {
    	return isJoin;
    }

	
    public void setIsJoin(String isJoin) {
    	this.isJoin = isJoin;
    }

	
    public String getIs_free() {
    	// Returns "0" when the value is null or empty, so unset data reads as "0".
    	return StringUtils.isEmpty(is_free)?"0":is_free;
    }

	
    public void setIs_free(String is_free) {
    	this.is_free = is_free;
    }

}
