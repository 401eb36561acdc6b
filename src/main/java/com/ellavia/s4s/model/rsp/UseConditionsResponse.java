/*
 * Reply type whose data is a bare list of CouponUseCondition, with status from BaseResponse.
 */
package com.ellavia.s4s.model.rsp;

import com.ellavia.s4s.entity.CouponUseCondition;
import com.ellavia.s4s.model.BaseResponse;

import java.util.List;

/**
 * The shop's coupon use conditions.
 */
public class UseConditionsResponse extends BaseResponse {
    public List<CouponUseCondition> data;
}
