/*
 * Click listener that binds two strings to a FunWebViewClickHandler at creation. Each click calls
 * handleClick with firstText, secondText and the clicked view, in that order, so swapping the
 * arguments to create swaps what the handler receives. It is built only through create.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class FunWebViewClickListener implements View.OnClickListener {
  private final FunWebViewClickHandler handler;
  private final String firstText;
  private final String secondText;

  private FunWebViewClickListener(FunWebViewClickHandler funWebViewClickHandler, String firstText, String secondText) {
    this.handler = funWebViewClickHandler;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public static View.OnClickListener create(FunWebViewClickHandler funWebViewClickHandler, String firstText, String secondText) {
    return new FunWebViewClickListener(funWebViewClickHandler, firstText, secondText);
  }

  @Override
  public void onClick(View view) {
    this.handler.handleClick(this.firstText, this.secondText, view);
  }
}
