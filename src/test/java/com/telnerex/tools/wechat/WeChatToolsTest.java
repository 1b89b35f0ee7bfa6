package com.telnerex.tools.wechat;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class WeChatToolsTest {

	//微信支付文档中的签名示例
	@Test
	public void getSign() {
		WeChatTools tools = new WeChatTools();
		tools.weChatBaseConfig.payKey = "192006250b4c09247ec02edce69f6a2d";
		HashMap<String, String> map = new HashMap<>();
		map.put("appid", "wxd930ea5d5a258f4f");
		map.put("body", "test");
		map.put("device_info", "1000");
		map.put("mch_id", "10000100");
		map.put("nonce_str", "ibuaiVcKdpRxkhJA");
		assertEquals("9A0A8659F005D6984697E2CA0A9CF3B7", tools.getSign(map));
		map.put("attach", "");
		map.put("sign", "X");
		assertEquals("9A0A8659F005D6984697E2CA0A9CF3B7", tools.getSign(map));
	}
}
