/*
 * One entry in an order's status history, read from JSON by Gson, whose numeric status
 * getLocalDesc turns into a fixed display text.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderStatusItem implements Serializable{
	@SerializedName("Id")
	private int id;
	@SerializedName("Status")
	private int status;//状态
	@SerializedName("Time")
	private String time;
	@SerializedName("Msg")
	private String msg;
	/**
	 * Maps status codes 0 to 10 to fixed texts. Codes 1 and 3 share one text, and so do 6 and 10.
	 * Codes 2, 5 and 9 give the empty string, as does any code outside the switch.
	 */
	public String getLocalDesc() {
		String ret= "";
		switch (status){
			case 0:
				ret="用户已提交订单，请及时接单";
				break;
			case 1:
				ret="4S店已接单，等待车主到店";
				break;
			case 2:
				ret="";
				break;
			case 3:
				ret="4S店已接单，等待车主到店";
				break;
			case 4:
				ret="车主已到店，正在接受服务";
				break;
			case 5:
				ret="";
				break;
			case 6:
				ret="等待车主支付账单";
				break;
			case 7:
				ret="车主已支付，完成收款";
				break;
			case 8:
				ret="车主已申请退款";
				break;
			case 9:
				ret="";
				break;
			case 10:
				ret="等待车主支付账单";
				break;

		}
		return  ret;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
