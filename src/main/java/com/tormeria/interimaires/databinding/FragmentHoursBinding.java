/*
 * Binds the hours screen layout rooted at a ScrollView. bind finds a help button, an included
 * summary block wrapped in its own HoursSummaryViewBinding, a separator container, a CalendarView
 * of reports and a no-activity text. Lookups run in that order, and the first absent ID ends them
 * with a NullPointerException naming it. Otherwise the private constructor keeps the help button,
 * summary binding, calendar and text for callers.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.BtHelp;
import com.tormeria.interimaires.app.container.view.calendar.view.CalendarView;

public final class FragmentHoursBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BtHelp btHoursHelp;

  @NonNull
  public final HoursSummaryViewBinding hoursSummary;

  @NonNull
  public final CalendarView reportsCalendar;

  @NonNull
  public final AppCompatTextView tvNoActivitySummary;

  private FragmentHoursBinding(@NonNull ScrollView rootView, @NonNull BtHelp btHoursHelp,
      @NonNull HoursSummaryViewBinding hoursSummary,
      @NonNull ConstraintLayout separatorContainer,
      @NonNull CalendarView reportsCalendar, @NonNull AppCompatTextView tvNoActivitySummary) {
    this.rootView = rootView;
    this.btHoursHelp = btHoursHelp;
    this.hoursSummary = hoursSummary;
    this.reportsCalendar = reportsCalendar;
    this.tvNoActivitySummary = tvNoActivitySummary;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHoursBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still holding the failed lookup, which the error path
    // reports.
    missingId: {
      id = R.id.bt_hours_help;
      BtHelp btHoursHelp = rootView.findViewById(id);
      if (btHoursHelp == null) {
        break missingId;
      }

      id = R.id.hours_summary;
      View hoursSummary = rootView.findViewById(id);
      if (hoursSummary == null) {
        break missingId;
      }
      // hours_summary is the root of an included layout, so its children are bound through the
      // nested binding, built here before the later lookups.
      HoursSummaryViewBinding binding_hoursSummary = HoursSummaryViewBinding.bind(hoursSummary);

      // The separator container is required like every other view: bind throws if
      // hours_separator_container is missing from the layout.
      id = R.id.hours_separator_container;
      ConstraintLayout hoursSeparatorContainer = rootView.findViewById(id);
      if (hoursSeparatorContainer == null) {
        break missingId;
      }

      id = R.id.reports_calendar;
      CalendarView reportsCalendar = rootView.findViewById(id);
      if (reportsCalendar == null) {
        break missingId;
      }

      id = R.id.tv_no_activity_summary;
      AppCompatTextView tvNoActivitySummary = rootView.findViewById(id);
      if (tvNoActivitySummary == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ScrollView.
      return new FragmentHoursBinding((ScrollView) rootView, btHoursHelp, binding_hoursSummary,
          hoursSeparatorContainer, reportsCalendar, tvNoActivitySummary);
    }
    // Reached only after a break; getResourceName gives the readable resource name of the missing
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
