/*
 * Binds TabFindFragment's title bar and its two row layouts, and sends clicks on both rows to the
 * fragment's onClick, which tells them apart by view id. unbind nulls the three fields, while the
 * click listeners stay attached to the views.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;

public class TabFindFragment$$ViewBinder<T extends TabFindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.lyt_question_and_answer, "field 'mLytQuestionAndAnswer' and method 'onClick'");
    target.mLytQuestionAndAnswer = finder.castView(view, R.id.lyt_question_and_answer, "field 'mLytQuestionAndAnswer'");
    // DebouncingOnClickListener ignores further clicks that arrive before the first one's post
    // cycle ends, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view variable is reused; the listener captured above belongs to the previous view
    // and is unaffected.
    view = finder.findRequiredView(source, R.id.lyt_information, "field 'mLytInformation' and method 'onClick'");
    target.mLytInformation = finder.castView(view, R.id.lyt_information, "field 'mLytInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mLytQuestionAndAnswer = null;
    target.mLytInformation = null;
  }
}
