/*
 * Holds one car record read by Gson, plus fields kept on the client side such as updateTime, icon
 * and the default-car flag. Most members are plain accessors. The derived ones are getPlateNo,
 * which never returns null, and getCarImg and getBrandIcon, which fall back to the CarBrandModel
 * read from key BrandT. Several fields from the server have getters only, so only deserialization
 * fills them.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Car implements Serializable {
	@SerializedName("Id")
	private int id;
	@SerializedName("Image")
	private String carImg;
	@SerializedName("Brand")
	private String brand;
	@SerializedName("Model")
	private String model;
	/**
	 * Both keys are plural, but each value is kept as one string as received and is not split
	 * here.
	 */
	@SerializedName("Cities")
	private String city;
	@SerializedName("CityIds")
	private String cityId;
	@SerializedName("CarNo")
	private String plateNo;
	@SerializedName("EngineNo")
	public String engineNo;
	/**
	 * vin is read from key ClassNo; like engineNo it is public, so callers can write it without
	 * the setter.
	 */
	@SerializedName("ClassNo")
	public String vin;
	@SerializedName("MaintainNum")
	private Integer maintainNumber;

	@SerializedName("DeductNum")
	private Integer deductNum;
	@SerializedName("BreakRuleNum")
	private Integer breakRuleNum;
	/**
	 * This field has no SerializedName, so under Gson's default naming the field name is the key;
	 * the same holds for breakRules, icon and isDefaultCar.
	 */
	private long updateTime;
	/**
	 * defaultShopId is read from key DefaultUserId, while the field defaultUserId is read from
	 * DefaultShopId; each getter returns its own field, so choose by JSON key when changing either
	 * one.
	 */
	@SerializedName("DefaultUserId")
	private int defaultShopId;
	@SerializedName("OwnerName")
	private String owner;
	/**
	 * The two CarBrandModel fields come from different keys. carBrandModel comes from BrandModel
	 * and is reached only through getCarBrandModel. carModel comes from BrandT and feeds the image
	 * and icon fallbacks.
	 */
	@SerializedName("BrandModel")
	private CarBrandModel carBrandModel;

	@SerializedName("BrandT")
	private CarBrandModel carModel;
	@SerializedName("Fine")
	private Integer fine;
	private List<BreakRuleInfo> breakRules;

	@SerializedName("Supported")
	private boolean isSupportDetect;

	@SerializedName("ShopId")
	private int sid;

	@SerializedName("WelcomeWord")
	private String welcomeWord;
	@SerializedName("Distance")
	private int distance;
	@SerializedName("LastVisitTime")
	private String lastVisitTime;
	@SerializedName("From")
	private int from;
	@SerializedName("FromId")
	private int fromId;
	@SerializedName("Priority")
	private int priority;
	@SerializedName("CreateTime")
	private String createTime;
	@SerializedName("EnableV")
	private boolean openQuery;
	@SerializedName("status")
	private int status;
	@SerializedName("ModelSeriesName")
	private String seriesName;
	// 车主证件
	@SerializedName("OwnerIDNumber")
	private String ownerIdNumber;

	@SerializedName("ModelImage")
	private String modelImage;
	@SerializedName("DefaultShopId")
	private int defaultUserId;

	private String icon;
	private boolean isDefaultCar;

	public boolean isDefaultCar() {
		return isDefaultCar;
	}

	public void setDefaultCar(boolean isDefaultCar) {
		this.isDefaultCar = isDefaultCar;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * Maps a null plate to an empty string, so callers can compare or concatenate without a null
	 * check; the setter still stores null as given.
	 */
	public String getPlateNo() {
		return plateNo != null ? plateNo : "";
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	/**
	 * The car's own image wins whenever it is non-null, even if empty. Only when it is null and
	 * carModel exists does this return carModel.getModelImg(), which gives an encoded image or an
	 * empty string. With both null it returns null.
	 */
	public String getCarImg() {
		if (carImg == null && carModel != null)
			return carModel.getModelImg();
		return carImg;
	}

	/**
	 * Returns carModel's encoded brand icon, or an empty string when carModel or its icon is
	 * absent; carModel.getBrandIcon runs twice, and the second result is the one returned.
	 */
	public String getBrandIcon() {
		if (carModel != null && carModel.getBrandIcon() != null)
			return carModel.getBrandIcon();
		else
			return "";
	}

	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}


	public Integer getMaintainNumber() {
		return maintainNumber;
	}

	public void setMaintainNumber(Integer maintainNumber) {
		this.maintainNumber = maintainNumber;
	}

	public Integer getFine() {
		return fine;
	}

	public void setFine(Integer fine) {
		this.fine = fine;
	}

	public Integer getDeductNum() {
		return deductNum;
	}

	public void setDeductNum(Integer deductNum) {
		this.deductNum = deductNum;
	}

	public Integer getBreakRuleNum() {
		return breakRuleNum;
	}

	public void setBreakRuleNum(Integer breakRuleNum) {
		this.breakRuleNum = breakRuleNum;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public int getDefaultShopId() {
		return defaultShopId;
	}

	public void setDefaultShopId(int defaultShopId) {
		this.defaultShopId = defaultShopId;
	}

	public CarBrandModel getCarModel() {
		return carModel;
	}

	public void setCarModel(CarBrandModel carModel) {
		this.carModel = carModel;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public List<BreakRuleInfo> getBreakRules() {
		return breakRules;
	}

	public void setBreakRules(List<BreakRuleInfo> breakRules) {
		this.breakRules = breakRules;
	}

	/**
	 * Reads the raw fields, so a missing brand or plate prints as null here, unlike getPlateNo.
	 */
	@Override
	public String toString() {
		return "brand:" + brand + ", plateNo:" + plateNo;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public boolean isOpenQuery() {
		return openQuery;
	}

	public void setOpenQuery(boolean openQuery) {
		this.openQuery = openQuery;
	}

	public boolean isSupportDetect() {
		return isSupportDetect;
	}

	public void setSupportDetect(boolean isSupportDetect) {
		this.isSupportDetect = isSupportDetect;
	}

	/**
	 * sid comes from key ShopId; this getter and the others after it have no setters.
	 */
	public int getSid() {
		return sid;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public String getOwnerIdNumber() {
		return ownerIdNumber;
	}

	public int getDistance() {
		return distance;
	}

	public String getWelcomeWord() {
		return welcomeWord;
	}

	public String getLastVisitTime() {
		return lastVisitTime;
	}

	public int getFrom() {
		return from;
	}

	public int getFromId() {
		return fromId;
	}

	public int getPriority() {
		return priority;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getStatus() {
		return status;
	}

	public CarBrandModel getCarBrandModel() {
		return carBrandModel;
	}
	
	public String getModelImage() {
		return modelImage;
	}

	public int getDefaultUserId() {
		return defaultUserId;
	}

}
