/*
 * Holds one shop staff membership as Gson maps it from JSON: the linked User and CarShop, a
 * numeric role, department, service and permission strings, and a record id. Fields are public and
 * also have accessors, and getRoleText turns the role code into a display label.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;
import com.ellavia.s4s.account.User;

import java.io.Serializable;

public class ShopUser implements Serializable{
    @SerializedName("User")
    public User user;
    @SerializedName("Role")
    public int role;
    @SerializedName("DepartmentId")
    public int departmentId;
    @SerializedName("Services")
    public String services;
    /**
     * Filled from the JSON key spelled Premission.
     */
    @SerializedName("Premission")
    public String permissions;
    @SerializedName("Id")
    public int id;
    @SerializedName("Shop")
    public CarShop shop;

    public CarShop getShop() {
        return shop;
    }

    public void setShop(CarShop shop) {
        this.shop = shop;
    }

    public int getRole() {
        return role;
    }

    /**
     * Maps role codes 1 to 5 to their fixed labels; any other code, including the default 0,
     * returns an empty string.
     */
    public String getRoleText(){
        String text = "";
        switch (role){
            case 1:
                text = "管理员";
                break;
            case 2:
                text = "预约专员";
                break;
            case 3:
                text = "销售顾问";
                break;
            case 4:
                text = "售后专员";
                break;
            case 5:
                text = "财务专员";
                break;
        }
        return text;
    }

    public int getId() {
        return id;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public User getUser() {
        return user;
    }
}
