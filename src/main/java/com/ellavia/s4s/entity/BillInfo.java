package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;
import com.ellavia.sloth.util.CommonUtils;

import java.util.List;

/**
 * One day's bill group as sent by the server: the day label, its entry count, its entries and
 * their total.
 */
public class BillInfo {
	
	@SerializedName("day")
	private String day;

	@SerializedName("count")
	private int mCount;

	@SerializedName("list")
	private List<PayInfo> billList;
	
	/**
	 * Total in fen (hundredths of a yuan), the unit getPayMoney converts from.
	 */
	@SerializedName("money")
	private long money;

	/**
	 * @param day
	 *            the day to set
	 */
	public void setDay(String day) {
		this.day = day;
	}

	/**
	 * @param mCount
	 *            the mCount to set
	 */
	public void setmCount(int mCount) {
		this.mCount = mCount;
	}

	/**
	 * @param billList
	 *            the billList to set
	 */
	public void setBillList(List<PayInfo> billList) {
		this.billList = billList;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	/**
	 * @return the day
	 */
	public String getDay() {
		return day;
	}

	/**
	 * @return the mCount
	 */
	public int getmCount() {
		return mCount;
	}

	/**
	 * @return the billList
	 */
	public List<PayInfo> getBillList() {
		return billList;
	}

	public long getMoney() {
		return money;
	}
	
	public String getPayMoney() {
		    // Prefixes the yuan sign to the converted amount, e.g. 12345 fen is 123.45 yuan; the
		    // exact text comes from CommonUtils.formatFenToYuan.
		    return  "￥"+ CommonUtils.formatFenToYuan(money);
	}
}
