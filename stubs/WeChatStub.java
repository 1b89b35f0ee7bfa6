/*
 * Routes each request by path: the login path parses a form body and answers JSON, and any other
 * path reads flat XML tags, checks the MD5 sign and answers XML.
 */
package stubs;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.telnerex.tools.wechat.WeChatBaseConfig;

/** 替身，不是微信：代替微信登录(jscode2session)与支付(unifiedorder、orderquery)服务器，只监听127.0.0.1。
 * 端口与appId、secret、payKey取自stubs/wechat.properties；订单只存在内存里，永远未支付(NOTPAY)。
 */
public class WeChatStub {
	static final WeChatBaseConfig CONFIG = new WeChatBaseConfig();
	static final Map<String, String> ORDERS = new HashMap<>();//out_trade_no -> total_fee

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("WeChatStub listening: " + CONFIG.wxJsCode2Session);
	}

	public static void start() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(CONFIG.wxPayOrderQuery).getPort()), 0);
		server.createContext("/", ex -> {
			Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
			byte[] reply = answer(ex.getRequestURI().getPath(), in.hasNext() ? in.next() : "").getBytes("UTF-8");
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		server.start();
	}

	static String answer(String path, String body) throws IOException {
		Map<String, String> p = new TreeMap<>();
		if (path.equals("/sns/jscode2session")) {
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				p.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
			}
			String code = p.get("js_code");
			JSONObject json = new JSONObject();
			// Any non-empty code passes here as often as it is sent, while WeChat accepts a login
			// code only once.
			if (CONFIG.appId.equals(p.get("appid")) && CONFIG.secret.equals(p.get("secret")) && code != null && !code.isEmpty()) {
				json.put("openid", "o" + md5("o" + code));
				json.put("unionid", "u" + md5("u" + code));
				json.put("session_key", md5("s" + code));
			} else {
				json.put("errcode", 40029);
				json.put("errmsg", "invalid code");
			}
			return json.toJSONString();
		}
		Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(body);
		while (m.find()) {
			p.put(m.group(1), m.group(2));
		}
		String no = p.get("out_trade_no");
		Map<String, String> r = new TreeMap<>();
		r.put("return_code", "FAIL");
		if (!sign(p).equals(p.get("sign"))) {
			r.put("return_msg", "签名错误");
		} else if (path.equals("/pay/unifiedorder") && !ORDERS.containsKey(no)) {
			ORDERS.put(no, p.get("total_fee"));
			r.put("return_code", "SUCCESS");
			r.put("result_code", "SUCCESS");
			r.put("prepay_id", "wx" + md5(UUID.randomUUID().toString()));
			r.put("nonce_str", md5(UUID.randomUUID().toString()));
		} else if (no == null && p.get("transaction_id") == null) {
			r.put("return_msg", "缺少out_trade_no或transaction_id");
		} else if (path.equals("/pay/orderquery") && ORDERS.containsKey(no)) {
			r.put("return_code", "SUCCESS");
			r.put("result_code", "SUCCESS");
			r.put("out_trade_no", no);
			r.put("total_fee", ORDERS.get(no));
			r.put("trade_state", "NOTPAY");
		} else {
			r.put("return_code", "SUCCESS");
			r.put("result_code", "FAIL");
			r.put("err_code", ORDERS.containsKey(no) ? "OUT_TRADE_NO_USED" : "ORDERNOTEXIST");
		}
		// Replies carry no sign field here, whereas successful WeChat Pay replies are signed.
		StringBuilder xml = new StringBuilder("<xml>");
		r.forEach((k, v) -> xml.append("<" + k + "><![CDATA[" + v + "]]></" + k + ">"));
		return xml + "</xml>";
	}

	//微信支付MD5签名
	public static String sign(Map<String, String> p) {
		StringBuilder s = new StringBuilder();
		new TreeMap<>(p).forEach((k, v) -> s.append(v.isEmpty() || k.equals("sign") ? "" : k + "=" + v + "&"));
		return md5(s + "key=" + CONFIG.payKey);
	}

	static String md5(String s) {
		try {
			return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
