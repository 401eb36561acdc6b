/*
 * Click listener holding an OrderFragment; each click calls that fragment's getOrderList.
 * Instances come only from create, because the constructor is private.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

final class OrderClickListener implements View.OnClickListener {
    private final OrderFragment owner;

    private OrderClickListener(OrderFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OrderFragment owner) {
        return new OrderClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        // Reloads the owner's pending orders.
        this.owner.getOrderList();
    }
}
