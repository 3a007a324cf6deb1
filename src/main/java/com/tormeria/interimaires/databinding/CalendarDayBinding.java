/*
 * Binds a ConstraintLayout root holding a day label and a round background view, both exposed as
 * fields. With no inflate method, callers pass an inflated view to bind, which finds the label and
 * then the background and throws with the resource name of the first one absent.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class CalendarDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView calendarDayText;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View roundBgView;

  private CalendarDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView calendarDayText, @NonNull View roundBgView) {
    this.rootView = rootView;
    this.calendarDayText = calendarDayText;
    this.roundBgView = roundBgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // If only roundBgView is missing, id holds R.id.roundBgView at the break and the message names
    // it.
    missingId: {
      id = R.id.calendarDayText;
      AppCompatTextView calendarDayText = rootView.findViewById(id);
      if (calendarDayText == null) {
        break missingId;
      }

      id = R.id.roundBgView;
      View roundBgView = rootView.findViewById(id);
      if (roundBgView == null) {
        break missingId;
      }

      return new CalendarDayBinding((ConstraintLayout) rootView, calendarDayText, roundBgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
