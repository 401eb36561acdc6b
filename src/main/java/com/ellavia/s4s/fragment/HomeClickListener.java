/*
 * Click listener that passes each clicked view to HomeFragment._lambda$init$0; instances come only
 * from create, since the constructor is private.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

final class HomeClickListener implements View.OnClickListener {
    private final HomeFragment fragment;

    private HomeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HomeFragment fragment) {
        return new HomeClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment._lambda$init$0(view);
    }
}
