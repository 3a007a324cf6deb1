/*
 * Gives typed access to the five text views of a mission detail sheet under a LinearLayout root.
 * bind finds the client name, dates, description, hours and position by id. It stops at the first
 * one that is absent and throws a NullPointerException naming it; otherwise it stores all five as
 * public final fields alongside the root. Every view bind looks up is kept as a field.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentMissionSheetDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvMissionClientName;

  @NonNull
  public final AppCompatTextView tvMissionDates;

  @NonNull
  public final AppCompatTextView tvMissionDescription;

  @NonNull
  public final AppCompatTextView tvMissionHours;

  @NonNull
  public final AppCompatTextView tvMissionPosition;

  /**
   * Only bind calls this constructor, and only after each lookup has returned a non-null view.
   */
  private FragmentMissionSheetDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvMissionClientName, @NonNull AppCompatTextView tvMissionDates,
      @NonNull AppCompatTextView tvMissionDescription, @NonNull AppCompatTextView tvMissionHours,
      @NonNull AppCompatTextView tvMissionPosition) {
    this.rootView = rootView;
    this.tvMissionClientName = tvMissionClientName;
    this.tvMissionDates = tvMissionDates;
    this.tvMissionDescription = tvMissionDescription;
    this.tvMissionHours = tvMissionHours;
    this.tvMissionPosition = tvMissionPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionSheetDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check lands just after this block with id naming that check's view. The
    // block ends in a return, so the throw runs only after a break.
    missingId: {
      id = R.id.tv_mission_client_name;
      AppCompatTextView tvMissionClientName = rootView.findViewById(id);
      if (tvMissionClientName == null) {
        break missingId;
      }

      id = R.id.tv_mission_dates;
      AppCompatTextView tvMissionDates = rootView.findViewById(id);
      if (tvMissionDates == null) {
        break missingId;
      }

      id = R.id.tv_mission_description;
      AppCompatTextView tvMissionDescription = rootView.findViewById(id);
      if (tvMissionDescription == null) {
        break missingId;
      }

      id = R.id.tv_mission_hours;
      AppCompatTextView tvMissionHours = rootView.findViewById(id);
      if (tvMissionHours == null) {
        break missingId;
      }

      id = R.id.tv_mission_position;
      AppCompatTextView tvMissionPosition = rootView.findViewById(id);
      if (tvMissionPosition == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a LinearLayout. Another root type throws
      // ClassCastException after all five lookups succeed.
      return new FragmentMissionSheetDetailBinding((LinearLayout) rootView, tvMissionClientName,
          tvMissionDates, tvMissionDescription, tvMissionHours, tvMissionPosition);
    }
    // Example: if tv_mission_hours is absent, the first three checks pass and the fourth breaks
    // with id equal to R.id.tv_mission_hours. The message is the fixed prefix followed by that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
