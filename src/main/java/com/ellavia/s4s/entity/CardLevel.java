/*
 * Holds one membership card level as mapped from server JSON by Gson, with plain accessors plus
 * two methods that turn the level's numeric rules into display text. getCardInitPointMoney
 * describes what opening a card grants, and getUpgradeString describes the single condition that
 * reaches this level. Both pass money amounts to CommonUtils.formatFenCompact and append 元, while
 * point counts are printed as raw ints. Several fields are public and also have accessors, so a
 * direct field write and a setter call change the same value.
 */
package com.ellavia.s4s.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ellavia.sloth.util.CommonUtils;

import java.io.Serializable;

public class CardLevel implements Serializable {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("ShopId")
    private int sid;
    @SerializedName("Logo")
    private String logo;
    @SerializedName("Image")
    private String image;
    @SerializedName("PreferenceDesc")
    private String perferenceDesc;
    @SerializedName("TplId")
    private int tplId;
    @SerializedName("UseDesc")
    private String useDesc;
    @SerializedName("CondDesc")
    private String conDesc;
    /**
     * rewardMoney, rewardPoint, conTotalRecharge, condFirstRecharge, condTotalPoint and
     * moneyPerRewardPoint are public fields, and their getters and setters only read and write
     * these same fields.
     */
    @SerializedName("RewardMoney")
    public int rewardMoney;
    @SerializedName("RewardPoint")
    public int rewardPoint;
    /**
     * Cumulative recharge needed for this level; getUpgradeString checks it first, so when it is
     * positive the first-recharge and point conditions are not shown.
     */
    @SerializedName("CondTotalRecharge")
    public int conTotalRecharge;

    @SerializedName("CondFirstRecharge")
    public int condFirstRecharge;

    //设定要命中该等级所需的总积分
    @SerializedName("CondTotalPoint")
    public int condTotalPoint;

    @SerializedName("InitPoint")
    private int initPoint;

    @SerializedName("InitMoney")
    private int initMoney;

    @SerializedName("CouponPkgTemplateId")
    private int couponPkgTemplateId;

    @SerializedName("CouponPkgDispatchId")
    private int couponPkgDispatchId;

    @SerializedName("AliCardTplId")
    private String aliCardTplId;

    @SerializedName("Color")
    private String color;

    @SerializedName("AliCardUserGetURL")
    private String aliCardUserGetURL;

    @SerializedName("ExpireDuration")
    private int expireDuration;

    /**
     * Held as a long, unlike the int amounts above, so arithmetic mixing it with them widens to
     * long.
     */
    @SerializedName("Price")
    private long price;

    @SerializedName("Num")
    private int num;

    private boolean isCardTpl;

    private int tplType;
    private String tplName;
    @SerializedName("Level")
    private int level;

    @SerializedName("MoneyPerRewardPoint")
    public int moneyPerRewardPoint;

    public String getImage() {
        return image;
    }

