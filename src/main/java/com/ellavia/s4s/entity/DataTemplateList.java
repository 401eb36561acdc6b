/*
 * Generic holder for a total, a count and a list, where Gson accepts the list under the key list,
 * cards or questions.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataTemplateList<T> {

    public int     total;
    public int     count;
    @SerializedName(value = "list", alternate = { "cards", "questions" })
    public List<T> list;

}
