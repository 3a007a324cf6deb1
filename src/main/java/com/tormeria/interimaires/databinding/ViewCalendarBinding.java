/*
 * Holds typed references to the views of the view_calendar layout: a LinearLayout root with a
 * LegendLayout and a WrapContentHeightViewPager inside it. inflate builds the view tree and passes
 * it to bind. bind looks up both children by id and throws a NullPointerException naming the first
 * id it cannot find. Otherwise it returns an immutable instance whose getRoot returns that root.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.calendar.view.LegendLayout;
import com.tormeria.interimaires.app.container.view.calendar.view.WrapContentHeightViewPager;

public final class ViewCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LegendLayout legendView;

  @NonNull
  public final WrapContentHeightViewPager pager;

  private ViewCalendarBinding(@NonNull LinearLayout rootView, @NonNull LegendLayout legendView,
      @NonNull WrapContentHeightViewPager pager) {
    this.rootView = rootView;
    this.legendView = legendView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's layout parameters but is not attached yet. When
    // attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the exception below.
    int id;
    // The lookups run in field order, so if both ids are absent, legend_view is the one reported.
    missingId: {
      LegendLayout legendView = rootView.findViewById(R.id.legend_view);
      if (legendView == null) {
        id = R.id.legend_view;
        break missingId;
      }

      WrapContentHeightViewPager pager = rootView.findViewById(R.id.pager);
      if (pager == null) {
        id = R.id.pager;
        break missingId;
      }

      return new ViewCalendarBinding((LinearLayout) rootView, legendView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
