/*
 * Fetches text over HTTP GET and builds this app's server URLs. fetchSignedContent adds the
 * action, app key and system ID to the caller's map and joins the map into a query on
 * AppConfig.serverUrl. It then calls the retry fetch, which calls fetchUrlContent until it gets
 * non-null text and trims the result.
 */
package com.valsavia.www.server.click;

import com.valsavia.context.AppConfig;
import com.valsavia.www.main.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpUtil {
	
	// 从指定网址处获得文本信息
	// json 初始为 null，拼接后结果以 "null" 开头；读取失败时返回 null
	public static String fetchUrlContent(String url) {
		// A body with no lines leaves json null, so an empty response counts as a failure to the
		// retry loop.
		String json = null;
		BufferedReader reader = null;
		InputStream in = null;
		try {
			URL URL = new URL(url);
			URLConnection conn = URL.openConnection();
			// Connecting and each read of the body have a 10 s limit.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.addRequestProperty("User-Agent", "J2me/MIDP2.0");
			conn.addRequestProperty("Accept-Encoding", "gzip");
			conn.connect();
			// The body is gunzipped whenever a Content-Encoding header is present.
			String gzip = conn.getHeaderField("Content-Encoding");
			in = conn.getInputStream();
			if (gzip != null) {
				reader = new BufferedReader(new InputStreamReader(
						new GZIPInputStream(in)));
			} else {
				reader = new BufferedReader(new InputStreamReader(in));
			}
			String line = null;
			while ((line = reader.readLine()) != null) {
				json += line + "\n";
			}
		} catch (IOException e) {
			e.printStackTrace();
			json = null;
		} finally {
			// Closing the reader also closes the stream it wraps, so in is closed directly only
			// when no reader was built.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return json;
	}
	
	/**
	 * 获取网络数据，带重试
	 */
	public static String fetchUrlContentWithRetry(String url) {
		String result=null;
		result = fetchUrlContent(url);
		// Up to three more attempts follow the first: the first retry runs at once and the next
		// two each wait 500 ms; any exception thrown in the loop stops retrying.
		int i = 0;
		while (i < 3 && result == null) {
			try {
				if (i != 0)
					Thread.sleep(500);
				result = fetchUrlContent(url);
				i++;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		//截取掉前4个字符，即 fetchUrlContent 结果开头的 "null"
		if(result!=null){
			result=result.substring(4, result.length());
		}
		
		return result;
	}
	
	/**
	 * Joins entries as key=value with & in the map's iteration order, values as written: {a=1,
	 * b=x} gives a=1&b=x, and an empty map gives "".
	 */
	public static String buildQueryString(Map<String, Object> params) {
		if(params != null) {
			StringBuffer buffer = new StringBuffer();		
			Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();		
			while (it.hasNext()) {
				Map.Entry<String, Object> en = it.next();
				buffer.append(en.getKey() + "=" + en.getValue());
				buffer.append("&");		
			}		
			String tempstr = buffer.toString();		
			if (tempstr.endsWith("&")){			
				tempstr = tempstr.substring(0, tempstr.length() - 1);			
			}		
			return tempstr;
		} else {
			return "";
		}
	}
	
	/**
	 * Writes r, appkey and system_id into the caller's map, replacing any existing entries with
	 * those keys.
	 */
	public static String buildSignedUrl(String action, Map<String, Object> params) {
		params.put("r", action);
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		String query = buildQueryString(params);
		return AppConfig.serverUrl + "?" + query;
	}
	
	public static String fetchSignedContent(String action, Map<String, Object> params) {
		String url = buildSignedUrl(action, params);
		return fetchUrlContentWithRetry(url);
	}

}
