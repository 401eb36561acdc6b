/*
 * Declares a single callback, onViewClick, which receives a View argument.
 */
package com.ellavia.s4s.listener;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view);
}