    public int getTplId() {
        return tplId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Only an exactly empty name is replaced by 无 (none); a null name is returned as null.
     */
    public String getName() {
        return "".equals(name) ? "无" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPerferenceDesc() {
        return perferenceDesc;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public String getConDesc() {
        return conDesc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPerferenceDesc(String perferenceDesc) {
        this.perferenceDesc = perferenceDesc;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    public void setConDesc(String conDesc) {
        this.conDesc = conDesc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTplId(int tplId) {
        this.tplId = tplId;
    }

    public int getConTotalRecharge() {
        return conTotalRecharge;
    }

    public void setConTotalRecharge(int conTotalRecharge) {
        this.conTotalRecharge = conTotalRecharge;
    }

    public int getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(int rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public int getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(int rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public boolean getIsCardTpl() {
        return isCardTpl;
    }

    public void setISCardTpl(boolean cardTpl) {
        isCardTpl = cardTpl;
    }

    public boolean isCardTpl() {
        return isCardTpl;
    }

    public void setCardTpl(boolean cardTpl) {
        isCardTpl = cardTpl;
    }

    public int getTplType() {
        return tplType;
    }

    public void setTplType(int tplType) {
        this.tplType = tplType;
    }

    public String getTplName() {
        return tplName;
    }

    public void setTplName(String tplName) {
        this.tplName = tplName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMoneyPerRewardPoint() {
        return moneyPerRewardPoint;
    }

    public void setMoneyPerRewardPoint(int moneyPerRewardPoint) {
        this.moneyPerRewardPoint = moneyPerRewardPoint;
    }

    public int getCouponPkgTemplateId() {
        return couponPkgTemplateId;
    }

    public void setCouponPkgTemplateId(int couponPkgTemplateId) {
        this.couponPkgTemplateId = couponPkgTemplateId;
    }

    public int getCouponPkgDispatchId() {
        return couponPkgDispatchId;
    }

    public void setCouponPkgDispatchId(int couponPkgDispatchId) {
        this.couponPkgDispatchId = couponPkgDispatchId;
    }

    public int getInitPoint() {
        return initPoint;
    }

    public void setInitPoint(int initPoint) {
        this.initPoint = initPoint;
    }

    public int getInitMoney() {
        return initMoney;
    }

    public void setInitMoney(int initMoney) {
        this.initMoney = initMoney;
    }

    /**
     * Builds the card-opening gift text. The balance part appears only when initMoney is positive,
     * the point part only when initPoint is positive, and the full-width comma appears only when
     * both are present. For example, initMoney 0 and initPoint 100 give 开卡赠送积分100分 with no
     * separator, and both zero give an empty string.
     */
    public String getCardInitPointMoney() {
        String desc = "";
        if (initMoney > 0)
            desc = "开卡赠送余额" + CommonUtils.formatFenCompact(initMoney) + "元";
        if (initPoint > 0) {
            // Testing desc rather than initMoney adds the separator only when text has actually
            // been written before the point part.
            if (!TextUtils.isEmpty(desc)) {
                desc += "，";
            }
            desc += "开卡赠送积分" + initPoint + "分";
        }
        return desc;
    }

    /**
     * Returns one upgrade condition, using a fixed priority: total recharge, then first recharge,
     * then total points, taking the first that is positive. For example, conTotalRecharge 0,
     * condFirstRecharge 5000 and condTotalPoint 200 return 首次充值满 plus the formatted 5000 and 元,
     * and the point rule is not mentioned. When all three are zero or negative, the result is an
     * empty string.
     */
    public String getUpgradeString() {
        if (conTotalRecharge > 0)
            return "累计充值满" + CommonUtils.formatFenCompact(conTotalRecharge) + "元";
        else if (condFirstRecharge > 0)
            return "首次充值满" + CommonUtils.formatFenCompact(condFirstRecharge) + "元";
        else if (condTotalPoint > 0)
            return "积分达到" + condTotalPoint + "分";
        else
            return "";
    }

    public String getAliCardTplId() {
        return aliCardTplId;
    }

    public void setAliCardTplId(String aliCardTplId) {
        this.aliCardTplId = aliCardTplId;
    }

    public String getAliCardUserGetURL() {
        return aliCardUserGetURL;
    }

    public void setAliCardUserGetURL(String aliCardUserGetURL) {
        this.aliCardUserGetURL = aliCardUserGetURL;
    }

    public int getExpireDuration() {
        return expireDuration;
    }

    public void setExpireDuration(int expireDuration) {
        this.expireDuration = expireDuration;
    }

    public int getCondFirstRecharge() {
        return condFirstRecharge;
    }

    public void setCondFirstRecharge(int condFirstRecharge) {
        this.condFirstRecharge = condFirstRecharge;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getCondTotalPoint() {
        return condTotalPoint;
    }

    public void setCondTotalPoint(int condTotalPoint) {
        this.condTotalPoint = condTotalPoint;
    }
}
