/*
 * Request body with shop, user and car identifiers on top of CommonTokenRequest's fields. userid,
 * shopId, carNo and carId are renamed for JSON, while sender, id and oid keep their Java names.
 */
package com.ellavia.s4s.model.req;

import com.google.gson.annotations.SerializedName;

public class CarShopRequest extends CommonTokenRequest {


    @SerializedName("userId")
    public String userid;

    @SerializedName("sid")
    public String shopId;

    @SerializedName("car_no")
    public String carNo;

    @SerializedName("cid")
    public String carId;

    public String sender;



    public String id;
    public String oid;

    public void setShopId(String shopId) {
        this.shopId=shopId;
    }

    public String getShopId() {
        return shopId;
    }


    /**
     * The no-argument form leaves every field null.
     */
    public CarShopRequest() {

    }

    public CarShopRequest(String shopId) {
        this.shopId=shopId;
    }
}
