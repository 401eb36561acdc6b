/*
 * Standalone request body that extends neither request base, with fixed string defaults on its
 * last five fields. classNo is sent as "class", which is a reserved word in Java.
 */
package com.ellavia.s4s.model.req;

import com.google.gson.annotations.SerializedName;

public class BreakRuleRequest  {
    public String brand;
    public String city;
    public String engine;
    public String plate;
    @SerializedName("class")
    public String classNo;
    public String type="02";
    public String osinfo="1";
    public String source="1";
    public String is_push="0";
    public String is_save="0";
}
