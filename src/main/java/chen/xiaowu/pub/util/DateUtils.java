/*
 * Converts between date strings, epoch milliseconds and short relative labels. Each call builds a
 * new SimpleDateFormat, which uses the default locale and time zone.
 */
package chen.xiaowu.pub.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static String defaultPattern = "yyyy-MM-dd HH:mm:ss";

	public static long parseToMillis(String time, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// An unparsable string logs its stack trace and yields 0.
		long r = 0;
		try {
			r = format.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return r;
	}

	public static String timeAgo(Long time) {
		Long now = System.currentTimeMillis();
		Long ago = now - time;
		Long seconds = ago / 1000;
		String r = "";
		// Example: 45 s ago gives 刚刚, 7,300 s gives 2小时前 (7300 / 3600), and 90,000 s gives the
		// MM-dd date. Future times give negative seconds and so also 刚刚.
		if (seconds < 60) {
			r = "刚刚";
		} else {
			int days = (int) (seconds / 86400);
			if (days > 0) {
				// 超过一天就显示日期
				r = formatDate(time, "MM-dd");
			} else {
				int hours = (int) (seconds / 3600);
				if (hours > 0) {
					r = hours + "小时前";
				} else {
					int minutes = (int) (seconds / 60);
					if (minutes > 0) {
						r = minutes + "分钟前";
					} else {
						r = "刚刚";
					}
				}

			}
		}
		return r;
	}

	public static String formatDate(Long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	@SuppressLint("NewApi")
	public static Date parseDate(String date, String pattern) {
		Date value = null;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Null or empty input yields the current time instead of failing.
		if (date == null || date.isEmpty()) {
			value = new Date(System.currentTimeMillis());
		} else {
			// A string without a colon is treated as a date only and padded to midnight, which
			// suits the default pattern; a failed parse returns null.
			if (date.indexOf(":") == -1) {
				// 无时间
				date += " 00:00:00";
			}
			try {
				value = format.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
}
