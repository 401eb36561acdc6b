/*
 * Request body holding shop profile values: service, contact and SOS phone numbers, icon, opening
 * time, wifi, city, brands and service items. Each value is a String with a getter and setter, on
 * top of CommonTokenRequest's fields. Gson sends them under the lowercase annotation keys,
 * whatever the field's capitalisation.
 */
package com.ellavia.s4s.model.req;

import com.google.gson.annotations.SerializedName;

public class EditShopRequest extends  CommonTokenRequest {

    /**
     * The shop id is sent as JSON "id", not as "sid" like the shop id in the other request classes
     * here.
     */
    @SerializedName("id")
    private String shopId; //店铺id

    /**
     * Capitalised field names such as Stel, Tel, Icon and Brands never reach the JSON; the
     * annotation keys set the wire names.
     */
    @SerializedName("stel")
    private String Stel; //店铺服务电话

    @SerializedName("tel")
    private String Tel;//店铺联系电话

    @SerializedName("icon")
    private String Icon;

    @SerializedName("sostel")
    private String sosTel;


    @SerializedName("opentime")
    private String openTime;//营业时间

    @SerializedName("wifi")
    private String wifi;

    @SerializedName("city")
    private String city;//所在城市

    /**
     * Brands is a single String rather than a list, so any number of brands has to be packed into
     * it by the caller.
     */
    @SerializedName("brands")
    private String Brands;//所提供品牌

    /**
     * Like Brands, service items travel as one String.
     */
    @SerializedName("serviceitem")
    private String serviceItem;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    /**
     * The setters for capitalised fields assign without "this", which works because the parameter
     * names differ in case.
     */
    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setSosTel(String sosTel) {
        this.sosTel = sosTel;
    }

    public void setBrands(String brands) {
        Brands = brands;
    }

    public void setStel(String stel) {
        Stel = stel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setServiceItem(String serviceItem) {
        this.serviceItem = serviceItem;
    }

    public String getShopId() {

        return shopId;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getWifi() {
        return wifi;
    }

    public String getIcon() {
        return Icon;
    }

    public String getSosTel() {
        return sosTel;
    }

    public String getBrands() {
        return Brands;
    }

    public String getStel() {
        return Stel;
    }

    public String getTel() {
        return Tel;
    }

    public String getServiceItem() {
        return serviceItem;
    }

    public String getCity() {
        return city;
    }
}
