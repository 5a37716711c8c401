/*
 * Single entry point that passes every server request to HttpUtil.fetchSignedContent and returns
 * its string result.
 */
package com.valsavia.utils;

import com.valsavia.www.server.click.HttpUtil;

import java.util.Map;

/**
 *  服务器请求工具类，将所有服务器请求方法统一
 */
public class ServerRequestHelper {
	public static String requestServer(String apiMethod,Map<String, Object> maps){
		return HttpUtil.fetchSignedContent(apiMethod, maps);
	}
}
