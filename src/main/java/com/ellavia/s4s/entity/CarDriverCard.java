/*
 * Public driver card fields: Gson maps plateno and engineno by annotation, and owner, model and
 * vin by field name.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarDriverCard implements Serializable {

	public String owner;
	public String model;
	@SerializedName("plateno")
	public String plateNo;
	@SerializedName("engineno")
	public String engineNo;
	public String vin;
	
}
