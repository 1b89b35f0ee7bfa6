/*
 * Loads wechat.properties from the classpath root on construction and copies each property by
 * reflection into the public field of the same name. A field whose key is absent is left null.
 */
package com.telnerex.tools.wechat;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

//微信基础配置，读取classpath上的wechat.properties，键名同字段名
public class WeChatBaseConfig {
	public String appId;
	public String secret;
	public String mchId;
	public String payKey;
	public String wxPayUnifiedOrder;
	public String wxPayOrderQuery;
	public String wxJsCode2Session;

	public WeChatBaseConfig() {
		Properties p = new Properties();
		try (InputStream in = WeChatBaseConfig.class.getResourceAsStream("/wechat.properties")) {
			p.load(in);
			for (Field f : WeChatBaseConfig.class.getFields()) {
				f.set(this, p.getProperty(f.getName()));
			}
		} catch (Exception e) {
			// A missing file gives a null stream, which makes load throw, so construction fails
			// rather than leaving every setting null.
			throw new IllegalStateException("读取wechat.properties失败", e);
		}
	}
}
