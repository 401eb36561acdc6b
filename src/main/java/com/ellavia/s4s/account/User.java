/*
 * Maps the account payload to fields through Gson's @SerializedName, so JSON keys such as "Tel" or
 * "RYToken" fill phone and rongToken. Fields without the annotation, such as status, currentCar
 * and hasPassword, are filled under their own names or set by the app. AccountManager.saveUser,
 * for example, sets currentCar and shopId. Some getters reshape values for display: phone gets a
 * placeholder, name never returns null and the avatar URL is encoded. Extending BaseObservable
 * lets the user take part in data binding, and it is Serializable.
 */
package com.ellavia.s4s.account;

import android.content.Context;
import android.databinding.BaseObservable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ellavia.s4s.entity.Car;
import com.ellavia.s4s.entity.Card;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.sloth.util.CommonUtils;

import io.rong.imkit.R;

import java.io.Serializable;
import java.util.List;

public class User extends BaseObservable implements Serializable {

    @SerializedName("Account")
    private String account;

    @SerializedName("Id")
    private int id;

    /**
     * Push-service credentials, kept apart from the Rong pair below.
     */
    @SerializedName("push_id")
    private String imUserId;
    @SerializedName("push_token")
    private String imAccessToken;

    @SerializedName("h5token")
    private String h5Token;

    /**
     * The Rong pair that AccountManager.saveUser persists; both restore paths copy it back only
     * when both values are non-empty.
     */
    @SerializedName("RYUserId")
    private String rongUserId;
    @SerializedName("RYToken")
    private String rongToken;

    /**
     * Has no annotation, so Gson fills it from a "status" key; toString prints it.
     */
    private int status;


    @SerializedName("Tel")
    private String phone;
    @SerializedName("Nick")
    private String nickName;
    @SerializedName("Icon")
    private String avatarUrl;
    @SerializedName("Sex")
    private int sex;
    @SerializedName("Card")
    private Card card;
    /**
     * Id of the car that AccountManager.saveUser picks from myCars as currentCar.
     */
    @SerializedName("DefaultCarId")
    private int defaultCarId;

    @SerializedName("Cars")
    private List<Car> myCars;
    /**
     * Not part of the payload; set by AccountManager.saveUser.
     */
    private Car currentCar;

    /**
     * Holds -1 when built through the constructor and not otherwise set.
     */
    private int hasPassword = -1;

    @SerializedName("Name")
    private String name;

    @SerializedName("UserName")
    private String chatAccount;

    @SerializedName("Password")
    private String chatPassword;

    /**
     * Server value, which AccountManager.saveUser may replace with the remembered default shop;
     * AccountManager's shop lookups key on it.
     */
    @SerializedName("ShopId")
    private int shopId;

    /**
     * One entry per shop membership; AccountManager matches each entry's shop id against shopId.
     */
    @SerializedName("ShopUser")
    private List<ShopUser> shopUsers;

    @SerializedName("UserGroups")
    private List<UserGroup> userGroups;

    @SerializedName("UnfinishedOrderNum")
    private int unfinishOrderNum;

    @SerializedName("UsableDiscountNum")
    private int useableCouponNum;
    /**
     * 是否免打扰
     */
    @SerializedName("StopMsg")
    private boolean stopMsg;

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }

    /**
     * Uses the sex argument, not the field: 1 gives the man string, 0 the woman string, and any
     * other value such as 2 or -1 the secret string.
     */
    public String getGenderDispString(Context context, int sex) {
        String genderDisp;
        switch (sex) {
            case 1:
                genderDisp = context.getString(R.string.man);
                break;
            case 0:
                genderDisp = context.getString(R.string.woman);
                break;
            default:
                genderDisp = context.getString(R.string.secret);
                break;
        }
        return genderDisp;
    }

    /**
     * Falls back from name to nickName to account, skipping null or empty values. For example,
     * name "" and nickName "Ann" gives "Ann". account is returned as is, so the result can still
     * be null or empty.
     */
    public String getUserDisplayName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        } else {
            return account;
        }
    }

    /**
     * Group record read from "UserGroups"; sid is filled from the "ShopId" key.
     */
    public class UserGroup implements Serializable {

        @SerializedName("Id")
        int id;

        @SerializedName("ShopId")
        int sid;

        @SerializedName("Name")
        String name;

        @SerializedName("UserNum")
        int userNum;

        @SerializedName("CreatorId")
        int creatorId;

        @SerializedName("CreateTime")
        String createTime;

        @SerializedName("Status")
        int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getUserNum() {
            return userNum;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(int creatorId) {
            this.creatorId = creatorId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<Car> getMyCars() {
        return myCars;
    }

    public void setMyCars(List<Car> myCars) {
        this.myCars = myCars;
    }

    public Car getCurrentCar() {
        return currentCar;
    }

    public void setCurrentCar(Car currentCar) {
        this.currentCar = currentCar;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }


    public String getImAccessToken() {
        return imAccessToken;
    }

    public void setImAccessToken(String imAccessToken) {
        this.imAccessToken = imAccessToken;
    }


    public int getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(int hasPassword) {
        this.hasPassword = hasPassword;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getH5Token() {
        return h5Token;
    }

    public void setH5Token(String h5Token) {
        this.h5Token = h5Token;
    }

    /**
     * Never returns an empty value: null or "" becomes a fixed placeholder, so this getter can't
     * be used to test whether a phone exists.
     */
    public String getPhone() {

        return TextUtils.isEmpty(phone) ? "无" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * A non-null URL goes through CommonUtils.encodeUrl; null comes back as null.
     */
    public String getAvatarUrl() {
        return avatarUrl != null ? CommonUtils.encodeUrl(avatarUrl) : avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Returns "" instead of null; getUserDisplayName reads the field itself and still sees null.
     */
    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ShopUser> getShopUsers() {
        return shopUsers;
    }

    public void setShopUsers(List<ShopUser> shopUsers) {
        this.shopUsers = shopUsers;
    }

    public int getDefaultCarId() {
        return defaultCarId;
    }

    public void setDefaultCarId(int defaultCarId) {
        this.defaultCarId = defaultCarId;
    }

    public int getUseableCouponNum() {
        return useableCouponNum;
    }

    public void setUseableCouponNum(int useableCouponNum) {
        this.useableCouponNum = useableCouponNum;
    }

    public int getUnfinishOrderNum() {
        return unfinishOrderNum;
    }

    public void setUnfinishOrderNum(int unfinishOrderNum) {
        this.unfinishOrderNum = unfinishOrderNum;
    }

    public String getChatAccount() {
        return chatAccount;
    }

    public void setChatAccount(String chatAccount) {
        this.chatAccount = chatAccount;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    public void setChatPassword(String chatPassword) {
        this.chatPassword = chatPassword;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public String getRongUserId() {
        return rongUserId;
    }

    public void setRongUserId(String rongUserId) {
        this.rongUserId = rongUserId;
    }

    @Override
    public String toString() {
        // Appends id and status to the inherited toString.
        return super.toString() + " userId:" + id + ",status:" + status;
    }

    public boolean isStopMsg() {
        return stopMsg;
    }

    public void setStopMsg(boolean stopMsg) {
        this.stopMsg = stopMsg;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    /**
     * Uses the first car in myCars, not currentCar, and returns "" when the list is null or empty.
     */
    public String getCarNo() {
        return myCars == null || myCars.isEmpty() ? "" : myCars.get(0).getPlateNo();
    }

    public List<UserGroup> getUserGroups() {
        return userGroups;
    }

}
