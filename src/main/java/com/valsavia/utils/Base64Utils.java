package com.valsavia.utils;

/** An older name of Base64Util. */
public class Base64Utils {

	public static String encodeBase64(String str) {
		return Base64Util.encodeBase64(str);
	}
}
