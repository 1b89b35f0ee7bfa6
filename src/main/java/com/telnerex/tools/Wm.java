/*
 * Gives the current Unix time in whole seconds as a decimal string.
 */
package com.telnerex.tools;

//通用工具
public class Wm {
	//当前时间戳，单位秒
	public static String getTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
