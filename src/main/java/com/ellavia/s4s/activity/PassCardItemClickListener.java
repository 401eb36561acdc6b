/*
 * Per-item click listener for PassCardActivity.PassCardAdapter. It captures one PassCard and that
 * item's Button and TextView at creation, and on each click hands all three plus the clicked view
 * to verifyPassCard.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellavia.s4s.entity.PassCard;

final class PassCardItemClickListener implements View.OnClickListener {
    private final PassCardActivity.PassCardAdapter handler;
    private final PassCard card;
    private final Button button;
    private final TextView textView;

    private PassCardItemClickListener(PassCardActivity.PassCardAdapter handler, PassCard card, Button button, TextView textView) {
        this.handler = handler;
        this.card = card;
        this.button = button;
        this.textView = textView;
    }

    public static View.OnClickListener create(PassCardActivity.PassCardAdapter handler
            , PassCard card, Button button, TextView textView) {
        return new PassCardItemClickListener(handler, card, button, textView);
    }

    @Override
    public void onClick(View view) {
        // The button and text view passed on are the ones given to create; they are not looked up
        // from the clicked view.
        handler.verifyPassCard(card, button, textView, view);
    }
}
