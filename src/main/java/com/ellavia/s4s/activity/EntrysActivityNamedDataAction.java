/*
 * Action1 that pairs a fixed text with each emitted response. The object is cast to JsonDataRsp
 * and passed, together with the text stored at creation, to EntrysActivity.handleSearchResult, so
 * every result from one instance arrives with the same text.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.model.JsonDataRsp;

import rx.functions.Action1;

final class EntrysActivityNamedDataAction implements Action1 {
  private final EntrysActivity activity;
  private final String text;

  private EntrysActivityNamedDataAction(EntrysActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static Action1 create(EntrysActivity activity, String text) {
    return new EntrysActivityNamedDataAction(activity, text);
  }

  @Override
  public void call(Object response) {
    this.activity.handleSearchResult(this.text, (JsonDataRsp) response);
  }
}
