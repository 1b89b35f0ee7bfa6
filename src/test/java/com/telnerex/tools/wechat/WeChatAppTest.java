/*
 * Runs WeChatApp against WeChatStub, which is started once per class before any test. The stub's
 * in-memory orders therefore persist across all tests in a run, and order numbers must not clash
 * between tests. The stub checks appid, secret and sign against its own configuration, so both
 * sides must read the same settings.
 */
package com.telnerex.tools.wechat;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.telnerex.tools.ResponseBean;

import stubs.WeChatStub;

//对着stubs/WeChatStub测试WeChatApp
public class WeChatAppTest {
	/**
	 * JUnit builds a new test object for each test method, so each test gets its own WeChatApp,
	 * and the payKey set in getSign belongs only to that test's instance.
	 */
	WeChatApp app = new WeChatApp();

	@BeforeClass
	public static void startStub() throws Exception {
		WeChatStub.start();
	}

	WechatOrderConfig order(String tradeType, String no) {
		WechatOrderConfig order = new WechatOrderConfig();
		order.setAppid(app.weChatBaseConfig.appId);
		order.setMch_id(app.weChatBaseConfig.mchId);
		// A fixed nonce is enough because the stub checks only the signature and never the nonce.
		order.setNonce_str("n1");
		order.setBody("测试");
		order.setOut_trade_no(no);
		order.setTotal_fee("100");
		order.setSpbill_create_ip("127.0.0.1");
		order.setNotify_url("http://127.0.0.1/notify");
		order.setTrade_type(tradeType);
		order.setOpenid("o1");
		return order;
	}

	//微信支付文档中的签名示例；空值与sign不参与签名
	@Test
	public void getSign() {
		app.weChatBaseConfig.payKey = "192006250b4c09247ec02edce69f6a2d";
		Map<String, String> map = new HashMap<>();
		map.put("appid", "wxd930ea5d5a258f4f");
		map.put("body", "test");
		map.put("device_info", "1000");
		map.put("mch_id", "10000100");
		map.put("nonce_str", "ibuaiVcKdpRxkhJA");
		assertEquals("9A0A8659F005D6984697E2CA0A9CF3B7", app.getSign(map));
		map.put("attach", "");
		map.put("sign", "X");
		assertEquals("9A0A8659F005D6984697E2CA0A9CF3B7", app.getSign(map));
	}

	@Test
	public void getOpenIdUnionId() {
		ResponseBean bean = app.getOpenIdUnionId("code1");
		assertEquals(1, bean.getStatus());
		assertNotNull(((JSONObject) bean.getData()).getString("openid"));
		// An empty code fails the stub's non-empty check, which answers errcode 40029; WeChatApp
		// is expected to report that as status -1.
		assertEquals(-1, app.getOpenIdUnionId("").getStatus());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void createOrder() {
		ResponseBean bean = app.createOrder(order("JSAPI", "A1"));
		assertEquals(1, bean.getStatus());
		Map<String, String> data = (Map<String, String>) bean.getData();
		Map<String, String> pay = new HashMap<>();
		pay.put("appId", app.weChatBaseConfig.appId);
		pay.put("nonceStr", data.get("nonceStr"));
		// The data's package holds only the prepay id, yet paySign is expected to cover
		// "prepay_id=" plus that id, together with appId, nonceStr, timeStamp and signType MD5.
		// WeChatStub.sign uses the same scheme and key.
		pay.put("package", "prepay_id=" + data.get("package"));
		pay.put("timeStamp", data.get("timeStamp"));
		pay.put("signType", "MD5");
		assertEquals(WeChatStub.sign(pay), data.get("paySign"));
		// The stub already holds A1, so repeating it gets result_code FAIL with OUT_TRADE_NO_USED,
		// which is expected as status 0.
		assertEquals(0, app.createOrder(order("JSAPI", "A1")).getStatus());
		assertEquals(-12, app.createOrder(order("NATIVE", "A2")).getStatus());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void orderQuery() {
		WechatOrderConfig order = order("JSAPI", "Q1");
		// Creating Q1 first stores it in the stub, so the query finds it with trade_state NOTPAY.
		app.createOrder(order);
		ResponseBean bean = app.orderQuery(order);
		assertEquals(1, bean.getStatus());
		assertEquals("NOTPAY", ((Map<String, String>) bean.getData()).get("trade_state"));
		order.setOut_trade_no("Q0");
		// Q0 was never created, so the stub answers ORDERNOTEXIST, which is expected as status -1.
		assertEquals(-1, app.orderQuery(order).getStatus());
	}
}
