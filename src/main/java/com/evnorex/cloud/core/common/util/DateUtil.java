/*
 * Static date helpers for stripping separators, strict parsing, whole-day differences and
 * formatting.
 */
package com.evnorex.cloud.core.common.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/** 一天的毫秒数 */
	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	/**
	 * 去掉日期字符串中的分隔符，如 2024-01-02 10:20:30 转为 20240102102030
	 */
	public final static String repalceSpecialChart(String date) {
		if (date == null) {
			return null;
		}
		return date.replaceAll("[-:/.\\s]", "");
	}

	/**
	 * 按格式严格解析日期，解析失败时返回null
	 */
	public final static Date string2Date(String date, String pattern) {
		if (date == null) {
			return null;
		}
		// A new formatter is created on each call because SimpleDateFormat is not safe to share
		// between threads.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Non-lenient mode rejects out-of-range parts such as month 13 instead of rolling them
		// into the next year.
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		// parse with a ParsePosition returns null instead of throwing. The index check below also
		// rejects trailing text: for "2024-01-02abc" with yyyy-MM-dd, the index stops at 10 of 13,
		// so the result is null.
		Date result = format.parse(date, position);
		// 须整个字符串都被解析
		return position.getIndex() == date.length() ? result : null;
	}

	/**
	 * 两个日期相隔的整天数
	 */
	public final static long countDays(Date endDate, Date beginDate) {
		// Integer division truncates toward zero. For example, 36 hours apart gives 1, and an end
		// 36 hours before the begin gives -1.
		return (endDate.getTime() - beginDate.getTime()) / MILLIS_PER_DAY;
	}

	/**
	 * 格式化为 yyyy-MM-dd HH:mm:ss
	 */
	public final static String simpleFormat(Date date) {
		// A new instance is created on each call for the same thread-safety reason as string2Date.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
