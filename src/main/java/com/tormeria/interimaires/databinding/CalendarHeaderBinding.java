/*
 * Binds a layout whose root is itself an AppCompatTextView, so bind only checks for null and
 * casts, and no inflate method is offered.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class CalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView calendarHeaderText;

  private CalendarHeaderBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView calendarHeaderText) {
    this.rootView = rootView;
    this.calendarHeaderText = calendarHeaderText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The one cast view fills both rootView and calendarHeaderText, so both refer to the same text
    // view.
    AppCompatTextView rootView1 = (AppCompatTextView) rootView;

    return new CalendarHeaderBinding((AppCompatTextView) rootView, rootView1);
  }
}
