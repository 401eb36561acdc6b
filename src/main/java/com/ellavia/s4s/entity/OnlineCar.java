/*
 * Holds one car record deserialized by Gson, linking a device, plate number and user type to an
 * optional nested MyOrder and PassCard. Most members are plain accessors. getUserTypeText maps the
 * user-type code to a label, and getServicetextVisily hands the visibility decision to the
 * attached PassCard.
 */
package com.ellavia.s4s.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ellavia.S4SFinancialClient.R;

import java.io.Serializable;

public class OnlineCar implements Serializable{

    /**
     * 	id
     */
    @SerializedName("Id")
    private int id;
    /**
     * 	设备id
     */
    @SerializedName("DeviceId")
    private int deviceId;
    /**
     * 	类型
     */
    @SerializedName("Type")
    private int type;
    /**
     * 车牌号
     */
    @SerializedName("CarNo")
    private String carNo;

    /**
     * 用户类型
     */
    @SerializedName("UserType")
    private int userType;

    /**
     * 状态
     */
    @SerializedName("status")
    private String status;

    /**
     * This field is read from the lowercase JSON key "status" and held as text, unlike the int
     * status codes used by MyOrder.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * 	工单Id
     */
    @SerializedName("OrderId")
    private int orderId;
    /**
     * 	可标记次数
     */
    @SerializedName("MarkLeft")
    private int markLeft;
    @SerializedName("Forbid")
    private int forbid;


    /**
     * Stays null when the JSON has no Order object, so callers of getOrder must check for null
     * before reading order fields.
     */
    @SerializedName("Order")
    private MyOrder order;

    /**
     * Consulted by getServicetextVisily; when absent, that method returns false for every type.
     */
    @SerializedName("PassCard")
    private PassCard passCard;

    /**
     * 	创建时间
     */
    @SerializedName("CreateTime")
    private String createTime;

    @SerializedName("ShopId")
    private int shopId;
    @SerializedName("Group")
    private String group;

    @SerializedName("Image")
    private String image;

    @SerializedName("ComeTime")
    private String comeTime;


    public String getImage() {
        return image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getMarkLeft() {
        return markLeft;
    }

    public void setMarkLeft(int markLeft) {
        this.markLeft = markLeft;
    }

    public int getForbid() {
        return forbid;
    }

    public void setForbid(int forbid) {
        this.forbid = forbid;
    }

    public MyOrder getOrder() {
        return order;
    }

    public void setOrder(MyOrder order) {
        this.order = order;
    }

    public PassCard getPassCard() {
        return passCard;
    }

    public void setPassCard(PassCard passCard) {
        this.passCard = passCard;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    /**
     * Code 2 gives the normal-user label, 1 gives the staff label, and every other value,
     * including 0 and unknown codes, gives the VIP-user label.
     */
    public String getUserTypeText(Context context){
        String  userTypeText = "";
        if(getUserType() == 2){
            userTypeText = context.getString(R.string.item_entry_normaluser);
        }else if(getUserType() == 1){
            userTypeText = context.getString(R.string.item_entry_staff);
        }else{
            userTypeText = context.getString(R.string.item_entry_vipuser);
        }
        return userTypeText;
    }

    /**
     * Returns false when no pass card is attached; otherwise the PassCard decides for the given
     * type.
     */
    public boolean getServicetextVisily(int type){
        if(passCard != null) {
            return passCard.getServicetextVisily(type);
        }
        return false;
    }

    public String getGroup() {
        String group_type = "";
        if(!TextUtils.isEmpty(group) && "1".equals(group)){
            group_type = "";
        }else if(!TextUtils.isEmpty(group) && "2".equals(group)){
            group_type = "";
        }else if(!TextUtils.isEmpty(group) && "3".equals(group)){
            group_type = "";
        }else if(!TextUtils.isEmpty(group) && "".equals(group)){
            group_type = "";
        }
        return group_type;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getComeTime() {
        return comeTime;
    }

    public void setComeTime(String comeTime) {
        this.comeTime = comeTime;
    }
}
