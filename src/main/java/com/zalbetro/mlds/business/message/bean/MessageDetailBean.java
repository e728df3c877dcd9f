/*
 * Holds one message's detail as a serializable bean. business_type and business_id are passed
 * through raw, so a detail screen can route to the related course, exam or other item. The display
 * getters replace missing text with a placeholder.
 */
package com.zalbetro.mlds.business.message.bean;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.Serializable;

/**
 * [查看消息 详情 数据实体]
 * business_type 为 course、exam、train、ask、survey、community 时，
 * business_id 是对应业务的id，详情页据此跳转
 */
public class MessageDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 消息ID */
	private String my_id;
	/** 标题 */
	private String title;
	/** 发送人 */
	private String name;
	/** 时间 */
	private String send_time;
	/** 内容（HTML） */
	private String content;
	/** 关联业务ID */
	private String business_id;
	/** 关联业务类型 */
	private String business_type;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	/**
	 * Title, name and send time return the temporary_is_empty string when the stored value is null
	 * or empty, so views never show a blank. Content falls back only to "" because it is HTML.
	 */
	public String getTitle() {
		return StringUtils.isEmpty(title) ? ResourceUtils.getString(R.string.temporary_is_empty) : title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return StringUtils.isEmpty(name) ? ResourceUtils.getString(R.string.temporary_is_empty) : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSend_time() {
		return StringUtils.isEmpty(send_time) ? ResourceUtils.getString(R.string.temporary_is_empty) : send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getContent() {
		return content == null ? "" : content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returned as stored, possibly null; callers check it before routing on business_type.
	 */
	public String getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}

	public String getBusiness_type() {
		return business_type;
	}

	public void setBusiness_type(String business_type) {
		this.business_type = business_type;
	}

}
