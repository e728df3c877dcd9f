/*
 * Turns date text in several fixed formats, or a numeric timestamp, into a Date, and formats it
 * back. parse tries each pattern strictly in turn. Both public converters build on it and differ
 * only in what they return when nothing matches.
 */
package com.zalbetro.mlds.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期文字的解析与格式化。服务器与表单中的日期文字格式为 yyyy-MM-dd HH:mm:ss，
 * 也接受只到分钟、只有日期、带毫秒（如 "2016-05-01 09:00:00.0"）以及毫秒或秒数的时间戳。
 */
public class DateUtils {

	public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Longer patterns come first because parse(String) accepts a matching prefix and ignores the
	 * rest. If yyyy-MM-dd came first, "2016-05-01 09:00" would lose its time, and ".0" millisecond
	 * text would match without its fraction.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss.S", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd" };

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).format(new Date());
	}

	/**
	 * 日期文字按 pattern 重新格式化；无法解析时原样返回
	 */
	public static String dateStrToStr(String dateStr, String pattern) {
		Date date = parse(dateStr);
		if (date == null) {
			// Null becomes empty text, and any other text that cannot be parsed is returned
			// unchanged.
			return dateStr == null ? "" : dateStr;
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * 日期文字转为 Date；无法解析时为 1970-01-01 00:00:00 UTC（new Date(0)），不会为 null
	 */
	public static Date strToDate(String dateStr) {
		Date date = parse(dateStr);
		return date == null ? new Date(0) : date;
	}

	/**
	 * 解析日期文字或时间戳（10 位以内为秒，否则为毫秒）；无法解析时为 null
	 */
	static Date parse(String dateStr) {
		if (StringUtils.isEmpty(dateStr)) {
			return null;
		}
		String s = dateStr.trim();
		// Text made only of digits is treated as a timestamp. Up to 10 digits counts as seconds,
		// so "1462064400" is multiplied by 1000, while a 13-digit value is used as milliseconds.
		if (s.matches("\\d+")) {
			try {
				long value = Long.parseLong(s);
				return new Date(s.length() <= 10 ? value * 1000 : value);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		for (String pattern : PATTERNS) {
			// A new formatter is made for each attempt because SimpleDateFormat holds mutable
			// state.
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
			// Strict mode rejects out-of-range fields such as month 13 instead of rolling them
			// into the next year.
			format.setLenient(false);
			try {
				return format.parse(s);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}
}
