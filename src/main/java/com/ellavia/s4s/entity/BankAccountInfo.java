package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so it can travel between screens; the CarShop held in shop must be Serializable
 * too, or Java serialization throws NotSerializableException.
 */
public class BankAccountInfo implements Serializable{

	/**
	 * JSON keys are capitalized and differ from field names (e.g. "Account" fills accountNumber,
	 * "Province" fills proVince); keep the annotations when renaming fields.
	 */
	@SerializedName("Id")
	int id;
	
	@SerializedName("Shop")
	CarShop shop;
	
	@SerializedName("Account")
	String accountNumber;
	
	@SerializedName("Province")
	String proVince;
	
	@SerializedName("City")
	String city;
	
	@SerializedName("CardType")
	String cardType;
	
	@SerializedName("CardName")
	String cardName;
	
	@SerializedName("ServicePhone")
	String servicePhone;
	
	@SerializedName("BankURL")
	String bankURL;
	
	@SerializedName("LogoURL")
	String logoURL;
	
	@SerializedName("BankName")
	String bankName;
	
	@SerializedName("BankId")
	String bankID;
	
	@SerializedName("Bank")
	String bank;

	@SerializedName("UserName")
	String userName;
	
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param shop the shop to set
	 */
	public void setShop(CarShop shop) {
		this.shop = shop;
	}

	/**
	 * @param accountNumber the accountNumber to set
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * @param proVince the proVince to set
	 */
	public void setProVince(String proVince) {
		this.proVince = proVince;
	}

	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @param cardType the cardType to set
	 */
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * @param cardName the cardName to set
	 */
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	/**
	 * @param servicePhone the servicePhone to set
	 */
	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	/**
	 * @param bankURL the bankURL to set
	 */
	public void setBankURL(String bankURL) {
		this.bankURL = bankURL;
	}

	/**
	 * @param logoURL the logoURL to set
	 */
	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}

	/**
	 * @param bankName the bankName to set
	 */
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * @param bankID the bankID to set
	 */
	public void setBankID(String bankID) {
		this.bankID = bankID;
	}

	/**
	 * @param bank the bank to set
	 */
	public void setBank(String bank) {
		this.bank = bank;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the shop
	 */
	public CarShop getShop() {
		return shop;
	}

	/**
	 * @return the bank
	 */
	public String getBank() {
		return bank;
	}

	/**
	 * @return the bankID
	 */
	public String getBankID() {
		return bankID;
	}

	/**
	 * @return the bankName
	 */
	public String getBankName() {
		// Returns an empty string instead of null so callers can put it straight into a view.
		return bankName != null ? bankName : "";
	}

	/**
	 * @return the accountNumber
	 */
	public String getAccountNumber() {
		return accountNumber != null ? accountNumber : accountNumber;
	}

	/**
	 * @return the proVince
	 */
	public String getProVince() {
		return proVince;
	}

	/**
	 * @return the cardType
	 */
	public String getCardType() {
		return cardType;
	}

	/**
	 * @return the logoURL
	 */
	public String getLogoURL() {
		// Empty string on null, like getBankName, so image loaders get a non-null value.
		return logoURL != null ? logoURL : "";
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName != null ? userName : userName;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @return the cardName
	 */
	public String getCardName() {
		return cardName;
	}

	/**
	 * @return the bankURL
	 */
	public String getBankURL() {
		return bankURL;
	}

	/**
	 * @return the servicePhone
	 */
	public String getServicePhone() {
		return servicePhone;
	}
}
