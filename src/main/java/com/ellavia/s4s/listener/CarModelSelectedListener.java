/*
 * Declares a single callback, onCarModelSelected, which receives a View argument.
 */
package com.ellavia.s4s.listener;

import android.view.View;

public interface CarModelSelectedListener {
    public void onCarModelSelected(View view);
}
