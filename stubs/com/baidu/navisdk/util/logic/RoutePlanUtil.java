/*
 * Stand-in for RoutePlanUtil of the Baidu navigation SDK: formats route distances (metres) and
 * times (seconds) for display, in Chinese units.
 */
package com.baidu.navisdk.util.logic;

public class RoutePlanUtil {
	public enum UnitLangEnum {
		ZH
	}

	/**
	 * Appends the distance: below 1000 m in metres ("350米"), below 100 km in kilometres with one
	 * decimal when it is not zero ("1.5公里", "12公里"), beyond that in whole kilometres.
	 */
	public static void formatDistance(int meters, UnitLangEnum lang, StringBuffer out) {
		if (meters < 0) {
			meters = 0;
		}
		if (meters < 1000) {
			out.append(meters).append("米");
		} else if (meters < 100000) {
			int tenths = (meters + 50) / 100;
			out.append(tenths / 10);
			if (tenths % 10 != 0) {
				out.append('.').append(tenths % 10);
			}
			out.append("公里");
		} else {
			out.append((meters + 500) / 1000).append("公里");
		}
	}

	/**
	 * The time in days, hours and minutes, starting at the largest unit that is not zero and giving
	 * at most maxUnits units ("1小时5分钟" for 3900 s with 2); under a minute gives "<1分钟".
	 */
	public static String formatTime2(int seconds, int maxUnits) {
		int minutes = Math.max(seconds, 0) / 60;
		if (minutes == 0) {
			return "<1分钟";
		}
		int[] values = { minutes / (24 * 60), minutes / 60 % 24, minutes % 60 };
		String[] units = { "天", "小时", "分钟" };
		int first = 0;
		while (values[first] == 0) {
			first++;
		}
		StringBuilder sb = new StringBuilder();
		int last = Math.min(units.length, first + Math.max(maxUnits, 1));
		for (int i = first; i < last; i++) {
			if (values[i] != 0) {
				sb.append(values[i]).append(units[i]);
			}
		}
		return sb.toString();
	}
}
