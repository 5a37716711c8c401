/*
 * Base64-encodes a string's bytes in the platform default charset; Base64.DEFAULT output is split
 * into lines.
 */
package com.valsavia.utils;

import android.util.Base64;

public class Base64Util {

	/**
	 * 将字符串进行base64编码
	 * @param str
	 * @return
	 */
	public static String encodeBase64(String str){
		return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
	} 
	
}
