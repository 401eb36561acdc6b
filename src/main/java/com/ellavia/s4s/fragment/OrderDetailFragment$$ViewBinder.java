/*
 * Binds the order detail fragment's fields to views in its layout and sends taps on six views to
 * the fragment's single click method. bind looks up each view by resource id, casts it when the
 * field has a narrower type than View, and stores it on the target. bind also attaches a
 * debouncing listener to every clickable view, and each listener passes the tapped view to click.
 * unbind clears the same fields, so it belongs after the views are destroyed, and bind must run
 * before the fragment reads any field.
 */
package com.ellavia.s4s.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.ShowTotalListView;

// Generated code from Butter Knife. Do not modify!
public class OrderDetailFragment$$ViewBinder<T extends com.ellavia.s4s.fragment.OrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds every bound view in source by resource id, stores it on target, then attaches the click
   * listeners. The finder decides where views come from; the fragment binds with its content view
   * as the source. Every lookup is required, so any id absent from the inflated layout makes
   * ButterKnife throw. The quoted description string names the failing field or method in that
   * error. The order of the assignments does not matter, but all of them must finish before the
   * fragment uses the fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'mPtrFrame'");
    // castView checks the found view against the field's declared type, so a layout view of the
    // wrong class fails here with the field name in the message instead of failing later at first
    // use.
    target.mPtrFrame = finder.castView(view, R.id.root, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatusTxt'");
    target.mOrderStatusTxt = finder.castView(view, R.id.order_status, "field 'mOrderStatusTxt'");
    view = finder.findRequiredView(source, R.id.order_status_desc, "field 'mOrderStatusDescTxt'");
    target.mOrderStatusDescTxt = finder.castView(view, R.id.order_status_desc, "field 'mOrderStatusDescTxt'");
    view = finder.findRequiredView(source, R.id.order_type_name, "field 'mOrderTypeNameTxt'");
    target.mOrderTypeNameTxt = finder.castView(view, R.id.order_type_name, "field 'mOrderTypeNameTxt'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'mOrderTypeTxt'");
    target.mOrderTypeTxt = finder.castView(view, R.id.order_type, "field 'mOrderTypeTxt'");
    view = finder.findRequiredView(source, R.id.shop_title, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.shop_title, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.shop_address, "field 'mAddressTxt'");
    target.mAddressTxt = finder.castView(view, R.id.shop_address, "field 'mAddressTxt'");
    view = finder.findRequiredView(source, R.id.book_car_section, "field 'mBookcarSection'");
    // Fields typed as plain View need no cast, so the found view is stored directly; the other
    // section, group and panel fields work the same way.
    target.mBookcarSection = view;
    view = finder.findRequiredView(source, R.id.book_car_txt, "field 'mBookcarTxt'");
    target.mBookcarTxt = finder.castView(view, R.id.book_car_txt, "field 'mBookcarTxt'");
    view = finder.findRequiredView(source, R.id.maintain_date_group, "field 'mMainTaindateGroup'");
    target.mMainTaindateGroup = view;
    view = finder.findRequiredView(source, R.id.order_book_date, "field 'mBookServerDateTxt'");
    target.mBookServerDateTxt = finder.castView(view, R.id.order_book_date, "field 'mBookServerDateTxt'");
    view = finder.findRequiredView(source, R.id.user_contact, "field 'mUserContactTxt'");
    target.mUserContactTxt = finder.castView(view, R.id.user_contact, "field 'mUserContactTxt'");
    view = finder.findRequiredView(source, R.id.user_contact_section, "field 'mUserContactSection'");
    target.mUserContactSection = view;
    view = finder.findRequiredView(source, R.id.order_id, "field 'mOrderIdTxt'");
    target.mOrderIdTxt = finder.castView(view, R.id.order_id, "field 'mOrderIdTxt'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrderTimeTxt'");
    target.mOrderTimeTxt = finder.castView(view, R.id.order_time, "field 'mOrderTimeTxt'");
    view = finder.findRequiredView(source, R.id.order_comment, "field 'mOrderCommentTxt'");
    target.mOrderCommentTxt = finder.castView(view, R.id.order_comment, "field 'mOrderCommentTxt'");
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'mCouponList'");
    target.mCouponList = finder.castView(view, R.id.coupon_list, "field 'mCouponList'");
    view = finder.findRequiredView(source, R.id.common_order, "field 'mCommonOrderPanel'");
    target.mCommonOrderPanel = view;
    view = finder.findRequiredView(source, R.id.consultant_section, "field 'mConsultantSection'");
    target.mConsultantSection = view;
    view = finder.findRequiredView(source, R.id.consultant_name, "field 'mConsulantName'");
    target.mConsulantName = finder.castView(view, R.id.consultant_name, "field 'mConsulantName'");
    view = finder.findRequiredView(source, R.id.consultant_img, "field 'mConsulantImg'");
    target.mConsulantImg = finder.castView(view, R.id.consultant_img, "field 'mConsulantImg'");
    view = finder.findRequiredView(source, R.id.pay_info_section, "field 'mPayInfoSection'");
    target.mPayInfoSection = view;
    view = finder.findRequiredView(source, R.id.order_price, "field 'mOrderPriceTxt'");
    target.mOrderPriceTxt = finder.castView(view, R.id.order_price, "field 'mOrderPriceTxt'");
    view = finder.findRequiredView(source, R.id.order_pay_price, "field 'mOrderPayPriceTxt'");
    target.mOrderPayPriceTxt = finder.castView(view, R.id.order_pay_price, "field 'mOrderPayPriceTxt'");
    view = finder.findRequiredView(source, R.id.order_pay_type, "field 'mOrderPayTypeTxt'");
    target.mOrderPayTypeTxt = finder.castView(view, R.id.order_pay_type, "field 'mOrderPayTypeTxt'");
    // This view is both a field and a click source, hence the combined description; the same found
    // view gets the listener below.
    view = finder.findRequiredView(source, R.id.Orderconfirm, "field 'confirm' and method 'click'");
    target.confirm = finder.castView(view, R.id.Orderconfirm, "field 'confirm'");
    // The debouncing listener drops a second click that arrives before its re-enable step has run
    // on the main thread, so a fast double tap reaches click only once. Each listener passes the
    // tapped view on, and click tells the views apart by their id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'cancel' and method 'click'");
    target.cancel = finder.castView(view, R.id.cancel_order, "field 'cancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // These four views only take clicks and get no field; they are still required, so the layout
    // must contain each of them.
    view = finder.findRequiredView(source, R.id.order_status_section, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_section, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.consultant_contact, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_message, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls each field that bind assigned, so the fragment stops holding the old view tree once its
   * views are gone. Listeners set in bind stay on their views, and the click-only views have no
   * field to clear. Code that reads these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.mPtrFrame = null;
    target.mOrderStatusTxt = null;
    target.mOrderStatusDescTxt = null;
    target.mOrderTypeNameTxt = null;
    target.mOrderTypeTxt = null;
    target.mTitleTxt = null;
    target.mAddressTxt = null;
    target.mBookcarSection = null;
    target.mBookcarTxt = null;
    target.mMainTaindateGroup = null;
    target.mBookServerDateTxt = null;
    target.mUserContactTxt = null;
    target.mUserContactSection = null;
    target.mOrderIdTxt = null;
    target.mOrderTimeTxt = null;
    target.mOrderCommentTxt = null;
    target.mCouponList = null;
    target.mCommonOrderPanel = null;
    target.mConsultantSection = null;
    target.mConsulantName = null;
    target.mConsulantImg = null;
    target.mPayInfoSection = null;
    target.mOrderPriceTxt = null;
    target.mOrderPayPriceTxt = null;
    target.mOrderPayTypeTxt = null;
    target.confirm = null;
    target.cancel = null;
  }
}
