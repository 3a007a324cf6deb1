/*
 * Binds the week detail layout, a NestedScrollView holding a RecyclerView of worked hours and two
 * text views. Callers either use one of the two inflate overloads, which both end in bind, or call
 * bind on a view they inflated themselves. bind resolves the three ids in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentWeekDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvWeekWorkedHours;

  @NonNull
  public final AppCompatTextView tvNoWorkedHours;

  @NonNull
  public final AppCompatTextView tvWeeksMonth;

  private FragmentWeekDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvWeekWorkedHours, @NonNull AppCompatTextView tvNoWorkedHours,
      @NonNull AppCompatTextView tvWeeksMonth) {
    this.rootView = rootView;
    this.rvWeekWorkedHours = rvWeekWorkedHours;
    this.tvNoWorkedHours = tvNoWorkedHours;
    this.tvWeeksMonth = tvWeeksMonth;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeekDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Without a parent ViewGroup, the inflater has no
    // container from which to build layout params for the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeekDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent is passed only so it can supply matching layout
    // params. Attachment is done by hand below, so attachToParent true with a null parent fails on
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_week_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeekDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      RecyclerView rvWeekWorkedHours = rootView.findViewById(R.id.rv_week_worked_hours);
      if (rvWeekWorkedHours == null) {
        id = R.id.rv_week_worked_hours;
        break missingId;
      }

      AppCompatTextView tvNoWorkedHours = rootView.findViewById(R.id.tv_no_worked_hours);
      if (tvNoWorkedHours == null) {
        id = R.id.tv_no_worked_hours;
        break missingId;
      }

      AppCompatTextView tvWeeksMonth = rootView.findViewById(R.id.tv_weeks_month);
      if (tvWeeksMonth == null) {
        id = R.id.tv_weeks_month;
        break missingId;
      }

      return new FragmentWeekDetailBinding((NestedScrollView) rootView, rvWeekWorkedHours,
          tvNoWorkedHours, tvWeeksMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
