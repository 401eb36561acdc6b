/*
 * Binds the question detail screen's views to the matching fields of a QuestionDetailActivity and
 * wires its click handling. bind fills each field with a by-id lookup followed by a cast to the
 * field's type, and gives four views (the three image slots and the answer button) a listener that
 * forwards to target.click. unbind sets all thirteen bound fields back to null. bind must run
 * before the activity reads any of these fields, and unbind leaves them null afterwards.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.app.widget.ShowTotalListView;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout, so every
    // view here is mandatory; castView then fits the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.question_time, "field 'mQuestionTime'");
    target.mQuestionTime = finder.castView(view, R.id.question_time, "field 'mQuestionTime'");
    view = finder.findRequiredView(source, R.id.question_content, "field 'mQuestionContent'");
    target.mQuestionContent = finder.castView(view, R.id.question_content, "field 'mQuestionContent'");
    // The description names both the field and the click method because this one view supplies
    // both, so a lookup failure points to either use.
    view = finder.findRequiredView(source, R.id.image1, "field 'mImage1' and method 'click'");
    target.mImage1 = finder.castView(view, R.id.image1, "field 'mImage1'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before calling
    // doClick, so a double tap on an image opens the slider only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image2, "field 'mImage2' and method 'click'");
    target.mImage2 = finder.castView(view, R.id.image2, "field 'mImage2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image3, "field 'mImage3' and method 'click'");
    target.mImage3 = finder.castView(view, R.id.image3, "field 'mImage3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_account, "field 'mAccount'");
    target.mAccount = finder.castView(view, R.id.ic_account, "field 'mAccount'");
    view = finder.findRequiredView(source, R.id.image_linear, "field 'mImageLinear'");
    target.mImageLinear = finder.castView(view, R.id.image_linear, "field 'mImageLinear'");
    view = finder.findRequiredView(source, R.id.word_number, "field 'mWordNumber'");
    target.mWordNumber = finder.castView(view, R.id.word_number, "field 'mWordNumber'");
    view = finder.findRequiredView(source, R.id.post_list, "field 'mPostList'");
    target.mPostList = finder.castView(view, R.id.post_list, "field 'mPostList'");
    view = finder.findRequiredView(source, R.id.answer_edit, "field 'mAnswerEdit'");
    target.mAnswerEdit = finder.castView(view, R.id.answer_edit, "field 'mAnswerEdit'");
    view = finder.findRequiredView(source, R.id.answer_linear, "field 'mAnserLinear'");
    target.mAnserLinear = finder.castView(view, R.id.answer_linear, "field 'mAnserLinear'");
    view = finder.findRequiredView(source, R.id.btn_answer, "field 'mAnserBtn' and method 'click'");
    target.mAnserBtn = finder.castView(view, R.id.btn_answer, "field 'mAnserBtn'");
    // The answer button goes through the same debouncing path, which together with submitAnswer
    // disabling the button limits duplicate posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mUserName = null;
    target.mQuestionTime = null;
    target.mQuestionContent = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mAccount = null;
    target.mImageLinear = null;
    target.mWordNumber = null;
    target.mPostList = null;
    target.mAnswerEdit = null;
    target.mAnserLinear = null;
    target.mAnserBtn = null;
  }
}
