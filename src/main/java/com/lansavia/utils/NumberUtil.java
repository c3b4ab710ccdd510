package com.lansavia.utils;

public class NumberUtil {

	// Reads the whole number at the start of the string, such as 100 from "100px"; 0 where there is none.
	public static int parseInt(String s) {
		int len = s.length();
		int i = 0;
		boolean negative = len > 0 && s.charAt(0) == '-';
		if (len > 0 && (negative || s.charAt(0) == '+')) {
			i++;
		}
		int value = 0;
		for (; i < len && s.charAt(i) >= '0' && s.charAt(i) <= '9'; i++) {
			value = value * 10 + (s.charAt(i) - '0');
		}
		return negative ? -value : value;
	}
}
