/*
 * Builds the parameter maps that are signed for WeChat Pay unified orders and order queries. It
 * signs a map with MD5 over its sorted key=value pairs followed by the pay key, and flattens
 * WeChat's XML replies into a map. Each instance reads its own configuration when it is created.
 */
package com.telnerex.tools.wechat;

import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** 微信接口公共方法：签名参数、签名、返回XML解析
 */
public class WeChatTools {
	/**
	 * Created per instance, so every WeChatTools reads wechat.properties again, and a missing file
	 * makes its construction throw.
	 */
	public WeChatBaseConfig weChatBaseConfig = new WeChatBaseConfig();

	//统一下单参与签名的字段，与createOrder发送的一致
	public Map<String, String> getCreateOrderMap(WechatOrderConfig config) {
		Map<String, String> map = new HashMap<>();
		map.put("appid", config.getAppid());
		map.put("mch_id", config.getMch_id());
		map.put("nonce_str", config.getNonce_str());
		map.put("body", config.getBody());
		map.put("out_trade_no", config.getOut_trade_no());
		map.put("total_fee", config.getTotal_fee());
		map.put("spbill_create_ip", config.getSpbill_create_ip());
		map.put("notify_url", config.getNotify_url());
		map.put("trade_type", config.getTrade_type());
		// openid enters the map only for JSAPI, so an order of any other trade type is signed
		// without it even if openid is set.
		if ("JSAPI".equals(config.getTrade_type())) {
			map.put("openid", config.getOpenid());
		}
		return map;
	}

	//查询订单参与签名的字段，与orderQuery发送的一致
	public Map<String, String> getQueryOrderMap(WechatOrderConfig config) {
		Map<String, String> map = new HashMap<>();
		map.put("appid", config.getAppid());
		map.put("mch_id", config.getMch_id());
		// A non-empty transaction_id takes precedence; only then is out_trade_no left out of the
		// query.
		if (config.getTransaction_id() != null && !"".equals(config.getTransaction_id())) {
			map.put("transaction_id", config.getTransaction_id());
		} else {
			map.put("out_trade_no", config.getOut_trade_no());
		}
		map.put("nonce_str", config.getNonce_str());
		// sign_type is signed as well; it defaults to MD5, and getSign skips it if it is null or
		// empty.
		map.put("sign_type", config.getSign_type());
		return map;
	}

	//MD5签名，空值与sign不参与
	public String getSign(Map<String, String> map) {
		StringBuilder str = new StringBuilder();
		// The TreeMap sorts keys in ascending String order, which the signature needs. For
		// example, {mch_id=1, appid=a} becomes appid=a&mch_id=1&key= followed by payKey.
		for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
			if (e.getValue() != null && !"".equals(e.getValue()) && !"sign".equals(e.getKey())) {
				str.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		str.append("key=").append(weChatBaseConfig.payKey);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(str.toString().getBytes("UTF-8"));
			// BigInteger with signum 1 reads the digest as a positive number, and %032X pads it to
			// 32 upper-case hex digits, keeping any leading zeros.
			return String.format("%032X", new BigInteger(1, md5));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	//JSAPI调起支付参数的签名
	public String getReSign(Map<String, String> map) {
		// Uses the same algorithm as getSign, so the caller's map alone decides which fields, such
		// as the JSAPI payment fields, are signed.
		return getSign(map);
	}

	//微信返回的XML转map
	public Map<String, String> processResponseXml(String xml) throws Exception {
		Map<String, String> map = new HashMap<>();
		// Reads only the direct child elements of the root, mapping each name to its text content.
		// CDATA therefore comes out as plain text, the text of nested tags is joined, and a
		// repeated tag keeps its last value.
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				map.put(nodes.item(i).getNodeName(), nodes.item(i).getTextContent());
			}
		}
		return map;
	}
}
