/*
 * Connects a HomeFragment to its inflated layout: bind looks up each listed id in source, casts
 * the view to the type of the target field and stores it, and gives each clickable view a
 * debouncing listener that forwards to target.click. Every lookup is required, so a layout missing
 * any listed id fails during bind instead of leaving a null field. The descriptive strings passed
 * with each id only name the field or method in that failure message. bind has to run before any
 * bound field is read, and unbind reverses only the field assignments.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class HomeFragment$$ViewBinder<T extends com.ellavia.s4s.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view handed to ButterKnife.bind in onCreateView. The local view is reused for
   * every lookup, so each listener has to be attached right after its own lookup and before the
   * next reassignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from a different R class than the rest of the ids, and it still has to
    // exist in this same layout.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, io.rong.imkit.R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.action_cash_mini, "field 'mCashMiniImg' and method 'click'");
    target.mCashMiniImg = finder.castView(view, R.id.action_cash_mini, "field 'mCashMiniImg'");
    // Every listener in this method calls the single click method with the clicked view, and click
    // then branches on its id. DebouncingOnClickListener drops further clicks that arrive before
    // its posted re-enable has run.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.action_question_mini, "field 'mQrcodeMiniImg' and method 'click'");
    target.mQrcodeMiniImg = finder.castView(view, R.id.action_question_mini, "field 'mQrcodeMiniImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.action_financial_mini, "field 'mFinancialMiniImg' and method 'click'");
    target.mFinancialMiniImg = finder.castView(view, R.id.action_financial_mini, "field 'mFinancialMiniImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.action_search, "field 'mSearchImg' and method 'click'");
    target.mSearchImg = finder.castView(view, R.id.action_search, "field 'mSearchImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.actionbar_shops, "field 'mActionBarShops'");
    target.mActionBarShops = finder.castView(view, R.id.actionbar_shops, "field 'mActionBarShops'");
    view = finder.findRequiredView(source, R.id.expand_toolbar, "field 'mExpandToolbar'");
    // mExpandToolbar is a plain View field, so the found view is stored without castView. The same
    // holds for the mask fields and mAddIcon below.
    target.mExpandToolbar = view;
    view = finder.findRequiredView(source, R.id.action_cash, "field 'mCashImg'");
    target.mCashImg = finder.castView(view, R.id.action_cash, "field 'mCashImg'");
    view = finder.findRequiredView(source, R.id.action_cash_txt, "field 'mCashTxt'");
    target.mCashTxt = finder.castView(view, R.id.action_cash_txt, "field 'mCashTxt'");
    view = finder.findRequiredView(source, R.id.action_question, "field 'mQrcodeImg'");
    target.mQrcodeImg = finder.castView(view, R.id.action_question, "field 'mQrcodeImg'");
    view = finder.findRequiredView(source, R.id.action_financial, "field 'mFinancialImg'");
    target.mFinancialImg = finder.castView(view, R.id.action_financial, "field 'mFinancialImg'");
    view = finder.findRequiredView(source, R.id.action_financial_txt, "field 'mFinancialTxt'");
    target.mFinancialTxt = finder.castView(view, R.id.action_financial_txt, "field 'mFinancialTxt'");
    view = finder.findRequiredView(source, R.id.action_entry_mini, "field 'mEntryMiniImg' and method 'click'");
    target.mEntryMiniImg = finder.castView(view, R.id.action_entry_mini, "field 'mEntryMiniImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.action_entry, "field 'mEntryImg'");
    target.mEntryImg = finder.castView(view, R.id.action_entry, "field 'mEntryImg'");
    view = finder.findRequiredView(source, R.id.action_entry_txt, "field 'mEntryTxt'");
    target.mEntryTxt = finder.castView(view, R.id.action_entry_txt, "field 'mEntryTxt'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.user_lv, "field 'mUserList'");
    target.mUserList = finder.castView(view, R.id.user_lv, "field 'mUserList'");
    view = finder.findRequiredView(source, R.id.expand_layout, "field 'mExpandLayout'");
    target.mExpandLayout = finder.castView(view, R.id.expand_layout, "field 'mExpandLayout'");
    view = finder.findRequiredView(source, R.id.expand_mask, "field 'mExpandMask'");
    target.mExpandMask = view;
    view = finder.findRequiredView(source, R.id.collapse_layout, "field 'mCollapseLayout'");
    target.mCollapseLayout = finder.castView(view, R.id.collapse_layout, "field 'mCollapseLayout'");
    view = finder.findRequiredView(source, R.id.collapse_mask, "field 'mCollapseMask'");
    target.mCollapseMask = view;
    view = finder.findRequiredView(source, R.id.content_mask, "field 'mContentMask'");
    target.mContentMask = view;
    // This view is also the anchor the plus-button drop-down menu is shown under in click.
    view = finder.findRequiredView(source, R.id.add_icon, "field 'mAddIcon' and method 'click'");
    target.mAddIcon = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    // From here on, the ids are bound only for the click method. No field keeps them, so unbind
    // has nothing to clear for them and their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.action_cash_linear, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.action_question_linear, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.action_financial_linear, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.action_entry_linear, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tagsEditText, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.qrcode_mini, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
  }

  /**
   * Nulls each field that bind assigned, so the fragment no longer holds the views. The click
   * listeners set in bind stay on the views, and calling this before bind only writes nulls.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mCashMiniImg = null;
    target.mQrcodeMiniImg = null;
    target.mFinancialMiniImg = null;
    target.mSearchImg = null;
    target.mActionBarShops = null;
    target.mExpandToolbar = null;
    target.mCashImg = null;
    target.mCashTxt = null;
    target.mQrcodeImg = null;
    target.mFinancialImg = null;
    target.mFinancialTxt = null;
    target.mEntryMiniImg = null;
    target.mEntryImg = null;
    target.mEntryTxt = null;
    target.mAppBarLayout = null;
    target.mPtrFrame = null;
    target.mLoadIndicatorFrame = null;
    target.mUserList = null;
    target.mExpandLayout = null;
    target.mExpandMask = null;
    target.mCollapseLayout = null;
    target.mCollapseMask = null;
    target.mContentMask = null;
    target.mAddIcon = null;
  }
}
