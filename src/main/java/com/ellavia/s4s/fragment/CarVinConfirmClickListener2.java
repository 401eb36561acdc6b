/*
 * Click listener that passes every click, with the clicked view, to
 * CarVinConfirmDialog.onCancelClick; instances come only from create, since the constructor is
 * private.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

final class CarVinConfirmClickListener2 implements View.OnClickListener {
    private final CarVinConfirmDialog dialog;

    private CarVinConfirmClickListener2(CarVinConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public static android.view.View.OnClickListener create(
            CarVinConfirmDialog dialog) {
        return new CarVinConfirmClickListener2(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.onCancelClick(view);
    }
}
