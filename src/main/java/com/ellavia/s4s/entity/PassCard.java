/*
 * A pass card read from JSON by Gson, tied to a shop and an order, with a validity window, a
 * verify time and a service string. The service string holds entries joined by "|", which
 * getServicetext and getServicetextVisily look up by index. The time helpers compare createTime or
 * endTime with the current time. Both sides are parsed with DateFormats.DATETIME_FORMAT, and the
 * helpers return bare numbers as strings.
 */
package com.ellavia.s4s.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;
import com.ellavia.sloth.util.Logger;

import java.io.Serializable;
import java.text.ParseException;

public class PassCard implements Serializable{
	@SerializedName("Id")
	public int id;
	@SerializedName("Desc")
	private String desc;
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	@SerializedName("ShopId")
	public int shopId;

	public int getId() {
		return id;
	}

	public int getShopId() { return shopId; }

	@SerializedName("No")
	int no;

	public int getNo() {
		return no;
	}

	@SerializedName("Info")
	public String info;

	public String getInfo() {
		return info;
	}

	/**
	 * 订单id
	 */
	@SerializedName("OrderId")
	public int orderId;
	public int getOrderId() {
		return orderId;
	}
	/**
	 * 创建时间
	 */
	@SerializedName("CreateTime")
	public String createTime;
	@SerializedName("StartTime")
	public String startTime;//有效期开始
	public String getStartTime() {
		return startTime;
	}
	@SerializedName("EndTime")
	public String endTime;//有效期结束
	public String getEndTime() {
		return endTime;
	}
	@SerializedName("Status")
	public int status;
	public int getStatus() {
		return status;
	}
	public String getCreateTime() {
		return createTime;
	}
	@SerializedName("VerifyTime")
	public String verifyTime;
	public String getVerifyTime() {
		return verifyTime;
	}
	@SerializedName("VerifyUserId")
	public int verifyUserId;
	public void setId(int id) {
		this.id = id;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setVerifyTime(String verifyTime) {
		this.verifyTime = verifyTime;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	@SerializedName("Service")
	public String service;

	// A card sent without services comes back with no Service field: it reads as empty.
	public String getService() {
		return service == null ? "" : service;
	}
	/**
	 * Splits the service string on a literal "|" and returns piece z, or "" when there are not
	 * that many pieces. For "wash|wax", z=1 gives "wax" and z=2 gives "". String.split drops
	 * trailing empty pieces, so "wash|" has only one piece.
	 */
	public String getServicetext(int z) {
		String[] results = getService().split("\\|");//"|":任意能匹配前面的正则表达式,因此需要用反斜杠把"|"转移而出需要在反斜杠前面再斜杠
		if(results.length>z){
			return results[z];
		}
		else{
			return "";
		}
	}
	public Boolean getServicetextVisily(int z) {
		// An empty service string still splits into one empty piece, so index 0 is ruled out here
		// by hand. Otherwise z is visible exactly when getServicetext would find a piece for it.
		if(z==0&&"".equals(getService())){
			return false;
		}else {
			String[] results = getService().split("\\|");//"|":任意能匹配前面的正则表达式,因此需要用反斜杠把"|"转移而出需要在反斜杠前面再斜杠
			if(results.length>z){
				return true;
			}
			else{
				return false;
			}
		}
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setNo(int no) {
		this.no = no;
	}

	/**
	 * Counts from createTime to now. A full day or more gives the day count, so 90000000 ms gives
	 * "1". Under a day, 60 seconds or more gives whole minutes, so 150 s gives "2". Under a
	 * minute, or a negative gap, gives "", and a parse failure returns the current time text.
	 */
	public String getDayBetween(Context context){
		String result = "";
		if (TextUtils.isEmpty(createTime)) return "";
		String time = DateUtils.formatNow(DateFormats.DATETIME_FORMAT);
		try {
			long x = DateUtils.getTimeDifference(createTime, time, DateFormats.DATETIME_FORMAT);
			int day = (int) (x/(1000*60*60*24));
			Logger.debug("[MyOrder] x:"+x+",day:"+day);
			if (day>0) {
				result = day + "";
			}
			else if(x/1000>0){
				x = x/1000;//x值 的单位是秒,将计算得到x/1000得到的结果向前取整
				if (x >= 60) {
					result = "" + (int) (x / 60);//分钟
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
			//解析失败时返回当前时间
			result = time;
		}
		return result;
	}
	/**
	 * Counts from now to endTime and returns whole hours, minutes or seconds, using the first unit
	 * that fits. For example, 7300 s gives "2" hours and 90 s gives "1" minute. A gap under one
	 * second, an end time already passed or a parse failure leaves the current time text.
	 */
	public String getMinBetween(Context context){
		if (TextUtils.isEmpty(createTime)) return "";
		String time = DateUtils.formatNow(DateFormats.DATETIME_FORMAT);
		//差值不为正或解析失败时返回当前时间
		String result = time;
		try {
			long x = DateUtils.getTimeDifference(time, endTime, DateFormats.DATETIME_FORMAT);
			if(x/1000>0){
				x = x/1000;
				if (x >= 60 * 60) {
					result = "" + (int) (x / (60 * 60));//小时
				} else if (x >= 60) {
					result = "" + (int) (x / 60);//分钟
				} else {
					result = "" + (int)x;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * True when createTime is empty, or when the gap to now is under one full day in either
	 * direction, because integer division truncates toward zero. A gap of a day or more, or a
	 * parse failure, gives false.
	 */
	public Boolean getDayBetweenOutDate(Context context){
		if (TextUtils.isEmpty(createTime)) return true;
		String time = DateUtils.formatNow(DateFormats.DATETIME_FORMAT);
		try {
			long x = DateUtils.getTimeDifference(createTime, time, DateFormats.DATETIME_FORMAT);
			int day = (int) (x/(1000*60*60*24));
			if (day==0) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
}
