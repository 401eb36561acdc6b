/*
 * Connects the printer settings screen's layout views to the matching fields of
 * PrinterSettingActivity. It sends clicks on three views to the activity's click method, wrapped
 * in ButterKnife's DebouncingOnClickListener so that rapid repeated clicks are dropped. bind has
 * to run before the activity reads any of these fields, and unbind clears them again.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class PrinterSettingActivity$$ViewBinder<T extends PrinterSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument only names the target in the error that findRequiredView raises when the
    // id is absent from the layout, so every bound view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.choose_printer_layout, "field 'mChoosePrinterLayout'");
    target.mChoosePrinterLayout = finder.castView(view, R.id.choose_printer_layout, "field 'mChoosePrinterLayout'");
    view = finder.findRequiredView(source, R.id.printer_list, "field 'mPrinterlist'");
    target.mPrinterlist = finder.castView(view, R.id.printer_list, "field 'mPrinterlist'");
    // The switch both fills a field and gets a click listener, so the same view reference is used
    // for both before the local is reassigned.
    view = finder.findRequiredView(source, R.id.open_printer, "field 'mOpenPrinterSwitch' and method 'click'");
    target.mOpenPrinterSwitch = finder.castView(view, R.id.open_printer, "field 'mOpenPrinterSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.loading_device_progress, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.loading_device_progress, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.loading_device_txt, "field 'mProgressTxt'");
    // mProgressTxt is declared as a plain View, so no cast is needed; the same holds for
    // mPrintNumLayout below.
    target.mProgressTxt = view;
    view = finder.findRequiredView(source, R.id.print_number, "field 'mPrintNumber'");
    target.mPrintNumber = finder.castView(view, R.id.print_number, "field 'mPrintNumber'");
    view = finder.findRequiredView(source, R.id.linear_print_number, "field 'mPrintNumLayout' and method 'click'");
    target.mPrintNumLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // add_device has no field on the activity; only its click is routed.
    view = finder.findRequiredView(source, R.id.add_device, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, but the click listeners stay attached to the views.
    target.mChoosePrinterLayout = null;
    target.mPrinterlist = null;
    target.mOpenPrinterSwitch = null;
    target.mProgressView = null;
    target.mProgressTxt = null;
    target.mPrintNumber = null;
    target.mPrintNumLayout = null;
  }
}
