/*
 * Binds a ConstraintLayout-rooted screen built around a CalendarView from the kizitonwose calendar
 * library. bind requires eight ids to be present and builds a CalendarDaysLegendBinding for the
 * legend container on the way. The fields give callers the CalendarView, an AppCompatTextView for
 * validating and the date text view, and getRoot returns the ConstraintLayout.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kizitonwose.calendarview.CalendarView;
import com.tormeria.interimaires.R;

public final class FragmentDateChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btValidateDate;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final AppCompatTextView teCalendarDate;

  private FragmentDateChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btValidateDate,
      @NonNull CalendarDaysLegendBinding calendarDaysLegendContainer,
      @NonNull ImageView ivCalendarArrow, @NonNull View viewCalendarHeader,
      @NonNull View viewCalendarFooter, @NonNull CalendarView calendarView,
      @NonNull AppCompatTextView teCalendarDate, @NonNull View viewCalendarLegend) {
    this.rootView = rootView;
    this.btValidateDate = btValidateDate;
    this.calendarView = calendarView;
    this.teCalendarDate = teCalendarDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * R.id.calendarView is camel-case, unlike the snake_case ids around it. Renaming it in the
   * layout means changing this lookup too, or bind fails at that step.
   */
  @NonNull
  public static FragmentDateChangeBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bt_validate_date;
      AppCompatTextView btValidateDate = rootView.findViewById(id);
      if (btValidateDate == null) {
        break missingId;
      }

      id = R.id.calendar_days_legend_container;
      View calendarDaysLegendContainer = rootView.findViewById(id);
      if (calendarDaysLegendContainer == null) {
        break missingId;
      }
      // The legend container is bound right after it is found, before the arrow lookup, so a later
      // missing view still throws after this nested binding exists.
      CalendarDaysLegendBinding binding_calendarDaysLegendContainer = CalendarDaysLegendBinding.bind(calendarDaysLegendContainer);

      id = R.id.iv_calendar_arrow;
      ImageView ivCalendarArrow = rootView.findViewById(id);
      if (ivCalendarArrow == null) {
        break missingId;
      }

      // view_calendar_header, view_calendar_footer and view_calendar_legend are fetched as plain
      // View, so any view type with those ids satisfies bind; only absence fails.
      id = R.id.view_calendar_header;
      View viewCalendarHeader = rootView.findViewById(id);
      if (viewCalendarHeader == null) {
        break missingId;
      }

      id = R.id.view_calendar_footer;
      View viewCalendarFooter = rootView.findViewById(id);
      if (viewCalendarFooter == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.te_calendar_date;
      AppCompatTextView teCalendarDate = rootView.findViewById(id);
      if (teCalendarDate == null) {
        break missingId;
      }

      id = R.id.view_calendar_legend;
      View viewCalendarLegend = rootView.findViewById(id);
      if (viewCalendarLegend == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after all eight checks, so a root of another type throws
      // ClassCastException here.
      return new FragmentDateChangeBinding((ConstraintLayout) rootView, btValidateDate,
          binding_calendarDaysLegendContainer, ivCalendarArrow, viewCalendarHeader,
          viewCalendarFooter, calendarView, teCalendarDate, viewCalendarLegend);
    }
    // Example: with the header present but view_calendar_footer missing, id holds
    // R.id.view_calendar_footer, and that entry is named, whatever the state of the later ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
