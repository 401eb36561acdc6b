/*
 * Builds a one-button alert whose message and button label depend on whether AccountManager
 * reports a login.
 */
package com.ellavia.s4s.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.AccountManager;

/**
 * Says why the finance screen doesn't open: not logged in (its button opens the login) or no
 * finance permission.
 */
public class LoginPromptFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Login state is read once, when the dialog is created, so the text does not change while
        // it is shown. With either label, the button calls requireLogin with the hosting activity.
        boolean loggedIn = AccountManager.getInstance().isLoggedIn();
        return new AlertDialog.Builder(getActivity())
                .setMessage(loggedIn ? R.string.no_finance_permission : R.string.not_login)
                .setPositiveButton(loggedIn ? android.R.string.ok : R.string.login_submit,
                        (dialog, which) -> AccountManager.getInstance().requireLogin(getActivity()))
                .create();
    }
}
