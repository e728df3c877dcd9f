/*
 * Profile of the logged-in user, saved as a LitePal row through DataSupport and also Serializable,
 * so it can travel as an Intent extra. Fields hold the server's values as strings, with
 * unread_count as the only number. Every accessor passes values through unchanged except
 * getOrg_name, which substitutes the temporary_is_empty text for a null or empty department.
 */
package com.zalbetro.mlds.common.base.bean;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 登录用户信息，登录成功后用LitePal保存（DataSupport.findLast取当前用户）。
 * 字段名与服务器返回的JSON键一致，数据库列也用这些名字（updateAll按列名更新）。
 */
public class UserBean extends DataSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 登录会话id，请求都带上 */
	private String sid;

	/** 用户id（服务器的id改名为my_id） */
	private String my_id;

	/** 姓名 */
	private String name;

	/** 登录账号 */
	private String login_name;

	/** 登录机构 */
	private String login_org;

	/** 登录密码，自动登录用 */
	private String password;

	/** 所属部门 */
	private String org_name;

	/** 岗位 */
	private String job_name;

	/** 岗位id */
	private String duty;

	/** 手机 */
	private String mobile;

	/** 邮箱 */
	private String email;

	/** 微信 */
	private String weixin;

	/** 个人简介 */
	private String description;

	/** 性别：1男，其它女 */
	private String sex;

	/** 头像地址 */
	private String head_photo;

	/** 皮肤包名 */
	private String skin_name;

	/** 皮肤包下载地址 */
	private String skin_url;

	/** 未读消息数 */
	private int unread_count;

	/** 是否大咖：1是 */
	private String is_bigshot;

	/** 是否VIP：0否，1是 */
	private String is_vip;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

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

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getLogin_org() {
		return login_org;
	}

	public void setLogin_org(String login_org) {
		this.login_org = login_org;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Whatever is set here is stored in the row along with the other fields when the bean is saved
	 * through LitePal.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/** 空值显示为“暂无”，同BaseBean.showTemporaryIsEmpty */
	public String getOrg_name() {
		// A null or empty org_name reads back as the temporary_is_empty text, so code that must
		// know whether the department is really missing cannot learn it from this getter;
		// setOrg_name still stores the raw value.
		return StringUtils.isEmpty(org_name) ? ResourceUtils.getString(R.string.temporary_is_empty) : org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getJob_name() {
		return job_name;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSex() {
		// The value is a string code, so compare it with equals rather than parsing it.
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public String getSkin_name() {
		return skin_name;
	}

	public void setSkin_name(String skin_name) {
		this.skin_name = skin_name;
	}

	public String getSkin_url() {
		return skin_url;
	}

	public void setSkin_url(String skin_url) {
		this.skin_url = skin_url;
	}

	public int getUnread_count() {
		// As a primitive int, the count reads as 0 when it was never set.
		return unread_count;
	}

	public void setUnread_count(int unread_count) {
		this.unread_count = unread_count;
	}

	public String getIs_bigshot() {
		// The flag is kept as a string such as "1", so a null value means it was never set, which
		// differs from "0".
		return is_bigshot;
	}

	public void setIs_bigshot(String is_bigshot) {
		this.is_bigshot = is_bigshot;
	}

	public String getIs_vip() {
		// Like is_bigshot, this is a string flag; check it with equals, because a null value is
		// neither "0" nor "1".
		return is_vip;
	}

	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}

}
