/*
 * Runs the login-to-payment flow once from the command line. args[0], a login code, is exchanged
 * for an openid, and the flow goes on only when the status is 1. The openid goes into a JSAPI
 * order numbered by args[1], which is placed with createOrder and then looked up with orderQuery,
 * and each result is printed as JSON.
 */
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnerex.tools.ResponseBean;
import com.telnerex.tools.wechat.WeChatApp;
import com.telnerex.tools.wechat.WechatOrderConfig;

//示例：登录码换openid，为它下JSAPI订单，再查询该订单。参数：登录码 订单号
public class WeChatAppExample {
	public static void main(String[] args) {
		WeChatApp app = new WeChatApp();
		ResponseBean login = app.getOpenIdUnionId(args[0]);
		System.out.println(JSON.toJSONString(login));
		if (login.getStatus() != 1) {
			return;
		}
		WechatOrderConfig order = new WechatOrderConfig();
		order.setAppid(app.weChatBaseConfig.appId);
		order.setMch_id(app.weChatBaseConfig.mchId);
		// A UUID without its four hyphens leaves 32 hex characters, the longest nonce_str WeChat
		// Pay accepts.
		order.setNonce_str(UUID.randomUUID().toString().replace("-", ""));
		order.setBody("测试商品");
		order.setOut_trade_no(args[1]);
		order.setTotal_fee("1");
		order.setSpbill_create_ip("127.0.0.1");
		order.setNotify_url("http://127.0.0.1/notify");
		order.setTrade_type("JSAPI");
		order.setOpenid(((JSONObject) login.getData()).getString("openid"));
		System.out.println(JSON.toJSONString(app.createOrder(order)));
		// The query reuses the same order object, so it signs the same appid, mch_id, out_trade_no
		// and nonce, plus the default sign_type MD5.
		System.out.println(JSON.toJSONString(app.orderQuery(order)));
	}
}
