/*
 * A payment record read from JSON by Gson, holding the paying user, the shop, the related order,
 * money fields, and bill and trade identifiers. The two display helpers read through the nested
 * order first and fall back to the record's own fields.
 */
package com.ellavia.s4s.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ellavia.s4s.account.User;
import com.ellavia.sloth.util.CommonUtils;

import java.io.Serializable;

public class PayInfo implements Serializable{
	@SerializedName("User")
	User user;
	@SerializedName("Shop")
	CarShop shop;
	@SerializedName("Id")
	int payId;
	@SerializedName("Order")
	MyOrder order;
	@SerializedName("Time")
	String time;
	@SerializedName("Money")
	long money;
	@SerializedName("WithdrawFee")
	int withdrawFee;
	@SerializedName("PlatMoney")
	long platMoney;
	@SerializedName("Type")
	int mType;
	@SerializedName("PlatNo")
	String platNo;
	@SerializedName("BillId")
	int billId;
	@SerializedName("AccountId")
	int accountId;
	@SerializedName("ExtMsg")
	String extMsg;

	@SerializedName("TradeNo")
	String tradeNo;

	@SerializedName("BillIds")
	String billids;


	public void setPayId(int payId) {
		this.payId = payId;
	}

	public void setmShop(CarShop shop) {
		this.shop = shop;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setOrder(MyOrder order) {
		this.order = order;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public void setWithdrawFee(int withdrawFee) {
		this.withdrawFee = withdrawFee;
	}

	public void setPlatMoney(long platMoney) {
		this.platMoney = platMoney;
	}

	public void setPlatNo(String platNo) {
		this.platNo = platNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setBillId(int billId) {
		this.billId = billId;
	}

	public void setBillids(String billids) {
		this.billids = billids;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setExtMsg(String extMsg) {
		this.extMsg = extMsg;
	}

	public User getUser() {
		return user;
	}
	public CarShop getmShop(){
		return shop;
	}
	/**
	 * Returns the numeric id as text, so a record without an Id key reads as "0".
	 */
	public String getPayId() {
		return payId+"";
	}

	public MyOrder getOrder() {
		return order;
	}

	/**
	 * time and platNo are the only string fields whose getters here replace null with "".
	 * getTradeNo, getExtMsg and getBillids may still return null.
	 */
	public String getTime(){
		return time!=null?time:"";
	}
	public int getWithdrawFee() {
		return withdrawFee;
	}

	public int getmType() {
		return mType;
	}

	public long getMoney() {
		return money;
	}

	public long getPlatMoney() {
		return platMoney;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public String getPlatNo() {
		return platNo!=null?platNo:"";
	}
	public int getBillId() {
		return billId;
	}
	public int getAccountId() {
		return accountId;
	}

	public String getExtMsg() {
		return extMsg;
	}

	public String getBillids() {
		return billids;
	}

	/**
	 * When an order is present, its pay number is shown and money is ignored. Without an order,
	 * money goes through CommonUtils.formatFenToYuan.
	 */
	public String getPriceDisplay(){
		if (null != order){
			return order.getPayNumber();
		}
		return "" + CommonUtils.formatFenToYuan(money);
	}

	/**
	 * Tries the order user's display name first, then the order's contact, then a non-empty
	 * remark, and otherwise returns "". The contact is only checked for null, so an empty contact
	 * string is returned ahead of the remark.
	 */
	public String getUserInfo(){
		if (null != order && null != order.getUser() && null != order.getUser().getUserDisplayName()){
			return order.getUser().getUserDisplayName();
		}else if (null != order && null != order.getUserContact()){
			return order.getUserContact();			
		}else if (null != order && !TextUtils.isEmpty(order.getRemark())) {
			return order.getRemark();
		}
		return "";
	}
}
