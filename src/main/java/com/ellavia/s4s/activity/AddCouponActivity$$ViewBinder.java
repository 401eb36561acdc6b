/*
 * Connects an AddCouponActivity to its layout through ButterKnife. bind looks up each view by
 * resource id and stores the ones the activity keeps as fields. It also attaches a click listener
 * that forwards to the activity's single click(View) method, and unbind clears the stored fields.
 * Each lookup uses findRequiredView, so a layout missing any listed id fails during bind, with the
 * quoted field or method description in the message, instead of leaving a null field. bind must
 * run after the activity's content view is set, because it searches the hierarchy passed as
 * source.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class AddCouponActivity$$ViewBinder<T extends AddCouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A view that is both a field and a click target is found once into the shared local view, then
   * cast for the field, then given its listener. castView checks that the view matches the field's
   * declared type, such as TextView or CheckBox.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The right action bar text is the save control: it is kept as mRightAction, and its clicks
    // reach click(), which submits the coupon.
    view = finder.findRequiredView(source, R.id.custom_actionbar_right_txt, "field 'mRightAction' and method 'click'");
    target.mRightAction = finder.castView(view, R.id.custom_actionbar_right_txt, "field 'mRightAction'");
    // Every listener here is a DebouncingOnClickListener, so a quick double tap yields at most one
    // doClick. Each one passes the clicked view through, so click() can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // Views that the activity only reads or writes are found and cast in one expression, and no
    // listener is attached.
    target.mShopName = finder.castView(finder.findRequiredView(source, R.id.shop_name, "field 'mShopName'"), R.id.shop_name, "field 'mShopName'");
    target.mValidTimeTxt = finder.castView(finder.findRequiredView(source, R.id.coupon_valid_time_txt, "field 'mValidTimeTxt'"), R.id.coupon_valid_time_txt, "field 'mValidTimeTxt'");
    target.mCouponTitleEdit = finder.castView(finder.findRequiredView(source, R.id.coupon_title_edit, "field 'mCouponTitleEdit'"), R.id.coupon_title_edit, "field 'mCouponTitleEdit'");
    target.mFullminusAmountEdit = finder.castView(finder.findRequiredView(source, R.id.edit_fullminus_amount, "field 'mFullminusAmountEdit'"), R.id.edit_fullminus_amount, "field 'mFullminusAmountEdit'");
    target.mDiscountAmountEdit = finder.castView(finder.findRequiredView(source, R.id.edit_discount_amount, "field 'mDiscountAmountEdit'"), R.id.edit_discount_amount, "field 'mDiscountAmountEdit'");
    target.mCouponExpireDayEdit = finder.castView(finder.findRequiredView(source, R.id.coupon_expire_day_edit, "field 'mCouponExpireDayEdit'"), R.id.coupon_expire_day_edit, "field 'mCouponExpireDayEdit'");
    target.mCouponVoucherEdit = finder.castView(finder.findRequiredView(source, R.id.edit_voucher_summary, "field 'mCouponVoucherEdit'"), R.id.edit_voucher_summary, "field 'mCouponVoucherEdit'");
    // The three checkboxes are both fields and click targets. buildParamsJson later reads their
    // checked state to choose which customer fields the coupon asks for.
    view = finder.findRequiredView(source, R.id.plate_no_checkbox, "field 'mPlateNoCheckbox' and method 'click'");
    target.mPlateNoCheckbox = finder.castView(view, R.id.plate_no_checkbox, "field 'mPlateNoCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vin_checkbox, "field 'mVinCheckbox' and method 'click'");
    target.mVinCheckbox = finder.castView(view, R.id.vin_checkbox, "field 'mVinCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.engine_no_checkbox, "field 'mEngineNoCheckbox' and method 'click'");
    target.mEngineNoCheckbox = finder.castView(view, R.id.engine_no_checkbox, "field 'mEngineNoCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // From here on, the radios, the two date buttons and the add-condition view are click targets
    // only. None of them is stored on the activity, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.method_buy_radio, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.method_present_radio, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.type_fullminus_radio, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.type_discount_radio, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.type_voucher_radio, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_times_bond_radio, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_expiry_date_radio, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_times_bond_start, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_times_bond_end, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.add_use_condition, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views. The click
   * listeners are left attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mRightAction = null;
    target.mShopName = null;
    target.mValidTimeTxt = null;
    target.mCouponTitleEdit = null;
    target.mFullminusAmountEdit = null;
    target.mDiscountAmountEdit = null;
    target.mCouponExpireDayEdit = null;
    target.mCouponVoucherEdit = null;
    target.mPlateNoCheckbox = null;
    target.mVinCheckbox = null;
    target.mEngineNoCheckbox = null;
  }
}
