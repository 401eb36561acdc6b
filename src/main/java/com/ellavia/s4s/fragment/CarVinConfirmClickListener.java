/*
 * Forwards each click on the view it is attached to into CarVinConfirmDialog.onConfirmClick with
 * the clicked view; instances are made only through create.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

final class CarVinConfirmClickListener implements View.OnClickListener {

    private final CarVinConfirmDialog dialog;

    private CarVinConfirmClickListener(CarVinConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CarVinConfirmDialog dialog) {
        return new CarVinConfirmClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.onConfirmClick(view);
    }
}
