/*
 * String checks, formatting and masking shared by forms and lists. Every validator and mask first
 * passes its input through isEmpty, so null, blank text and the literal "null" are all rejected or
 * blanked in the same way.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 简介为空时显示的文字 */
	public static final String EMPTY_DESC = "暂无";

	private static final Pattern MAIL = Pattern
			.compile("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	/** 手机号：1 开头，第二位 3-9，共 11 位 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 宽松的手机号：1 开头的 11 位数字 */
	private static final Pattern MOBILE2 = Pattern.compile("^1\\d{10}$");
	/** 固定电话：可带区号（0 开头 3-4 位）与分机号，如 010-12345678、0755-1234567-123 */
	private static final Pattern TEL = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");

	/**
	 * null、空串、只有空白或文字 "null" 都算空
	 */
	public static boolean isEmpty(CharSequence str) {
		if (str == null) {
			return true;
		}
		// Because of the trim, "   " and " NULL " both count as empty, and "null" is compared
		// ignoring case.
		String s = str.toString().trim();
		return s.length() == 0 || "null".equalsIgnoreCase(s);
	}

	/**
	 * 两个字符串相同（都为 null 也算相同）
	 */
	public static boolean isEquals(String a, String b) {
		// Unlike isEmpty, no trimming is done: "a" and "a " differ.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 简介为空时返回占位文字
	 */
	public static String isEmptyDesc(String desc) {
		return isEmpty(desc) ? EMPTY_DESC : desc;
	}

	/**
	 * 英文引号换成中文引号，避免内容中的引号破坏拼接的 json 文本
	 */
	public static String changeYinHao(CharSequence str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Double and single quotes each toggle their own open/close flag, so "a" and 'b' become
		// “a” and ‘b’.
		boolean doubleOpen = true;
		boolean singleOpen = true;
		String s = str.toString();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"') {
				sb.append(doubleOpen ? '\u201c' : '\u201d');
				doubleOpen = !doubleOpen;
			} else if (c == '\'') {
				sb.append(singleOpen ? '\u2018' : '\u2019');
				singleOpen = !singleOpen;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 人数、浏览数等的显示：空为 "0"，一万及以上显示为 "1.2万"
	 */
	public static String displayNum(String num) {
		if (isEmpty(num)) {
			return "0";
		}
		String s = num.trim();
		try {
			double value = Double.parseDouble(s);
			// Values of 10000 and up are truncated, not rounded, to one decimal of 万. For example,
			// 12345 gives floor(12.345) = 12, which becomes 1.2万, and 20000 gives 2.0, which is
			// shown as 2万.
			if (value >= 10000) {
				double wan = Math.floor(value / 1000) / 10;
				if (wan == Math.floor(wan)) {
					return (long) wan + "万";
				}
				return wan + "万";
			}
			// Below 10000, whole numbers lose any decimal point, so "100.0" gives "100". "99.5"
			// and non-numeric text come back trimmed but otherwise as given.
			if (value == Math.floor(value)) {
				return String.valueOf((long) value);
			}
			return s;
		} catch (NumberFormatException e) {
			return s;
		}
	}

	/**
	 * 必填项为空的提示，如 "姓名不能为空"
	 */
	public static String emptyPrompt(String name) {
		return name + "不能为空";
	}

	/**
	 * 格式错误的提示，如 "请输入正确的手机号"
	 */
	public static String errorPrompt(String name) {
		return "请输入正确的" + name;
	}

	/**
	 * 邮箱中间打码，如 abcdef@qq.com 显示为 ab****@qq.com
	 */
	public static String hideMailNo(String mail) {
		if (isEmpty(mail)) {
			return "";
		}
		int at = mail.indexOf('@');
		// If there is no @, or the @ comes first, the text is returned unmasked.
		if (at <= 0) {
			return mail;
		}
		String name = mail.substring(0, at);
		String keep = name.length() > 2 ? name.substring(0, 2) : name.substring(0, 1);
		return keep + "****" + mail.substring(at);
	}

	/**
	 * 手机号中间四位打码，如 138****5678
	 */
	public static String hideMobileNo(String mobile) {
		if (isEmpty(mobile)) {
			return "";
		}
		String m = mobile.trim();
		// Numbers shorter than 11 characters are shown unmasked. For longer input the tail from
		// index 7 on is kept, so 13812345678 keeps 138 and 5678.
		if (m.length() < 11) {
			return m;
		}
		return m.substring(0, 3) + "****" + m.substring(7);
	}

	/** 邮箱格式 */
	public static boolean isMailNo(String mail) {
		return !isEmpty(mail) && MAIL.matcher(mail.trim()).matches();
	}

	/** 手机号格式（号段 13-19） */
	public static boolean isMobileNO(String mobile) {
		// MOBILE allows only 3 to 9 as the second digit, so 12345678901 fails here but passes
		// isMobileNO2.
		return !isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
	}

	/** 手机号格式（1 开头 11 位） */
	public static boolean isMobileNO2(String mobile) {
		return !isEmpty(mobile) && MOBILE2.matcher(mobile.trim()).matches();
	}

	/** 固定电话格式 */
	public static boolean isTel(String tel) {
		return !isEmpty(tel) && TEL.matcher(tel.trim()).matches();
	}

	/**
	 * 内容超过 max 个字时提示并返回 true
	 */
	public static boolean superLongString(Context context, int length, int max) {
		// length is supplied by the caller, not measured here; a length of exactly max is still
		// allowed.
		if (length > max) {
			ToastUtils.show(context, "内容不能超过" + max + "个字");
			return true;
		}
		return false;
	}
}
