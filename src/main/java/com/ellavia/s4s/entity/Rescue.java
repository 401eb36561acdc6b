/*
 * A roadside rescue request read from JSON by Gson, with the contact name, phone, address,
 * description, a trailer flag and insurance text.
 */
package com.ellavia.s4s.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rescue implements Serializable {

	@SerializedName("UserName")
	private String name;
	@SerializedName("Tel")
	private String tel;
	@SerializedName("Address")
	private String address;
	@SerializedName("Desc")
	private String desc;
	@SerializedName("NeedTrailer")
	private int needTrailer;
	@SerializedName("Insurance")
	private String insurance;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * getTel, getAddress and getDesc all turn null or empty into "", so those three never return
	 * null. getName and getInsurance return their raw fields.
	 */
	public String getTel() {
		return TextUtils.isEmpty(tel) ? "" : tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return TextUtils.isEmpty(address)?"":address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDesc() {
		if (null != desc && !desc.isEmpty() && !desc.equals("")) {
			return desc;
		}
		return "";
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * needTrailer is an int flag taken as it comes from JSON; a missing key leaves it at 0.
	 */
	public int getNeedTrailer() {
		return needTrailer;
	}

	public void setNeedTrailer(int needTrailer) {
		this.needTrailer = needTrailer;
	}

	public String getNeedTrailerStr() {
		if (needTrailer == 1) {
			return "";
		}
		return "";
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}
}
