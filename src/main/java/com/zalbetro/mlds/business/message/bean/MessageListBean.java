/*
 * Holds one message row, both for the list and for the local cache. It extends LeftDeleteBean,
 * which supplies the slideView reference that the adapter sets. The title, content and send_time
 * getters substitute a shared placeholder string whenever StringUtils.isEmpty reports the stored
 * value empty, while the other getters return the raw values. MessageController fills cate_type,
 * indicate_status and the two save_cache fields before writing beans to storage.
 */
package com.zalbetro.mlds.business.message.bean;

import com.handmark.pulltorefresh.library.leftdelete.LeftDeleteBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

/**
 * [查看消息 列表 数据实体]
 * 
 */
public class MessageListBean extends LeftDeleteBean {

	/** 消息ID */
	private String my_id;
	/** 是否已读 ：1：未读，  2：已读 */
	private String indicate_status;
	/** 标题 */
	private String title ;
	/** 内容 */
	private String content ;
	/** 时间 */
	private String send_time ;
	/** 分类 */
	private String cate_type ;
	/** 缓存 数据 - 用户ID */
	private String save_cache_user_id;
	/** 缓存 数据 - 登录组织 */
	private String save_cache_org;

	public String getTitle() {
		// Because of this substitution, the adapter never passes an empty title or content to the
		// views or to Html.fromHtml.
		return StringUtils.isEmpty(title)? ResourceUtils.getString(R.string.temporary_is_empty) : title;
	}

	/**
	 * Returned raw, so an empty id reaches the adapter's delete check and blocks the delete
	 * request.
	 */
	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return StringUtils.isEmpty(content)? ResourceUtils.getString(R.string.temporary_is_empty) : content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSend_time() {
		return StringUtils.isEmpty(send_time)? ResourceUtils.getString(R.string.temporary_is_empty) : send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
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
	
}
