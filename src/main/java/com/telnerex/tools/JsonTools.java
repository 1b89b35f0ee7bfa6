/*
 * Builds a new fastjson object on every call with status, cusMsg and tipMsg keys, plus data in
 * some overloads; overloads that take one message put it under both keys.
 */
package com.telnerex.tools;

import com.alibaba.fastjson.JSONObject;

public class JsonTools {
	
	public static JSONObject dispose(Integer status,String cusMsg,String tipMsg,Object data) {
		JSONObject json = new JSONObject();
		json.put("status", status);
		json.put("cusMsg", cusMsg);
		json.put("tipMsg", tipMsg);
		json.put("data", data);
		return json;
	}
	
	public static JSONObject dispose(Integer status,String message,Object data) {
		JSONObject json = new JSONObject();
		json.put("status", status);
		json.put("cusMsg", message);
		json.put("tipMsg", message);
		json.put("data", data);
		return json;
	}
	
	/**
	 * Leaves out the data key entirely instead of setting it to null.
	 */
	public static JSONObject dispose(Integer status,String message) {
		JSONObject json = new JSONObject();
		json.put("status", status);
		json.put("cusMsg", message);
		json.put("tipMsg", message);
		return json;
	}
	
	/**
	 * Parameter order is cusMsg then tipMsg, which is the reverse of ResponseBean.dispose.
	 */
	public static JSONObject dispose(Integer status,String cusMsg,String tipMsg) {
		JSONObject json = new JSONObject();
		json.put("status", status);
		json.put("cusMsg", cusMsg);
		json.put("tipMsg", tipMsg);
		return json;
	}

}
