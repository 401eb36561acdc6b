/*
 * Request body sent by Gson with the shop id as "sid" and keys for tid, lid, phone, recharge
 * channel, money, user name, point, plate and card type. id and desc keep their Java names. All
 * fields are public, so callers can assign them directly instead of using the setters.
 */
package com.ellavia.s4s.model.req;

import com.google.gson.annotations.SerializedName;

public class SendCardRequest  extends CommonTokenRequest  {


    @SerializedName("sid")
    public String shopId;

    public String id;

    @SerializedName("tid")
    public String tid;

    @SerializedName("lid")
    public String lid;

    @SerializedName("tel")
    public String tel;

    @SerializedName("recharge_channel")
    public String channel;

    @SerializedName("money")
    public String money;

    @SerializedName("user_name")
    public String userName;


    @SerializedName("point")
    public String point;


   @SerializedName("car_no")
    public String carNo;


    /**
     * mCardType is sent as "card_type", and its setter keeps the m prefix as setmCardType.
     */
    @SerializedName("card_type")
    public String mCardType;


    /**
     * desc has no setter and can only be assigned through the public field.
     */
    public String desc;





    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }



    public void setmCardType(String mCardType) {
        this.mCardType = mCardType;
    }


}
