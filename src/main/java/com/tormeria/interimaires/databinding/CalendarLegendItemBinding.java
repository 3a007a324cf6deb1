/*
 * Binds the calendar_legend_item layout, a ConstraintLayout with an icon and a text label. The
 * one-argument inflate calls the three-argument form with no parent and no attachment; that form
 * inflates the layout and passes the root to bind, which resolves the icon and then the label and
 * throws on the first one absent.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class CalendarLegendItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView text1;

  private CalendarLegendItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.icon = icon;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarLegendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and false keeps
    // addView from ever running on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarLegendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.calendar_legend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarLegendItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // This id is resolved from com.welnolin.idcheckio.sdk.R, not from the app's R. The layout's
      // icon must therefore carry that library's id.
      id = com.welnolin.idcheckio.sdk.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text1;
      AppCompatTextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      return new CalendarLegendItemBinding((ConstraintLayout) rootView, icon, text1);
    }
    // getResourceName resolves either kind of id, so a missing icon is reported under its
    // library's package rather than the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
