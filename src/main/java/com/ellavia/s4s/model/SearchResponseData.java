/*
 * Search result payload: Gson maps the JSON arrays "user_list" and "coupon_list" onto user and
 * coupon lists.
 */
package com.ellavia.s4s.model;

import com.google.gson.annotations.SerializedName;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.entity.Coupon;

import java.util.List;

public class SearchResponseData {
	@SerializedName("user_list")
	public List<User> userList;

	@SerializedName("coupon_list")
	public List<Coupon>  couponList;
}
