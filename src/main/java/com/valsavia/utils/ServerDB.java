/*
 * GET requests go to HttpUtil.fetchSignedContent, while POST requests are built here on
 * HttpURLConnection as a UTF-8 form. The POST form puts r, appkey and system_id ahead of the
 * caller's parameters, prints any failure and turns it into null. It blocks the calling thread for
 * up to its timeouts.
 */
package com.valsavia.utils;

import com.valsavia.context.AppConfig;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.click.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Blocking requests to the server (AppConfig.serverUrl) naming the action in r; each returns the
 * reply's text, or null when the server cannot be reached.
 */
public class ServerDB {

	public String httpGetRequest(String action, Map<String, Object> params) {
		return HttpUtil.fetchSignedContent(action, params);
	}

	/** The action and the parameters as an url-encoded form post. */
	public String httpPostRequest(String action, Map<String, Object> params) {
		// Insertion order puts r, appkey and system_id first; putAll runs after them, so a caller
		// parameter with one of these keys replaces it.
		Map<String, Object> form = new LinkedHashMap<String, Object>();
		form.put("r", action);
		form.put("appkey", "YOUR_APP_KEY");
		form.put("system_id", AppContext.getSystemId());
		// A null map sends just the three fixed fields.
		if (params != null)
			form.putAll(params);
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, Object> en : form.entrySet()) {
				if (body.length() > 0)
					body.append('&');
				// Keys and values are URL-encoded as UTF-8: the value "a b&c" becomes "a+b%26c",
				// and a null value is sent as "null".
				body.append(URLEncoder.encode(en.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(en.getValue()), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(AppConfig.serverUrl).openConnection();
			// Sets a 10 s limit on connecting and on each read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			// The body is written in full before the reply is read.
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;)
				buf.write(b, 0, n);
			in.close();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Encoding errors, connection failures, timeouts and HTTP error statuses all end here,
			// since getInputStream throws on an error status.
			return null;
		} finally {
			// Runs on success and on failure alike, releasing the connection.
			if (conn != null)
				conn.disconnect();
		}
	}
}
