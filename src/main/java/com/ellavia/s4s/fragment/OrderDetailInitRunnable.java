/*
 * Runnable that calls OrderDetailFragment._lambda$init$0 on whichever thread runs it; instances
 * come only from create.
 */
package com.ellavia.s4s.fragment;

final class OrderDetailInitRunnable implements Runnable {
    private final OrderDetailFragment fragment;

    private OrderDetailInitRunnable(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(OrderDetailFragment fragment) {
        return new OrderDetailInitRunnable(fragment);
    }

    @Override
    public void run() {
        this.fragment._lambda$init$0();
    }
}
