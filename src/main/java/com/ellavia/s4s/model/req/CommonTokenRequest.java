/*
 * Gives every request built from it the session token as access_token.
 */
package com.ellavia.s4s.model.req;

import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.model.BaseRequest;

/**
 * Common request fields plus the session token, captured when the request is built; Gson leaves
 * the token out when nobody is logged in.
 */
public class CommonTokenRequest extends BaseRequest {
    /**
     * Read once, at construction, so a later login or logout does not reach a request that already
     * exists.
     */
    public String access_token = AccountManager.getInstance().getToken();
}
