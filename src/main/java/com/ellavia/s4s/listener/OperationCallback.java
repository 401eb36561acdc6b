package com.ellavia.s4s.listener;

/**
 * Callbacks of the login form: submit, WeChat and Alipay sign-in, an SMS code request, close.
 */
public interface OperationCallback {
    public void onSubmit(String first, String second);
    public void loginWithWeChat();
    public void requestSmsCode(String mobile);
    public void loginWithAlipay();
    public void closeLogin();
}
