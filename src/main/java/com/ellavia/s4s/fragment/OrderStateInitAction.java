/*
 * Runnable that calls OrderStateFragment.onInit when run, so the call can be handed to anything
 * accepting a Runnable.
 */
package com.ellavia.s4s.fragment;

final class OrderStateInitAction implements Runnable{

    private final OrderStateFragment fragment;

    private OrderStateInitAction(OrderStateFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(OrderStateFragment fragment) {
        return new OrderStateInitAction(fragment);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable.
        fragment.onInit();
    }
}
