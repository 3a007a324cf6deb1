/*
 * Gives typed access to the views of the mission_item layout, whose root must be a CardView.
 * inflate creates the layout, attaches it if asked, and passes the new root to bind. bind checks
 * six IDs in order: the detail text, an inner layout, the container, then the client name, date
 * range and job name texts. Any missing one makes bind throw, naming that ID. The inner layout
 * must exist to bind, but only the other five views and the root are kept as fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class MissionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView btMissionSeeDetail;

  @NonNull
  public final LinearLayout missionContainer;

  @NonNull
  public final AppCompatTextView tvMissionClientName;

  @NonNull
  public final AppCompatTextView tvMissionDateRange;

  @NonNull
  public final AppCompatTextView tvMissionJobName;

  /**
   * missionLayout is passed in alongside missionContainer, but only missionContainer is stored.
   */
  private MissionItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView btMissionSeeDetail, @NonNull LinearLayout missionLayout,
      @NonNull LinearLayout missionContainer, @NonNull AppCompatTextView tvMissionClientName,
      @NonNull AppCompatTextView tvMissionDateRange, @NonNull AppCompatTextView tvMissionJobName) {
    this.rootView = rootView;
    this.btMissionSeeDetail = btMissionSeeDetail;
    this.missionContainer = missionContainer;
    this.tvMissionClientName = tvMissionClientName;
    this.tvMissionDateRange = tvMissionDateRange;
    this.tvMissionJobName = tvMissionJobName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies layout parameters while bind still gets the
    // mission_item root rather than the parent.
    View root = inflater.inflate(R.layout.mission_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_mission_see_detail;
      // The detail control is typed as a text view, so the layout must give this ID an
      // AppCompatTextView or a subclass, or the assignment throws ClassCastException.
      AppCompatTextView btMissionSeeDetail = rootView.findViewById(id);
      if (btMissionSeeDetail == null) {
        break missingId;
      }

      // This inner layout's ID is a raw integer, not an R.id constant. A miss still reports its
      // resource name, because id is set before the search.
      id = 2131296640;
      LinearLayout missionLayout = rootView.findViewById(id);
      if (missionLayout == null) {
        break missingId;
      }

      id = R.id.mission_container;
      LinearLayout missionContainer = rootView.findViewById(id);
      if (missionContainer == null) {
        break missingId;
      }

      id = R.id.tv_mission_client_name;
      AppCompatTextView tvMissionClientName = rootView.findViewById(id);
      if (tvMissionClientName == null) {
        break missingId;
      }

      id = R.id.tv_mission_date_range;
      AppCompatTextView tvMissionDateRange = rootView.findViewById(id);
      if (tvMissionDateRange == null) {
        break missingId;
      }

      id = R.id.tv_mission_job_name;
      AppCompatTextView tvMissionJobName = rootView.findViewById(id);
      if (tvMissionJobName == null) {
        break missingId;
      }

      // Argument order must match the constructor, where missionLayout comes before
      // missionContainer. Both are LinearLayouts, so swapping them would still compile.
      return new MissionItemBinding((CardView) rootView, btMissionSeeDetail, missionLayout,
          missionContainer, tvMissionClientName, tvMissionDateRange, tvMissionJobName);
    }
    // If the third lookup fails, for example, id holds R.id.mission_container and the message ends
    // with its package:id/mission_container name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
