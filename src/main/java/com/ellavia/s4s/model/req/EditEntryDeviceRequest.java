/*
 * Request body for editing an entrance device, filled through its setters before it is sent.
 */
package com.ellavia.s4s.model.req;

import com.google.gson.annotations.SerializedName;

/**
 * New settings of an entrance device; fields left unset are not sent.
 */
public class EditEntryDeviceRequest extends CommonTokenRequest {
    /**
     * shopId and deviceId go out under the server's names sid and device_id. The other fields keep
     * their Java names, so renaming one of them changes its wire key.
     */
    @SerializedName("sid")
    private String shopId;
    @SerializedName("device_id")
    private String deviceId;
    private String name;
    private String pos;
    private String welcome_word;
    private String type;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setWelcome_word(String welcome_word) {
        this.welcome_word = welcome_word;
    }

    public void setType(String type) {
        this.type = type;
    }
}
