/*
 * Click listener that hands each clicked view to FeeFragment.onFeeClick; instances come only from
 * create, since the constructor is private.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

final class FeeClickListener implements View.OnClickListener {
    private final FeeFragment owner;

    private FeeClickListener(FeeFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(FeeFragment owner) {
        return new FeeClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onFeeClick(view);
    }
}
