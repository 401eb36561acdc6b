package com.ellavia.s4s.fragment;

import android.view.View;

/**
 * Click listener that forwards each click to its owner's handler.
 */
final class CustomerClickListener implements View.OnClickListener {
    private final CustomerFragment owner;

    private CustomerClickListener(CustomerFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(CustomerFragment owner) {
        return new CustomerClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        // A tap on the error view loads the first page again.
        this.owner.loadDataFromNet(true);
    }
}
