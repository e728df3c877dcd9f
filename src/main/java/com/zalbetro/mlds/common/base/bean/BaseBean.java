/*
 * Serializable base for beans whose display getters pass their values through
 * showTemporaryIsEmpty, so a null or empty field is shown as the temporary_is_empty text.
 */
package com.zalbetro.mlds.common.base.bean;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 实体Bean基类：显示用的getter经过showTemporaryIsEmpty，空值显示为“暂无”。
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 空字符串或null时返回temporary_is_empty的文字，否则原样返回。
	 */
	protected String showTemporaryIsEmpty(String value) {
		// For example, null gives the resource text, while "Sales" comes back unchanged.
		return StringUtils.isEmpty(value) ? ResourceUtils
				.getString(R.string.temporary_is_empty) : value;
	}
}
