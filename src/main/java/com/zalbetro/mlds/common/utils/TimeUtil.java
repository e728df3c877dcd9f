/*
 * Turns durations given as millisecond text into clock strings, and passes exam-time formatting on
 * to TimeUtils.
 */
package com.zalbetro.mlds.common.utils;

/**
 * 时间换算
 */
public class TimeUtil {

	/**
	 * 毫秒数转为播放时间：不足一小时为 "mm:ss"，否则为 "HH:mm:ss"；不是数字时原样返回
	 */
	public static String switchTime(String millis) {
		if (StringUtils.isEmpty(millis)) {
			return "00:00";
		}
		long totalSeconds;
		try {
			// The text is parsed as a double, so "65000.0" works; fractions of a second are
			// dropped, so 65999 ms gives 01:05.
			totalSeconds = (long) (Double.parseDouble(millis.trim()) / 1000);
		} catch (NumberFormatException e) {
			return millis;
		}
		// Negative input is shown as 00:00.
		if (totalSeconds < 0) {
			totalSeconds = 0;
		}
		long hours = totalSeconds / 3600;
		long minutes = (totalSeconds % 3600) / 60;
		long seconds = totalSeconds % 60;
		if (hours > 0) {
			// Example: 3725000 ms is 3725 s, which is 1 h 2 m 5 s, giving 01:02:05.
			return String.format("%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%02d:%02d", minutes, seconds);
	}

	/**
	 * 考试时间显示到分钟，如 "2016-05-01 09:00"
	 */
	public String switchExamTime(String time) {
		return TimeUtils.switchExamTime(time);
	}
}
