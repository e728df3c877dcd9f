/*
 * Null-or-empty check for object arrays; primitive arrays are not accepted.
 */
package com.zalbetro.mlds.common.utils;

/**
 * 数组工具
 */
public class ArrayUtils {

	/** null 或长度为 0 */
	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}
}
