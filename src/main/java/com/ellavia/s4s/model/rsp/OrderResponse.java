package com.ellavia.s4s.model.rsp;

import com.ellavia.s4s.model.BaseResponse;

/**
 * Reply to a bar-code payment; the caller reads only its code.
 */
public class OrderResponse extends BaseResponse {
}
