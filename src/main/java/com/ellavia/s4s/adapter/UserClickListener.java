/*
 * Click handler for one TodayUserAdapter row: it keeps the adapter and the user captured when the
 * row was bound and passes both to the adapter's openCustomer when the row is tapped.
 */
package com.ellavia.s4s.adapter;

import android.view.View;

import com.ellavia.s4s.account.User;

final class UserClickListener implements View.OnClickListener
{
    private final User user;
    private final TodayUserAdapter adapter;


    private UserClickListener(final TodayUserAdapter adapter, final User user)
    {
        this.adapter = adapter;
        this.user = user;
    }

    public static View.OnClickListener create(final TodayUserAdapter adapter, final User user)
    {
        return new UserClickListener(adapter, user);
    }

    @Override
    public void onClick(final View view)
    {
        adapter.openCustomer(user, view);
    }
}
