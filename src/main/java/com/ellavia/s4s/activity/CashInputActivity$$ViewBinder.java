/*
 * Connects CashInputActivity's views to its layout. bind looks up five display views by resource
 * id and casts each into the activity's field of the same name. It also gives each of fifteen
 * keypad and submit views a click listener that forwards to the activity's single click(View)
 * handler, which tells the keys apart by view id. unbind clears only the five view fields; the
 * listeners stay attached to the views.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class CashInputActivity$$ViewBinder<T extends CashInputActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; findRequiredView throws when an id is missing,
   * and the quoted text names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found, then cast to the declared field type, so a layout view of another type
    // fails here at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.money_edit, "field 'mMoneyEdit'");
    target.mMoneyEdit = finder.castView(view, R.id.money_edit, "field 'mMoneyEdit'");
    view = finder.findRequiredView(source, R.id.money_chinese, "field 'mMoneyChinese'");
    target.mMoneyChinese = finder.castView(view, R.id.money_chinese, "field 'mMoneyChinese'");
    view = finder.findRequiredView(source, R.id.btn_cash, "field 'mCashTxt'");
    target.mCashTxt = finder.castView(view, R.id.btn_cash, "field 'mCashTxt'");
    view = finder.findRequiredView(source, R.id.btn_equals, "field 'mEqualsImg'");
    target.mEqualsImg = finder.castView(view, R.id.btn_equals, "field 'mEqualsImg'");
    view = finder.findRequiredView(source, R.id.tip, "field 'mTipTxt'");
    target.mTipTxt = finder.castView(view, R.id.tip, "field 'mTipTxt'");
    // Every key uses a DebouncingOnClickListener, which ignores a click that arrives before the
    // previous one's re-enable has been posted back to the main thread, so a fast double tap can
    // count once; all fifteen call the same target.click.
    view = finder.findRequiredView(source, R.id.bt_0, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_clear, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_1, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_2, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_3, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_4, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_5, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_6, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_7, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_8, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_9, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_point, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_plus, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    // The submit area shares the keypad handler; click routes it to submit() by its id.
    view = finder.findRequiredView(source, R.id.submit_linear, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Only the five fields are nulled, so the activity no longer holds those views; the click
   * listeners are not removed.
   */
  @Override public void unbind(T target) {
    target.mMoneyEdit = null;
    target.mMoneyChinese = null;
    target.mCashTxt = null;
    target.mEqualsImg = null;
    target.mTipTxt = null;
  }
}
