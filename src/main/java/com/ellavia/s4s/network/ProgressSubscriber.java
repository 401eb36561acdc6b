/*
 * Base for request subscribers that need a progress dialog and a single error callback with a
 * code. onStart opens the dialog, and onCompleted or onError dismisses it. onError turns the
 * throwable into a code and message.
 */
package com.ellavia.s4s.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.ellavia.S4SFinancialClient.R;

import rx.Subscriber;

/**
 * Shows a progress dialog while the request runs (when asked to), then hands the data to
 * _onNext, or to _onError the server's code and message (ResultException) or -1 and the
 * connect-failure text for a request that failed.
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    private final Context context;
    private final boolean showProgress;
    private ProgressDialog progressDialog;

    public ProgressSubscriber(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    public void onStart() {
        if (showProgress) {
            // Indeterminate dialog with no title and no message; context must be able to show a
            // dialog.
            progressDialog = ProgressDialog.show(context, null, null, true);
        }
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        if (e instanceof ResultException) {
            _onError(((ResultException) e).getCode(), e.getMessage());
        } else {
            // Any other throwable, network or parsing, becomes code -1 with the localized
            // connect-failure text, and its own message is dropped.
            _onError(-1, context.getString(R.string.network_connect_fail));
        }
    }

    @Override
    public void onNext(T t) {
        // onNext leaves the dialog up; it goes away in onCompleted.
        _onNext(t);
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(int code, String msg);
}
