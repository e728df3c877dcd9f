/*
 * Serializable holder for a response envelope made of a code, a message and data text, all kept as
 * strings with plain getters and setters and no checks on any of them.
 */
package com.zalbetro.mlds.common.base.bean;

import java.io.Serializable;

/**
 * 服务器返回失败时的外层JSON：{"code":"0008","msg":"...","data":...}。
 * RequestTask在消息7中把它交给Handler。
 */
public class BaseJson implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 返回码，成功之外的值表示错误类型 */
	private String code;
	/** 错误提示文字 */
	private String msg;
	/** 附带数据（JSON文本） */
	private String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
