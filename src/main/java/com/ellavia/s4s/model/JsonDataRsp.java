/*
 * Server reply whose data payload is kept as an unparsed Gson JsonElement tree.
 */
package com.ellavia.s4s.model;

import com.google.gson.JsonElement;

public class JsonDataRsp extends BaseResponse {
    public JsonElement data;
}
