/*
 * Click handler for one user row: it captures the adapter and the user when the row is bound and,
 * on a tap, has the adapter open the customer screen for that user through openCustomerFor.
 */
package com.ellavia.s4s.adapter;

import android.view.View;

import com.ellavia.s4s.account.User;

final class OnlineUserClickListener implements View.OnClickListener
{
    private final User user;
    private final OnlineUserAdapter adapter;


    private OnlineUserClickListener(final OnlineUserAdapter adapter, final User user)
    {
        this.adapter = adapter;
        this.user = user;
    }

    /**
     * A new listener is made for each bind, so a recycled row opens the user it was last bound to.
     */
    public static View.OnClickListener create(final OnlineUserAdapter adapter, final User user)
    {
        return new OnlineUserClickListener(adapter, user);
    }

    @Override
    public void onClick(final View view)
    {
        OnlineUserAdapter.openCustomerFor(adapter, user, view);
    }
}
