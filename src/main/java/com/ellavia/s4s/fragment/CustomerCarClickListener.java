/*
 * Click listener holding a CustomerCarFrag; each click calls that fragment's getCustomerCars.
 * Instances come only from create, because the constructor is private.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

final class CustomerCarClickListener implements View.OnClickListener {
    private final CustomerCarFrag owner;

    private CustomerCarClickListener(CustomerCarFrag owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(CustomerCarFrag owner) {
        return new CustomerCarClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        // A tap on the error view loads the cars again.
        this.owner.getCustomerCars();
    }
}
