/*
 * Names a department and ties it to its shop by id and, when the reply nests it, by the full
 * CarShop.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson entity for a department of the shop; passed between screens as the "data" extra.
 */
public class Department implements Serializable {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("ShopId")
    private int shopId;
    /**
     * getShop returns null when the reply has no Shop object; shopId is a separate field and does
     * not depend on it.
     */
    @SerializedName("Shop")
    private CarShop shop;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getShopId() {
        return shopId;
    }

    public CarShop getShop() {
        return shop;
    }
}
