package com.ellavia.s4s.fragment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener bound to one OrderTabFragment$6 instance. It delegates to that class's static
 * reloadFromNet with the instance and the clicked view.
 */
final class OrderTabFragment6ClickListener implements View.OnClickListener {

    private final OrderTabFragment$6 fragment;

    private OrderTabFragment6ClickListener(OrderTabFragment$6 fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(OrderTabFragment$6 fragment) {
        return new OrderTabFragment6ClickListener(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The call is static, so the captured instance is passed explicitly. A null captured
        // instance reaches reloadFromNet as null.
        OrderTabFragment$6.reloadFromNet(fragment, view);
    }
}
