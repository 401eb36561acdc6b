/*
 * Holds one city entry as Gson reads it. Only cityId is renamed, from the JSON key id; the other
 * fields match by field name.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SupportCity  implements Serializable {
    public String city;
    public String prefix;
    @SerializedName("id")
    public String cityId;
    public boolean hot;
    public String index;
    public boolean isSelect;
    public String engine;
    public String frame;
    public int type;
}
