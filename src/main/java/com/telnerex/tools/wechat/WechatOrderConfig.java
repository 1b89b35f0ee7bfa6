/*
 * Carries one order's WeChat Pay fields as strings, which WeChatTools reads when it builds the
 * maps to sign. Only sign_type has a default, and no setter checks its value.
 */
package com.telnerex.tools.wechat;

//微信支付订单参数，属性名同微信接口字段
public class WechatOrderConfig {
	private String appid;
	private String mch_id;
	/**
	 * Taken as given; nothing here generates it, so the caller must supply a fresh value.
	 */
	private String nonce_str;
	/**
	 * Neither map built in WeChatTools includes sign, and getSign skips any key named sign.
	 */
	private String sign;
	private String sign_type = "MD5";//签名类型，getSign只生成MD5
	private String body;
	/**
	 * Identifies the order in a query unless transaction_id is set.
	 */
	private String out_trade_no;
	/**
	 * The amount in fen as a digit string, so "100" is one yuan; nothing here checks the format.
	 */
	private String total_fee;
	private String spbill_create_ip;
	private String notify_url;
	/**
	 * Decides whether openid is signed: only the exact value "JSAPI" includes it.
	 */
	private String trade_type;
	private String openid;
	/**
	 * When non-empty, a query sends it instead of out_trade_no.
	 */
	private String transaction_id;
	
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getMch_id() {
		return mch_id;
	}
	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}
	public String getNonce_str() {
		return nonce_str;
	}
	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getSign_type() {
		return sign_type;
	}
	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public String getTotal_fee() {
		return total_fee;
	}
	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
	public String getSpbill_create_ip() {
		return spbill_create_ip;
	}
	public void setSpbill_create_ip(String spbill_create_ip) {
		this.spbill_create_ip = spbill_create_ip;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public String getTrade_type() {
		return trade_type;
	}
	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getTransaction_id() {
		return transaction_id;
	}
	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}
}
