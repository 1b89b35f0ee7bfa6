/*
 * Calls WeChat's session, unified-order and order-query endpoints through HttpUtil and wraps each
 * outcome in a new ResponseBean. Both order calls follow one pattern: sign the config's fields
 * with the inherited getSign, store the signature back on the config, build an XML body from the
 * config, post it, parse the reply with processResponseXml, and require both return_code and
 * result_code to be SUCCESS. Endpoint URLs and credentials come from the inherited
 * weChatBaseConfig. Exceptions raised while parsing either order reply are caught, and the bean is
 * returned with status 0.
 */
package com.telnerex.tools.wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnerex.tools.HttpUtil;
import com.telnerex.tools.ResponseBean;
import com.telnerex.tools.Wm;

import java.util.HashMap;
import java.util.Map;

/** 微信app支付
 */
public class WeChatApp extends WeChatTools {
	
	/**获取openid 以及unionid
	 * @param code
	 * @return
	 */
	public ResponseBean getOpenIdUnionId(String code){
		// Sends the code and the configured credentials as form parameters, and the reply is
		// parsed as JSON.
		ResponseBean bean=new ResponseBean();
		HashMap<String,String> params=new HashMap<>();
		params.put("appid", weChatBaseConfig.appId);
		params.put("secret", weChatBaseConfig.secret);
		params.put("mch_id", weChatBaseConfig.mchId);
		params.put("pay_key", weChatBaseConfig.payKey);
		params.put("js_code", code);
		params.put("grant_type", "authorization_code");
		String result =HttpUtil.sendHttpPost(weChatBaseConfig.wxJsCode2Session, params);
		JSONObject json = JSON.parseObject(result);
		System.out.println(json.get("errcode"));
		// Success is judged only by the absence of errcode. Without it, status is 1 and the whole
		// parsed reply becomes data; otherwise status is -1 and data stays null.
		if(json.get("errcode")==null){
			 bean.setStatus(1);
			 bean.setCusMsg("成功");
			 bean.setData(json);
		}else{
			bean.setStatus(-1);
			bean.setCusMsg("获取OpenID错误");
		}
		return bean;
	}
	
	
	/**创建订单及数据返回
	 * @param config
	 * @return
	 */
	public ResponseBean createOrder(WechatOrderConfig config){
		ResponseBean bean=new ResponseBean();
		// The signature must be stored on the config before the XML is built, because the sign
		// element reads it back through getSign.
		String sign=super.getSign(super.getCreateOrderMap(config));//签名
		config.setSign(sign);
		System.out.println(config.getSpbill_create_ip());
		
		
		StringBuilder xmlStr = new StringBuilder();//主体
		xmlStr.append("<xml>");
		xmlStr.append(  "<appid>"+config.getAppid()+"</appid>");
		xmlStr.append(	"<mch_id>"+config.getMch_id()+"</mch_id>");
		xmlStr.append(	"<nonce_str>"+config.getNonce_str()+"</nonce_str>");
		xmlStr.append(	"<sign>"+config.getSign()+"</sign>");
		xmlStr.append(	"<body>"+config.getBody()+"</body>");
		xmlStr.append(	"<out_trade_no>"+config.getOut_trade_no()+"</out_trade_no>");
		xmlStr.append(	"<total_fee>"+config.getTotal_fee()+"</total_fee>");
		xmlStr.append(	"<spbill_create_ip>"+config.getSpbill_create_ip()+"</spbill_create_ip>");
		xmlStr.append(	"<notify_url>"+config.getNotify_url()+"</notify_url>");
		xmlStr.append(	"<trade_type>"+config.getTrade_type()+"</trade_type>");
		// openid is sent only for JSAPI. A null trade type makes equals throw NullPointerException
		// before anything is posted.
		if(config.getTrade_type().equals("JSAPI")){
			xmlStr.append(	"<openid>"+config.getOpenid()+"</openid>");
		}
		xmlStr.append("</xml>");
		
		//微信返回结果集合
		String result = HttpUtil.sendHttpPost(weChatBaseConfig.wxPayUnifiedOrder, xmlStr.toString());
		// An empty reply, a return_code or result_code other than SUCCESS or an exception returns the bean unset,
		// with status 0 and no messages.
		if(!"".equals(result)){
			try {
				//xml转map
				Map<String, String> resultMap = processResponseXml(result);
				String return_code = resultMap.get("return_code");// 返回状态码
				if("SUCCESS".equals(return_code) && "SUCCESS".equals(resultMap.get("result_code"))){
					// The nonce reused for the client signature is the one in WeChat's reply, not
					// the one sent in the request.
					String prepay_id = resultMap.get("prepay_id");// 返回的预付单信息
					// 获得基础数据
					String nonce_str = resultMap.get("nonce_str");
					String timestamp = Wm.getTimestamp();
					// 获得返回APP参数
					HashMap<String, String> map = new HashMap<String, String>();
					// Only JSAPI produces client parameters. Any other type, for example APP,
					// still places the order with WeChat but ends with status -12 and no data.
					if ("JSAPI".equals(config.getTrade_type())) {
						map.put("appId", config.getAppid());
						map.put("nonceStr", nonce_str);
						map.put("package", "prepay_id=" + prepay_id);
						map.put("timeStamp", timestamp);
						// The signed map uses the client-side key names appId, nonceStr, package,
						// timeStamp and signType, with signType taken from the config.
						map.put("signType", config.getSign_type());
						String reSign = getReSign(map);
						// 封装调起参数Map
						HashMap<String, String> returnData = new HashMap<String, String>();
						// Timestamp and nonce are returned exactly as signed, so the caller's
						// payment call matches paySign; the merchant order number goes back as
						// tradenum.
						returnData.put("timeStamp", timestamp);
						returnData.put("nonceStr", nonce_str);
						returnData.put("package", prepay_id);
						returnData.put("openid", config.getOpenid());
						returnData.put("paySign", reSign);
						returnData.put("tradenum", config.getOut_trade_no());//订单编号
						bean.setStatus(1);
						bean.setTipMsg("成功");
						bean.setCusMsg("成功");
						bean.setData(returnData);
					} else {
						bean.setStatus(-12);
						bean.setTipMsg("请设置正确的Trade_type");
						bean.setCusMsg("出现内部错误，请联系客服");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return bean;
	}


	public ResponseBean orderQuery(WechatOrderConfig orderConfig) {
		ResponseBean responseBean = new ResponseBean();
		
		// As in createOrder, the signature is set on the config before the XML reads it.
		String sign = super.getSign(super.getQueryOrderMap(orderConfig));// 生成签名
		orderConfig.setSign(sign);// 设置签名
		// 生成XML
		StringBuffer str = new StringBuffer();// 主体
		str.append("<xml>");
		str.append("<appid>" + orderConfig.getAppid() + "</appid>");
		str.append("<mch_id>" + orderConfig.getMch_id() + "</mch_id>");
		// transaction_id wins when both identifiers are set. If both are null or empty, neither
		// element is added, and the request carries no order identifier.
		if (orderConfig.getTransaction_id() != null && !"".equals(orderConfig.getTransaction_id())) {
			// 使用第三方订单号查询
			str.append("<transaction_id>" + orderConfig.getTransaction_id() + "</transaction_id>");
		} else if (orderConfig.getOut_trade_no() != null && !"".equals(orderConfig.getOut_trade_no())) {
			// 使用商户订单号查询
			str.append("<out_trade_no>" + orderConfig.getOut_trade_no() + "</out_trade_no>");
		}

		str.append("<nonce_str>" + orderConfig.getNonce_str() + "</nonce_str>");
		str.append("<sign>" + orderConfig.getSign() + "</sign>");
		str.append("<sign_type>" + orderConfig.getSign_type() + "</sign_type>");

		str.append("</xml>");

		// 微信返回结果集
		String result = HttpUtil.sendHttpPost(weChatBaseConfig.wxPayOrderQuery, str.toString());
		if (!"".equals(result)) {
			try {
			// xml转map
					Map<String, String> resultMap = processResponseXml(result);
					String return_code = resultMap.get("return_code");// 返回状态码
					// Unlike createOrder, a reply that is not SUCCESS sets status -1 and still
					// returns the parsed map as data, so the caller can read WeChat's error
					// fields.
					if ("SUCCESS".equals(return_code) && "SUCCESS".equals(resultMap.get("result_code"))) {
						responseBean.setStatus(1);
						responseBean.setTipMsg("成功");
						responseBean.setCusMsg("成功");
						responseBean.setData(resultMap);
					} else {
						responseBean.setStatus(-1);
						responseBean.setCusMsg("失败");
						responseBean.setTipMsg("失败");
						responseBean.setData(resultMap);
					}
				
			} catch (Exception e) {
				// A parse failure is only printed, and the bean is returned with status 0; an
				// empty reply likewise skips parsing and returns status 0.
				System.out.println("出错了 原因为："+e.toString());
			}

		}
		
		return responseBean;
	}
	
}
