/*
 * Request body with user ids, a shop id and a start id sent as "start_id"; need_card and
 * need_group default to "1".
 */
package com.ellavia.s4s.model.req;

import com.google.gson.annotations.SerializedName;

public class OnlineUserReq extends CommonTokenRequest{
    public String user_id;
    public String guest_uid;
    public String need_card="1";
    public String need_group="1";
    public String sid;

    @SerializedName("start_id")
    public String startId;

}
