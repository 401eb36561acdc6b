/*
 * Request body for adding one use condition to a shop, with both fields set in the constructor.
 */
package com.ellavia.s4s.model.req;

/**
 * A new coupon use condition for a shop; the text goes out as "desc", the key the condition list
 * replies with.
 */
public class SubmitConditionReq extends CommonTokenRequest {
    public String sid;
    public String desc;

    public SubmitConditionReq(String sid, String desc) {
        this.sid = sid;
        this.desc = desc;
    }
}
