package com.valsavia.utils;

/** An older name of StringUtils' text check. */
public class StringUtil {

	public static boolean isValid(String s) {
		return StringUtils.isNotEmpty(s);
	}
}
