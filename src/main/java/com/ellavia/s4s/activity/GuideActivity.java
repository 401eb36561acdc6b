/*
 * The start button restores the saved session asynchronously. The result comes back through the
 * static onUserLoaded, which reaches the live screen through the static current field.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;

/**
 * First-run guide. Its start button restores a saved session, then opens the home screen for a
 * restored user or the login screen otherwise.
 */
public class GuideActivity extends BaseActivity {

    private static GuideActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Remembered so that the static callback can find this screen.
        current = this;
        findViewById(R.id.guide_start).setOnClickListener(v ->
                AccountManager.getInstance().restoreUserAsync(this, GuideUserAction.getInstance()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points here, so destroying an older instance does not wipe a
        // newer instance's reference.
        if (current == this) {
            current = null;
        }
    }

    static void onUserLoaded(User user) {
        // If this screen was destroyed before the restore finished, the result is dropped and
        // nothing opens.
        if (current != null) {
            current.startActivity(new Intent(current, user != null ? HomeActivity.class : MyLoginActivity.class));
            current.finish();
        }
    }
}
