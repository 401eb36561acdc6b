package com.ellavia.s4s.fragment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener bound to one OrderTabFragment$7 instance. It delegates to that class's static
 * reloadFromNet with the instance and the clicked view.
 */
final class OrderTabFragment7ClickListener implements View.OnClickListener {

    private final OrderTabFragment$7 fragment;

    private OrderTabFragment7ClickListener(OrderTabFragment$7 fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(OrderTabFragment$7 fragment) {
        return new OrderTabFragment7ClickListener(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The call is static, so the captured instance is passed explicitly. A null captured
        // instance reaches reloadFromNet as null.
        OrderTabFragment$7.reloadFromNet(fragment, view);
    }
}
