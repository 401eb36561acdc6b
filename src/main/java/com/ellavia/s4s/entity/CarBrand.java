/*
 * Holds a car brand read by Gson, with its sub-brands under key Brand, each carrying its model
 * list under key List. The icon is stored as received and is passed through CommonUtils.encodeUrl
 * each time it is read. The fields pesudoId, brandModelList, isSelect and type have no annotation.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;
import com.ellavia.sloth.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class CarBrand implements Serializable {
	private int pesudoId;

	public int getPesudoId() {
		return pesudoId;
	}

	public void setPesudoId(int pesudoId) {
		this.pesudoId = pesudoId;
	}

	@SerializedName("Key")
	private String key;
	@SerializedName("Name")
	private String name;
	@SerializedName("Icon")
	private String icon;

	@SerializedName("Brand")
	public List<SubCarBrand> childBrands;

	private List<CarBrandModel> brandModelList;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		// A null icon is returned as null rather than as an empty string, unlike
		// CarBrandModel.getModelImg.
		return icon != null ? CommonUtils.encodeUrl(icon) : icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<CarBrandModel> getBrandModelList() {
		return brandModelList;
	}

	public void setBrandModelList(List<CarBrandModel> brandModelList) {
		this.brandModelList = brandModelList;
	}

	private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * Groups models under one sub-brand: key Key fills subBrand and key List fills model.
	 */
	public static class SubCarBrand implements Serializable {
		@SerializedName("Key")
		private String subBrand;
		@SerializedName("List")
		private List<CarBrandModel> model;

		public String getSubBrand() {
			return subBrand;
		}

		public void setSubBrand(String subBrand) {
			this.subBrand = subBrand;
		}

		public List<CarBrandModel> getModel() {
			return model;
		}

		public void setModel(List<CarBrandModel> model) {
			this.model = model;
		}
	}

	/**
	 * Sets only name and icon; the icon is kept raw and encoded on read, and every other field
	 * keeps its default.
	 */
	public CarBrand(String name, String icon) {
		super();
		this.name = name;
		this.icon = icon;
	}

	/**
	 * No-argument constructor, which Gson can use when it builds instances from JSON.
	 */
	public CarBrand() {
	}

	public List<SubCarBrand> getChildBrands() {
		return childBrands;
	}

	public void setChildBrands(List<SubCarBrand> childBrands) {
		this.childBrands = childBrands;
	}

	public int type;

}
