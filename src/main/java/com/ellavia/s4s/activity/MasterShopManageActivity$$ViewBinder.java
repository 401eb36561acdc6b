/*
 * Binds the shop-management screen's layout to the activity: it looks up each view by id in
 * `source`, casts it to the field's type and stores it on the target. Ten views also get a click
 * listener, and every listener forwards to the same `target.click(View)`, which tells them apart
 * by view id. `bind` must run after the layout is inflated, because each lookup is a required one.
 * `unbind` later clears the fields that `bind` set.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.slider.library.SliderLayout;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.view.CheckedTextView;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Only subclasses of the activity can be targets, because the binder writes straight into its
 * package-visible fields.
 */
public class MasterShopManageActivity$$ViewBinder<T extends MasterShopManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step follows the same pattern: find the required view, store it (cast where the field
   * type is narrower than View), then attach a listener if the view is also a click target. The
   * quoted text names the field or method and only appears in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is typed as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.default_shop_img, "field 'mDefaultShopImg'");
    target.mDefaultShopImg = view;
    view = finder.findRequiredView(source, R.id.shop_picture_sliderlayout, "field 'mShopSlidingLayout' and method 'click'");
    // castView checks the view against SliderLayout, the field's declared type, before the
    // assignment.
    target.mShopSlidingLayout = finder.castView(view, R.id.shop_picture_sliderlayout, "field 'mShopSlidingLayout'");
    // The debouncing base class drops a click that arrives while an earlier click is still being
    // handled, so a double tap cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // All listeners delegate to the one `click` method, so adding a new clickable view means
        // adding a case there as well.
        target.click(v);
      }
    });
    // The load indicator and the pull-to-refresh frame are bound as fields only and get no click
    // handling.
    view = finder.findRequiredView(source, R.id.load_staff_frame, "field 'loadIndicatorFrame'");
    target.loadIndicatorFrame = finder.castView(view, R.id.load_staff_frame, "field 'loadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.swipe, "field 'mPtrFrame'");
    // The three phone containers and their text views are bound in pairs: the container takes the
    // click and the TextView holds the number that the edit dialog writes.
    view = finder.findRequiredView(source, R.id.linearLayout_shop_phone, "field 'mShopPhoneNuberLayout' and method 'click'");
    target.mShopPhoneNuberLayout = finder.castView(view, R.id.linearLayout_shop_phone, "field 'mShopPhoneNuberLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_phone_number, "field 'mShopPhoneNumber'");
    target.mShopPhoneNumber = finder.castView(view, R.id.shop_phone_number, "field 'mShopPhoneNumber'");
    view = finder.findRequiredView(source, R.id.linearLayout_serve_phone, "field 'mServePhoneNuberLayout' and method 'click'");
    target.mServePhoneNuberLayout = finder.castView(view, R.id.linearLayout_serve_phone, "field 'mServePhoneNuberLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.server_phone_number, "field 'mServePhoneNumber'");
    target.mServePhoneNumber = finder.castView(view, R.id.server_phone_number, "field 'mServePhoneNumber'");
    view = finder.findRequiredView(source, R.id.linearLayout_sos_phone, "field 'mSosPhoneNuberLayout' and method 'click'");
    target.mSosPhoneNuberLayout = finder.castView(view, R.id.linearLayout_sos_phone, "field 'mSosPhoneNuberLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sos_phone_number, "field 'mSosPhoneNumber'");
    target.mSosPhoneNumber = finder.castView(view, R.id.sos_phone_number, "field 'mSosPhoneNumber'");
    view = finder.findRequiredView(source, R.id.sell_brands, "field 'mSellBrands'");
    target.mSellBrands = finder.castView(view, R.id.sell_brands, "field 'mSellBrands'");
    view = finder.findRequiredView(source, R.id.shop_address, "field 'mShopAdrress'");
    target.mShopAdrress = finder.castView(view, R.id.shop_address, "field 'mShopAdrress'");
    // The three service toggles are CheckedTextViews, so they are both fields and click targets.
    view = finder.findRequiredView(source, R.id.look_car, "field 'mLookCar' and method 'click'");
    target.mLookCar = finder.castView(view, R.id.look_car, "field 'mLookCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.care_car, "field 'mCareCar' and method 'click'");
    target.mCareCar = finder.castView(view, R.id.care_car, "field 'mCareCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.detect_car, "field 'mDetectCar' and method 'click'");
    target.mDetectCar = finder.castView(view, R.id.detect_car, "field 'mDetectCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.click(v);
      }
    });
    // The opening-hours container opens the time picker through `click`, and the picker writes its
    // result into the `shop_time` TextView bound just after.
    view = finder.findRequiredView(source, R.id.linearLayout_shop_time, "field 'mShopTimeLayout' and method 'click'");
    target.mShopTimeLayout = finder.castView(view, R.id.linearLayout_shop_time, "field 'mShopTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_time, "field 'mShopTime'");
    target.mShopTime = finder.castView(view, R.id.shop_time, "field 'mShopTime'");
    view = finder.findRequiredView(source, R.id.linear_setting_wifi, "field 'mSettingWifiLayout' and method 'click'");
    target.mSettingWifiLayout = finder.castView(view, R.id.linear_setting_wifi, "field 'mSettingWifiLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_wifi, "field 'mSettingWifi'");
    target.mSettingWifi = finder.castView(view, R.id.setting_wifi, "field 'mSettingWifi'");
    // This finance container is bound for its click only and has no field, so `unbind` has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.linearLayout_shop_finance, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.click(v);
      }
    });
  }

  /**
   * Sets all nineteen fields that `bind` assigned back to null, so the activity no longer
   * references those views once unbinding is done.
   */
  @Override public void unbind(T target) {
    target.mDefaultShopImg = null;
    target.mShopSlidingLayout = null;
    target.loadIndicatorFrame = null;
    target.mPtrFrame = null;
    target.mShopPhoneNuberLayout = null;
    target.mShopPhoneNumber = null;
    target.mServePhoneNuberLayout = null;
    target.mServePhoneNumber = null;
    target.mSosPhoneNuberLayout = null;
    target.mSosPhoneNumber = null;
    target.mSellBrands = null;
    target.mShopAdrress = null;
    target.mLookCar = null;
    target.mCareCar = null;
    target.mDetectCar = null;
    target.mShopTimeLayout = null;
    target.mShopTime = null;
    target.mSettingWifiLayout = null;
    target.mSettingWifi = null;
  }
}
