/*
 * Wraps a LinearLayout root with no child bound by id; bind rejects a null view with
 * NullPointerException and casts the rest, throwing ClassCastException for any other root type. No
 * inflate method exists, so the view must come already inflated.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CalendarDaysLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CalendarDaysLegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDaysLegendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CalendarDaysLegendBinding((LinearLayout) rootView);
  }
}
