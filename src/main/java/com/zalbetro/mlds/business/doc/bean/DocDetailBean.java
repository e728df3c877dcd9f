/*
 * Carries one document's detail, including its tag list, between screens as a Serializable. Most
 * text getters replace null or empty values with a placeholder, so the page can show them
 * directly.
 */
package com.zalbetro.mlds.business.doc.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文档详情（doc/docDetail 返回），经 Intent 传给详情页
 */
public class DocDetailBean implements Serializable {

	/**
	 * Changing this value makes objects serialised under the old value fail to deserialise.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Private placeholder used for the name, description, kind, uploader and upload time. It is
	 * separate from DocBean.NODATA.
	 */
	private static final String NODATA = "暂无";

	private String my_id;// 文档id
	private String name;// 文档名称
	private String description;// 文档描述
	private String cover;// 封面
	private String type;// 文件类型，如 pdf、docx、mp4
	private String url;// 文件地址
	private String kind;// 所属分类
	private String integral;// 下载所需积分
	/**
	 * Read by DocDetailController.initLookStatus: exactly 1 hides the no-permission layer, and any
	 * other value, including the default 0, shows it.
	 */
	private int has_permission;// 1:有查看权限
	private String create_user_id;// 上传人id
	private String create_user;// 上传人
	private String create_time;// 上传时间
	private String is_scored;// 1:已评分
	private String is_favourited;// 1:已收藏
	private float composite_avg_score;// 综合评分
	private List<DocTagBean> list;// 标签

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getName() {
		return StringUtils.isEmpty(name) ? NODATA : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return StringUtils.isEmpty(description) ? NODATA : description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getType() {
		// Null reads as an empty string, so type matching never sees null.
		return type == null ? "" : type;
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

	public String getKind() {
		return StringUtils.isEmpty(kind) ? NODATA : kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getIntegral() {
		// 没有积分要求时按0分处理
		return StringUtils.isEmpty(integral) ? "0" : integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public int getHas_permission() {
		return has_permission;
	}

	public void setHas_permission(int has_permission) {
		this.has_permission = has_permission;
	}

	public String getCreate_user_id() {
		// Null becomes an empty string, so callers can call equals on it without a null check.
		return create_user_id == null ? "" : create_user_id;
	}

	public void setCreate_user_id(String create_user_id) {
		this.create_user_id = create_user_id;
	}

	public String getCreate_user() {
		return StringUtils.isEmpty(create_user) ? NODATA : create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getCreate_time() {
		return StringUtils.isEmpty(create_time) ? NODATA : create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getIs_scored() {
		// Only null defaults to "0". An empty string passes through unchanged, unlike the
		// StringUtils.isEmpty checks in the getters above.
		return is_scored == null ? "0" : is_scored;
	}

	public void setIs_scored(String is_scored) {
		this.is_scored = is_scored;
	}

	public String getIs_favourited() {
		// This getter uses the same null-only default as getIs_scored.
		return is_favourited == null ? "0" : is_favourited;
	}

	public void setIs_favourited(String is_favourited) {
		this.is_favourited = is_favourited;
	}

	public float getComposite_avg_score() {
		return composite_avg_score;
	}

	public void setComposite_avg_score(float composite_avg_score) {
		this.composite_avg_score = composite_avg_score;
	}

	/**
	 * The created list is stored in the field, so items added to the returned list stay in this
	 * bean and later calls return the same list.
	 */
	public List<DocTagBean> getList() {
		// 没有标签时返回空集合，便于直接交给适配器
		if (list == null) {
			list = new ArrayList<DocTagBean>();
		}
		return list;
	}

	public void setList(List<DocTagBean> list) {
		this.list = list;
	}

}
