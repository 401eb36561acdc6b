/*
 * CouponTabFragment checks error_code, then filters data.list by status.
 */
package com.ellavia.s4s.model.rsp;

import com.ellavia.s4s.entity.PersonCoupon;
import com.ellavia.s4s.model.BaseResponse;

/**
 * Reply listing a shop user's coupons.
 */
public class GetPersonCouponResponse extends BaseResponse {
    public PersonCoupon data;
}
