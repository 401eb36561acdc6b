/*
 * Finds the card background and coupons views of a CardDetailActivity by id and stores them in the
 * target's fields. Clicks on the coupons and send-card views go to target.click through debouncing
 * listeners, and unbind clears the two stored fields.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;

public class CardDetailActivity$$ViewBinder<T extends CardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mCardBg = finder.castView((View) finder.findRequiredView(source, R.id.ic_card_bg, "field 'mCardBg'"), R.id.ic_card_bg, "field 'mCardBg'");
    view = finder.findRequiredView(source, R.id.coupons, "field 'coupons' and method 'click'");
    target.coupons = finder.castView(view, R.id.coupons, "field 'coupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The send-card view gets only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.send_card, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCardBg = null;
    target.coupons = null;
  }
}
