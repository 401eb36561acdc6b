/*
 * Wires the views of the bill screen to the fields of an OrderBillActivity and routes their
 * clicks. bind finds each view by id in source, casts it to the field's type and stores it on
 * target. Four of the views also get a click listener that forwards to target.click. unbind sets
 * the same nineteen fields back to null, so bind must run before any of those fields are read, and
 * unbind only once the views are no longer used.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.app.widget.ShowTotalListView;

public class OrderBillActivity$$ViewBinder<T extends OrderBillActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source and puts the quoted description in
   * its message, so a layout lacking any of these ids fails here rather than leaving a null field.
   * The local view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The scroll view id comes from the imkit R class rather than the app's own R, so the layout
    // must use that id for this lookup to succeed.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.scroll, "field 'mScrollview'");
    target.mScrollview = finder.castView(view, io.rong.imkit.R.id.scroll, "field 'mScrollview'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'mOrderTypeTxt'");
    target.mOrderTypeTxt = finder.castView(view, R.id.order_type, "field 'mOrderTypeTxt'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatusTxt'");
    target.mOrderStatusTxt = finder.castView(view, R.id.order_status, "field 'mOrderStatusTxt'");
    view = finder.findRequiredView(source, R.id.orderTime, "field 'mOrderTimeTxt'");
    target.mOrderTimeTxt = finder.castView(view, R.id.orderTime, "field 'mOrderTimeTxt'");
    view = finder.findRequiredView(source, R.id.note, "field 'mOrderNoteTxt'");
    target.mOrderNoteTxt = finder.castView(view, R.id.note, "field 'mOrderNoteTxt'");
    view = finder.findRequiredView(source, R.id.car_model, "field 'mBookCarTxt'");
    target.mBookCarTxt = finder.castView(view, R.id.car_model, "field 'mBookCarTxt'");
    view = finder.findRequiredView(source, R.id.check_out, "field 'mCheckoutBtn' and method 'click'");
    target.mCheckoutBtn = finder.castView(view, R.id.check_out, "field 'mCheckoutBtn'");
    // The same debouncing listener is repeated for the clear, discount clear and car views. Each
    // one forwards the clicked view to target.click, which tells them apart by id. A tap that
    // arrives while a previous click is still pending is dropped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.money_edit_behind, "field 'mBehindTxt'");
    target.mBehindTxt = finder.castView(view, R.id.money_edit_behind, "field 'mBehindTxt'");
    view = finder.findRequiredView(source, R.id.money_edit, "field 'mPriceEdit'");
    target.mPriceEdit = finder.castView(view, R.id.money_edit, "field 'mPriceEdit'");
    view = finder.findRequiredView(source, R.id.clear_img, "field 'mClearImg' and method 'click'");
    target.mClearImg = finder.castView(view, R.id.clear_img, "field 'mClearImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.discount_money_edit, "field 'mDiscountEdit'");
    target.mDiscountEdit = finder.castView(view, R.id.discount_money_edit, "field 'mDiscountEdit'");
    view = finder.findRequiredView(source, R.id.discount_money_edit_behind, "field 'mDiscountEditBehind'");
    target.mDiscountEditBehind = finder.castView(view, R.id.discount_money_edit_behind, "field 'mDiscountEditBehind'");
    view = finder.findRequiredView(source, R.id.discount_clear_img, "field 'mDiscountClearImg' and method 'click'");
    target.mDiscountClearImg = finder.castView(view, R.id.discount_clear_img, "field 'mDiscountClearImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_coupon_list, "field 'mShopCouponList'");
    target.mShopCouponList = finder.castView(view, R.id.shop_coupon_list, "field 'mShopCouponList'");
    view = finder.findRequiredView(source, R.id.choose_car, "field 'mCarTxt' and method 'click'");
    target.mCarTxt = finder.castView(view, R.id.choose_car, "field 'mCarTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    // The two section containers are stored as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.car_section, "field 'mCarSection'");
    target.mCarSection = view;
    view = finder.findRequiredView(source, R.id.shop_coupon_section, "field 'mShopCouponSection'");
    target.mShopCouponSection = view;
    view = finder.findRequiredView(source, R.id.final_price, "field 'mFinalPriceTxt'");
    target.mFinalPriceTxt = finder.castView(view, R.id.final_price, "field 'mFinalPriceTxt'");
    view = finder.findRequiredView(source, R.id.final_discount_price, "field 'mFinalDiscountPriceTxt'");
    target.mFinalDiscountPriceTxt = finder.castView(view, R.id.final_discount_price, "field 'mFinalDiscountPriceTxt'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mScrollview = null;
    target.mOrderTypeTxt = null;
    target.mOrderStatusTxt = null;
    target.mOrderTimeTxt = null;
    target.mOrderNoteTxt = null;
    target.mBookCarTxt = null;
    target.mCheckoutBtn = null;
    target.mBehindTxt = null;
    target.mPriceEdit = null;
    target.mClearImg = null;
    target.mDiscountEdit = null;
    target.mDiscountEditBehind = null;
    target.mDiscountClearImg = null;
    target.mShopCouponList = null;
    target.mCarTxt = null;
    target.mCarSection = null;
    target.mShopCouponSection = null;
    target.mFinalPriceTxt = null;
    target.mFinalDiscountPriceTxt = null;
  }
}
