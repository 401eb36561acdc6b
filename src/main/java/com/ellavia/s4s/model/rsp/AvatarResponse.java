/*
 * Reply type with BaseResponse's status and one avatar string.
 */
package com.ellavia.s4s.model.rsp;

import com.ellavia.s4s.model.BaseResponse;

/**
 * Reply to an avatar upload: the URL of the stored picture.
 */
public class AvatarResponse extends BaseResponse {
    public String avatar;
}
