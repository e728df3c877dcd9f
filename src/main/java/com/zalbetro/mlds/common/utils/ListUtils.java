/*
 * Small null-tolerant helpers for collections: an emptiness check and a copy of a list with one
 * item put in front.
 */
package com.zalbetro.mlds.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

	/** null 或没有元素 */
	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 在列表最前面加一项（如下拉框的“请选择”），返回新列表，原列表不变。列表为 null 时只含这一项。
	 */
	public static <T> List<T> addBeforeObject(List<? extends T> list, T obj) {
		// Builds a fresh list, so [a, b] with x gives [x, a, b] and the caller's list is left as
		// it was.
		List<T> result = new ArrayList<T>();
		result.add(obj);
		if (list != null) {
			result.addAll(list);
		}
		return result;
	}
}
