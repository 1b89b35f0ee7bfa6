/*
 * Sends POST requests with HttpURLConnection and returns the whole response body as a string. The
 * form overload URL-encodes its map into key=value pairs joined by &, and the XML overload sends
 * its string unchanged. Both go through post, which turns any exception, including the one
 * getInputStream throws on an HTTP error status, into an empty string. Callers therefore cannot
 * tell a failure from an empty reply.
 */
package com.telnerex.tools;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

//HTTP请求，失败时返回""
public class HttpUtil {

	//表单提交
	public static String sendHttpPost(String url, HashMap<String, String> params) {
		StringBuilder body = new StringBuilder();
		try {
			// Only values pass through URLEncoder, which turns a space into +, so {a=x y} gives
			// a=x+y. Keys are written raw, and pair order follows HashMap iteration. A null value
			// makes URLEncoder throw, so the call returns "".
			for (Map.Entry<String, String> e : params.entrySet()) {
				body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			return "";
		}
		return post(url, body.toString(), "application/x-www-form-urlencoded");
	}

	//XML原样提交
	public static String sendHttpPost(String url, String body) {
		return post(url, body, "text/xml; charset=UTF-8");
	}

	private static String post(String url, String body, String contentType) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
			// The \A delimiter makes next() return the whole stream as one token. An empty body
			// has no token, hence the hasNext check.
			try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
				return in.hasNext() ? in.next() : "";
			}
		} catch (Exception e) {
			return "";
		}
	}
}
