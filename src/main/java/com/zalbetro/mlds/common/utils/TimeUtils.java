/*
 * Reformats server time values for display; DateUtils.parse does the parsing, and text it cannot
 * parse is kept as it is.
 */
package com.zalbetro.mlds.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class TimeUtils {

	/**
	 * 服务器给出的时间（日期文字或时间戳）按 format 显示；无法解析时原样返回，为空时为 ""
	 */
	public static String getSystemTimeFormat(String time, String format) {
		Date date = DateUtils.parse(time);
		if (date == null) {
			return StringUtils.isEmpty(time) ? "" : time;
		}
		// A new SimpleDateFormat is made on each call, because that class is not thread-safe, and
		// it uses the device locale.
		return new SimpleDateFormat(format, Locale.getDefault()).format(date);
	}


	/**
	 * 考试的开始、结束时间显示到分钟，如 "2016-05-01 09:00"
	 */
	public static String switchExamTime(String time) {
		return getSystemTimeFormat(time, "yyyy-MM-dd HH:mm");
	}
}
