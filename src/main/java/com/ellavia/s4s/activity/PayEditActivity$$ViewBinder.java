/*
 * Connects the views of the payment layout to the fields of a PayEditActivity and sends their
 * clicks to its one click method. bind looks each id up in the source, stores the view in the
 * target field (cast to the field's type where it is a TextView or EditText), and attaches a
 * debouncing listener to the four pay-method rows and the checkout view. Two ids, serve_type and
 * service_fee_tip, are looked up as optional and get a listener only when present; they have no
 * field. unbind clears the fields that bind filled.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

// Generated code from Butter Knife. Do not modify!
public class PayEditActivity$$ViewBinder<T extends com.ellavia.s4s.activity.PayEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every listener added here calls target.click, which tells the views apart by id, so adding a
   * clickable view means both a listener here and a case in click. The debouncing listener drops a
   * click that arrives right after another.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four pay-method rows are stored as plain View fields, so no cast is needed; each also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.forward_linear, "field 'mForwardLinear'");
    target.mForwardLinear = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.credit_linear, "field 'mCreditLinear'");
    target.mCreditLinear = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.card_linear, "field 'mCardLinear'");
    target.mCardLinear = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cash_linear, "field 'mCashLinear'");
    target.mCashLinear = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    // castView converts the found view to the declared field type; money_edit goes into a TextView
    // field, comment_edit and remark_edit into EditText fields.
    view = finder.findRequiredView(source, R.id.money_edit, "field 'mMoneyTxt'");
    target.mMoneyTxt = finder.castView(view, R.id.money_edit, "field 'mMoneyTxt'");
    view = finder.findRequiredView(source, R.id.comment_edit, "field 'mCarMsg'");
    target.mCarMsg = finder.castView(view, R.id.comment_edit, "field 'mCarMsg'");
    view = finder.findRequiredView(source, R.id.remark_edit, "field 'mRemarkEdit'");
    target.mRemarkEdit = finder.castView(view, R.id.remark_edit, "field 'mRemarkEdit'");
    view = finder.findRequiredView(source, R.id.fee_edit, "field 'mFeeEdit'");
    target.mFeeEdit = finder.castView(view, R.id.fee_edit, "field 'mFeeEdit'");
    view = finder.findRequiredView(source, R.id.fee_edit_behind, "field 'mFeeEditBehind'");
    target.mFeeEditBehind = finder.castView(view, R.id.fee_edit_behind, "field 'mFeeEditBehind'");
    view = finder.findRequiredView(source, R.id.remark_edit_behind, "field 'mUserEditBehind'");
    target.mUserEditBehind = finder.castView(view, R.id.remark_edit_behind, "field 'mUserEditBehind'");
    // check_out is both stored and made clickable; its click is what builds and sends the payment
    // request.
    view = finder.findRequiredView(source, R.id.check_out, "field 'scanPay'");
    target.scanPay = finder.castView(view, R.id.check_out, "field 'scanPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.car_edit_behind, "field 'mCarBehindTxt'");
    target.mCarBehindTxt = finder.castView(view, R.id.car_edit_behind, "field 'mCarBehindTxt'");
    view = finder.findRequiredView(source, R.id.service_txt, "field 'serviceTxt'");
    target.serviceTxt = finder.castView(view, R.id.service_txt, "field 'serviceTxt'");
    // The service fee row gets no listener here; refreshPayType shows it only for the credit
    // method.
    view = finder.findRequiredView(source, R.id.service_fee_linear, "field 'mServiceFeeLinear'");
    target.mServiceFeeLinear = view;
    view = finder.findRequiredView(source, R.id.car_title, "field 'carTitle'");
    target.carTitle = finder.castView(view, R.id.car_title, "field 'carTitle'");
    // An optional lookup returns null when the layout lacks the id, and the null check then skips
    // the listener instead of failing.
    view = finder.findOptionalView(source, R.id.serve_type, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.click(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.service_fee_tip, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.click(p0);
          }
        });
    }
  }

  /**
   * Only fields are cleared; the listeners set in bind stay attached to the views, and the two
   * optional views have no field to clear.
   */
  @Override public void unbind(T target) {
    target.mForwardLinear = null;
    target.mCreditLinear = null;
    target.mCardLinear = null;
    target.mCashLinear = null;
    target.mMoneyTxt = null;
    target.mCarMsg = null;
    target.mRemarkEdit = null;
    target.mFeeEdit = null;
    target.mFeeEditBehind = null;
    target.mUserEditBehind = null;
    target.scanPay = null;
    target.mCarBehindTxt = null;
    target.serviceTxt = null;
    target.mServiceFeeLinear = null;
    target.carTitle = null;
  }
}
