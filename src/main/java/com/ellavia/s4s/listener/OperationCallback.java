package com.ellavia.s4s.listener;

/**
 * Callbacks for a two-value form action, covering submit, cancel, error text and success.
 */
public interface OperationCallback {
    public void onSubmit(String first, String second);
    public void onCancel();
    public void onError(String errstr);
    public void onSuccess();
    public void closeLogin();
}
