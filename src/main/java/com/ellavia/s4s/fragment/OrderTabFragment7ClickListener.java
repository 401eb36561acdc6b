package com.ellavia.s4s.fragment;

import android.view.View;

/**
 * Click listener bound to one OrderTabFragment instance. It reloads the fragment's orders from the
 * first page.
 */
final class OrderTabFragment7ClickListener implements View.OnClickListener {

    private final OrderTabFragment fragment;

    private OrderTabFragment7ClickListener(OrderTabFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(OrderTabFragment fragment) {
        return new OrderTabFragment7ClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.loadDataFromNet(true);
    }
}
