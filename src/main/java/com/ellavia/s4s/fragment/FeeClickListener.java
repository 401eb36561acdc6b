package com.ellavia.s4s.fragment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener that forwards each click to its owner's handler.
 */
final class FeeClickListener implements View.OnClickListener {
    private final FeeFragment$6 owner;

    private FeeClickListener(FeeFragment$6 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(FeeFragment$6 owner) {
        return new FeeClickListener(owner);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Passes the owner and the clicked view to the access method.
        FeeFragment$6.access$4400(this.owner, view);
    }
}
