/*
 * Holds one membership card read by Gson, with its level, template, user and coupon package nested
 * as objects. Most members are plain accessors. Three methods build display values:
 * getPointCleanTime turns the stored clean-time string into a notice, getCouponSize counts the
 * package's coupons, and getTitleString picks the template name or the level name. totalPoint,
 * balance, totalRecharge and totalBalance each have both an int and a long setter, while point has
 * only a long one.
 */
package com.ellavia.s4s.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ellavia.s4s.account.User;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Card implements Serializable {

	@SerializedName("Id")
	private int id;
	@SerializedName("CardID")
	private String cardId;
	@SerializedName("TplId")
	private int tplId;
	@SerializedName("ShopId")
	private int shopId;
	@SerializedName("LevelId")
	private int levelId;
	@SerializedName("CarId")
	private int carId;
	@SerializedName("Level")
	private CardLevel level;
	@SerializedName("Template")
	private CardTpl cardTpl;// 卡的模板
	@SerializedName("PreferenceDesc")
	private String perferenceDesc;
	@SerializedName("UseDesc")
	private String useDesc;
	@SerializedName("CondDesc")
	private String conDesc;
	@SerializedName("Type")
	private int type;
	@SerializedName("Point")
	private long point;
	@SerializedName("TotalPoint")
	private long totalPoint;
	@SerializedName("PointCleanTime")
	private String pointCleanTime;
	@SerializedName("Balance")
	private long balance;
	@SerializedName("TotalRecharge")
	private long totalRecharge;
	@SerializedName("TotalBalance")
	private long totalBalance;
	@SerializedName("Desc")
	private String desc;
	@SerializedName("Status")
	private int status;
	@SerializedName("ChannelId")
	private int channelId;

	@SerializedName("UserId")
	private int userId;
	@SerializedName("User")
	private User user;
	@SerializedName("SenderId")
	private int senderId;
	@SerializedName("CreateTime")
	private String createTime;
	@SerializedName("ConsumeTimes")
	private int consumeTimes;
	@SerializedName("CouponPkgId")
	private int couponPkgId;
	@SerializedName("ExpireTime")
	private String expireTime;
	@SerializedName("CouponPkg")
	CouponPkgEntity couponPkg; // 卡包卷
	@SerializedName("AliCardId")
	private String aliCardId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public int getTplId() {
		return tplId;
	}

	public void setTplId(int tplId) {
		this.tplId = tplId;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public CardLevel getLevel() {
		return level;
	}

	public void setLevel(CardLevel level) {
		this.level = level;
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public long getPoint() {
		return point;
	}

	public void setPoint(long point) {
		this.point = point;
	}

	public long getTotalPoint() {
		return totalPoint;
	}

	/**
	 * The int overload widens into the long field; an int argument binds here and a long argument
	 * binds to the long overload, and both store the same value.
	 */
	public void setTotalPoint(int totalPoint) {
		this.totalPoint = totalPoint;
	}

	/**
	 * Returns an empty string when no clean time is set or when parsing fails; otherwise it builds
	 * a Chinese notice from the month and day of the parsed date.
	 */
	public String getPointCleanTime() {
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
		String clearPointTime = "";
		if (pointCleanTime == null) {
			return clearPointTime;
		}
		try {
			Date date = sdf.parse(pointCleanTime);
			// Date.getMonth counts from zero, hence the +1, so a parsed month index of 2 prints as
			// 3; getDate gives the day of the month.
			clearPointTime = "每天" + (date.getMonth() + 1) + "月" + date.getDate() + "日清零，请及时进行积分兑换";
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return clearPointTime;
	}

	public void setPointCleanTime(String pointCleanTime) {
		this.pointCleanTime = pointCleanTime;
	}

	public long getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public long getTotalRecharge() {
		return totalRecharge;
	}

	public void setTotalRecharge(int totalRecharge) {
		this.totalRecharge = totalRecharge;
	}

	public long getTotalBalance() {
		return totalBalance;
	}

	public void setTotalBalance(int totalBalance) {
		this.totalBalance = totalBalance;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public CardTpl getCardTpl() {
		return cardTpl;
	}

	public void setCardTpl(CardTpl cardTpl) {
		this.cardTpl = cardTpl;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getSenderId() {
		return senderId;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getConsumeTimes() {
		return consumeTimes;
	}

	public void setConsumeTimes(int consumeTimes) {
		this.consumeTimes = consumeTimes;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getCouponPkgId() {
		return couponPkgId;
	}

	public void setCouponPkgId(int couponPkgId) {
		this.couponPkgId = couponPkgId;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	/**
	 * The long overloads accept values beyond the int range; they and the int versions write the
	 * same fields.
	 */
	public void setTotalPoint(long totalPoint) {
		this.totalPoint = totalPoint;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public void setTotalRecharge(long totalRecharge) {
		this.totalRecharge = totalRecharge;
	}

	public void setTotalBalance(long totalBalance) {
		this.totalBalance = totalBalance;
	}

	public String getAliCardId() {
		return aliCardId;
	}

	public void setAliCardId(String aliCardId) {
		this.aliCardId = aliCardId;
	}

	public CouponPkgEntity getCouponPkg() {
		return couponPkg;
	}

	public void setCouponPkg(CouponPkgEntity couponPkg) {
		this.couponPkg = couponPkg;
	}

	public String getPerferenceDesc() {
		return perferenceDesc;
	}

	public void setPerferenceDesc(String perferenceDesc) {
		this.perferenceDesc = perferenceDesc;
	}

	public String getUseDesc() {
		return useDesc;
	}

	public void setUseDesc(String useDesc) {
		this.useDesc = useDesc;
	}

	public String getConDesc() {
		return conDesc;
	}

	public void setConDesc(String conDesc) {
		this.conDesc = conDesc;
	}

	/**
	 * @return the couponSize 获取卡券信息
	 */
	public String getCouponSize() {
		// Starts at "0", so a card with no coupon package, or with a package whose coupon list is
		// null, reports zero; otherwise it returns the list size as text, so 3 coupons give "3".
		String couponSize = "0";
		if (couponPkg != null && couponPkg.getCoupons() != null) {
			couponSize = couponPkg.getCoupons().size() + "";
		}
		return couponSize;
	}

	/**
	 * The template name wins when a template exists and either its name is non-empty or there is
	 * no level. For example, a template with an empty name and no level returns that name as it
	 * is, which may be empty or null. Otherwise the level's name is used, or an empty string when
	 * level is null, which covers a card with neither a template nor a level.
	 */
	public String getTitleString() {
		if (cardTpl != null && (!TextUtils.isEmpty(cardTpl.getName()) || level == null)) {
			return cardTpl.getName();
		} else {
			return level == null ? "" : level.getName();
		}
	}
}
