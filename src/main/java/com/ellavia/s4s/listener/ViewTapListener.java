/*
 * Declares a single callback, onViewTap, which receives a View argument.
 */
package com.ellavia.s4s.listener;

import android.view.View;

public interface ViewTapListener {
    public void onViewTap(View view);
}
