/*
 * Binds VersionActivity's two text views and its update button, and gives all three the same
 * debounced listener, which calls versionUpdataClick. That method acts only on the update button's
 * id. Taps on the two text views still reach it but fall through to its default branch. unbind
 * clears the three fields and leaves the listeners on the views.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import com.ellavia.S4SFinancialClient.R;

public class VersionActivity$$ViewBinder<T extends VersionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this view needs both the field
    // assignment and the click binding. It appears in the error if the view is missing.
    view = finder.findRequiredView(source, R.id.version_new_number, "field 'mVersionNumber' and method 'versionUpdataClick'");
    target.mVersionNumber = finder.castView(view, R.id.version_new_number, "field 'mVersionNumber'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View v
      ) {
        target.versionUpdataClick(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.version_current, "field 'mVersionCurrentTxt' and method 'versionUpdataClick'");
    target.mVersionCurrentTxt = finder.castView(view, R.id.version_current, "field 'mVersionCurrentTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View v
      ) {
        target.versionUpdataClick(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.version_updata, "field 'mVersionUpdata' and method 'versionUpdataClick'");
    target.mVersionUpdata = finder.castView(view, R.id.version_updata, "field 'mVersionUpdata'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View v
      ) {
        target.versionUpdataClick(
          v
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mVersionNumber = null;
    target.mVersionCurrentTxt = null;
    target.mVersionUpdata = null;
  }
}
