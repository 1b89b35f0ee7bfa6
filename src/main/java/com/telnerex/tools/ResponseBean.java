/*
 * Mutable response holder whose dispose overloads overwrite status and messages on the same
 * instance and return it for chaining, unlike JsonTools, which builds a fresh object each call.
 */
package com.telnerex.tools;

public class ResponseBean {
	/**
	 * Defaults to 0 until set; WeChatApp also assigns -12, and it leaves status at 0 when a reply
	 * cannot be used.
	 */
	private int status;  //是否成功 1成功 -1、-2失败
	private String tipMsg; //显示错误信息
	private String cusMsg;//显示给用户的系统信息
	private Object data;//返回数据
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTipMsg() {
		return tipMsg;
	}
	public void setTipMsg(String tipMsg) {
		this.tipMsg = tipMsg;
	}
	public String getCusMsg() {
		return cusMsg;
	}
	public void setCusMsg(String cusMsg) {
		this.cusMsg = cusMsg;
	}
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}
	
	/**
	 * Parameter order is tipMsg then cusMsg. Unboxing a null status throws NullPointerException in
	 * every dispose overload.
	 */
	public ResponseBean dispose(Integer status,String tipMsg,String cusMsg,Object data) {
		this.status = status;
		this.tipMsg = tipMsg;
		this.cusMsg = cusMsg;
		this.data = data;
		return this;
	}
	
	
	/**
	 * Leaves data as it was, so a reused bean keeps its earlier data.
	 */
	public ResponseBean dispose(Integer status,String tipMsg,String cusMsg) {
		this.status = status;
		this.tipMsg = tipMsg;
		this.cusMsg = cusMsg;
		return this;
	}
	

	public ResponseBean dispose(Integer status,String message) {
		this.status = status;
		this.tipMsg = message;
		this.cusMsg = message;
		return this;
	}
	
}
