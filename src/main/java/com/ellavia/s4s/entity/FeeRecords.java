/*
 * Gson-mapped wrapper whose only field is the list read from the Records key; the getter returns
 * that list itself.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 费用流水实体
 */
public class FeeRecords {
    @SerializedName("Records")
    private List<FeeRecord> records;

    public List<FeeRecord> getRecords() {
        return records;
    }

    public void setRecords(List<FeeRecord> records) {
        this.records = records;
    }
}
