/*
 * Read-only apart from the image and the two links, which are the only fields a caller can replace
 * after parsing.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson entity for a coupon (or coupon package) QR code batch. qrcode holds the Base64 image;
 * link and qrLink are filled from the surrounding reply when the code is created.
 */
public class CouponQrcode implements Serializable {
    @SerializedName("Id")
    private int id;
    @SerializedName("QrcodeSign")
    private String qrcodeSign;
    @SerializedName("Total")
    private int total;
    @SerializedName("SendNum")
    private int sendNum;
    @SerializedName("CreatorId")
    private int creatorId;
    /**
     * Kept as the server's text and not parsed into a time.
     */
    @SerializedName("CreateTime")
    private String createTime;
    /**
     * Holds image data as text rather than a link to one, so it has to be decoded before it can be
     * shown.
     */
    @SerializedName("Qrcode")
    private String qrcode;
    @SerializedName("Link")
    private String link;
    @SerializedName("QrLink")
    private String qrLink;

    public String getQrcodeSign() {
        return qrcodeSign;
    }

    public int getTotal() {
        return total;
    }

    public int getSendNum() {
        return sendNum;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * Replaces the stored image text outright; nothing else on the object changes.
     */
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setQrLink(String qrLink) {
        this.qrLink = qrLink;
    }
}
