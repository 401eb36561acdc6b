/*
 * Holds one car model read by Gson, with its images, brand names, detect price and flags. The two
 * getters that encode differ when a value is absent: getModelImg returns an empty string, while
 * getBrandIcon returns null. modelImg2, read from key ModelImage, is returned without encoding.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;
import com.ellavia.sloth.util.CommonUtils;

import java.io.Serializable;

public class CarBrandModel implements Serializable {
	/**
	 * Id is an Integer, so it stays null when the key is missing instead of defaulting to 0.
	 */
	@SerializedName("Id")
	private Integer id;
	@SerializedName("Image")
	private String modelImg;
	@SerializedName("ModelName")
	private String model;
	@SerializedName("Brand")
	private String brand;
	@SerializedName("SubBrand")
	private String subBrand;
	@SerializedName("Icon")
	private String brandIcon;
	@SerializedName("ModelImage")
	private String modelImg2;
	@SerializedName("DetectPrice")
	private int detectPrice;
	@SerializedName("Hot")
	private boolean hot;
	/**
	 * The field keeps its capitalized name; getTypeName and setTypeName read and write it.
	 */
	@SerializedName("TypeName")
	private String TypeName;

	/**
	 * Car.getCarImg uses this for its fallback, so an absent image arrives there as an empty
	 * string, not null.
	 */
	public String getModelImg() {
		return modelImg != null ? CommonUtils.encodeUrl(modelImg) : "";
	}

	public void setModelImg(String modelImg) {
		this.modelImg = modelImg;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSubBrand() {
		return subBrand;
	}

	public void setSubBrand(String subBrand) {
		this.subBrand = subBrand;
	}

	/**
	 * A null icon passes through unchanged; Car.getBrandIcon checks for null before it uses this
	 * value.
	 */
	public String getBrandIcon() {
		return brandIcon != null ? CommonUtils.encodeUrl(brandIcon) : brandIcon;
	}

	public void setBrandIcon(String brandIcon) {
		this.brandIcon = brandIcon;
	}

	/**
	 * This field has no annotation, so it maps by field name under Gson's default naming.
	 */
	private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getModelImg2() {
		return modelImg2;
	}

	public void setModelImg2(String modelImg2) {
		this.modelImg2 = modelImg2;
	}

	public int getDetectPrice() {
		return detectPrice;
	}

	public void setDetectPrice(int detectPrice) {
		this.detectPrice = detectPrice;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

}
