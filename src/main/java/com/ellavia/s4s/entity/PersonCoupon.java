/*
 * Holds two coupon lists read from JSON by Gson: the full list and the selected coupons.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonCoupon {
	@SerializedName("list")
	public List<Coupon> list;
	@SerializedName("selected")
	public List<Coupon> selectedCoupon;
}
