/*
 * Declares a single callback, onQrcodeClick, which receives a View argument.
 */
package com.ellavia.s4s.listener;

import android.view.View;

public interface QrcodeClickListener {
    public void onQrcodeClick(View view);
}
