/*
 * Gives typed access to one calendar page: a LinearLayout root holding a month header text,
 * previous and next month image buttons, a ConstraintLayout container and a CalendarGridLayout
 * grid. inflate creates the view_calendar_page tree and passes it to bind. bind finds the five
 * children by id and returns an immutable binding. If a child is absent, it throws a
 * NullPointerException carrying the resource name of the first one not found.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.calendar.view.canvas.CalendarGridLayout;

public final class ViewCalendarPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btNextMonth;

  @NonNull
  public final ImageView btPreviousMonth;

  @NonNull
  public final CalendarGridLayout gridView;

  @NonNull
  public final ConstraintLayout monthContainer;

  @NonNull
  public final AppCompatTextView tvMonthHeader;

  private ViewCalendarPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView btNextMonth,
      @NonNull ImageView btPreviousMonth, @NonNull CalendarGridLayout gridView,
      @NonNull ConstraintLayout monthContainer, @NonNull AppCompatTextView tvMonthHeader) {
    this.rootView = rootView;
    this.btNextMonth = btNextMonth;
    this.btPreviousMonth = btPreviousMonth;
    this.gridView = gridView;
    this.monthContainer = monthContainer;
    this.tvMonthHeader = tvMonthHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with the parent's layout parameters but stays detached. It is added only
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_calendar_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarPageBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the exception below.
    int id;
    missingId: {
      // findViewById takes its target type from the variable. A view with this id but another
      // class therefore fails here with ClassCastException, not with the missing-view exception.
      ImageView btNextMonth = rootView.findViewById(R.id.btNextMonth);
      if (btNextMonth == null) {
        id = R.id.btNextMonth;
        break missingId;
      }

      ImageView btPreviousMonth = rootView.findViewById(R.id.btPreviousMonth);
      if (btPreviousMonth == null) {
        id = R.id.btPreviousMonth;
        break missingId;
      }

      CalendarGridLayout gridView = rootView.findViewById(R.id.grid_view);
      if (gridView == null) {
        id = R.id.grid_view;
        break missingId;
      }

      ConstraintLayout monthContainer = rootView.findViewById(R.id.month_container);
      if (monthContainer == null) {
        id = R.id.month_container;
        break missingId;
      }

      AppCompatTextView tvMonthHeader = rootView.findViewById(R.id.tvMonthHeader);
      if (tvMonthHeader == null) {
        id = R.id.tvMonthHeader;
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is given a view of any
      // other type, even when all five children were found.
      return new ViewCalendarPageBinding((LinearLayout) rootView, btNextMonth, btPreviousMonth,
          gridView, monthContainer, tvMonthHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
