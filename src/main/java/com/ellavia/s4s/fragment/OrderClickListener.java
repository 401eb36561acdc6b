package com.ellavia.s4s.fragment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener that forwards each click to its owner's handler.
 */
final class OrderClickListener implements View.OnClickListener {
    private final OrderFragment$9 owner;

    private OrderClickListener(OrderFragment$9 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OrderFragment$9 owner) {
        return new OrderClickListener(owner);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Passes the owner and the clicked view to the access method.
        OrderFragment$9.access$4400(this.owner, view);
    }
}
