/*
 * Connects the three profile views in the activity layout to the PersonInfoActivity fields of the
 * same type, and clears them again. bind looks up each view by id in the source and casts it to
 * the field's type. ButterKnife reports the quoted field description if a required view is
 * missing.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;

public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mAvatar = finder.castView((View) finder.findRequiredView(source, R.id.personal_info_head_image, "field 'mAvatar'"), R.id.personal_info_head_image, "field 'mAvatar'");
    target.mNickTxt = finder.castView((View) finder.findRequiredView(source, R.id.nickname, "field 'mNickTxt'"), R.id.nickname, "field 'mNickTxt'");
    target.mGenderTxt = finder.castView((View) finder.findRequiredView(source, R.id.sex, "field 'mGenderTxt'"), R.id.sex, "field 'mGenderTxt'");
  }

  /**
   * Clears each bound field so that the target no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.mNickTxt = null;
    target.mGenderTxt = null;
  }
}
