/*
 * Connects CardFragment to its inflated layout. bind looks up the card background view and stores
 * it in mCardBgImg, then gives four views debounced click listeners that all call the one
 * click(View) method, which tells them apart by view id. Every lookup uses findRequiredView, so a
 * layout missing any of these ids fails during bind rather than on a later tap.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;

public class CardFragment$$ViewBinder<T extends CardFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each listener captures target, so a tap always reaches the fragment bound here, and
   * DebouncingOnClickListener drops rapid repeat taps before they reach click.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_bg, "field 'mCardBgImg'");
    target.mCardBgImg = finder.<SimpleDraweeView>castView(view, R.id.card_bg, "field 'mCardBgImg'");
    view = finder.findRequiredView(source, R.id.consume_record, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.charge_record, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.card_detail, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.pkg_layout, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
  }

  /**
   * Only the stored field is cleared; the four listeners keep their reference to target for as
   * long as the views live.
   */
  @Override public void unbind(T target) {
    target.mCardBgImg = null;
  }
}
