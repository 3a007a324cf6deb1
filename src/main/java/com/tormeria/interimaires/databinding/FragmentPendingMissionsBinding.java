/*
 * Binds the pending missions layout, rooted in a RelativeLayout, into typed fields: two
 * RecyclerViews, a NestedScrollView, a message TextView and a nested binding for an included
 * no-missions block. Callers either inflate the layout through one of the inflate overloads, which
 * both end in bind, or call bind on a root they already hold. bind checks each required ID in turn
 * and throws a NullPointerException naming the first absent one, so any returned binding has every
 * field set.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentPendingMissionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentNoMissionsBinding noMission;

  @NonNull
  public final RecyclerView recyclerViewAssignmentsSheets;

  @NonNull
  public final RecyclerView rvMissionsSheets;

  @NonNull
  public final NestedScrollView scrollViewContainer;

  @NonNull
  public final TextView textViewMissionsMessage;

  private FragmentPendingMissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentNoMissionsBinding noMission,
      @NonNull RecyclerView recyclerViewAssignmentsSheets, @NonNull RecyclerView rvMissionsSheets,
      @NonNull NestedScrollView scrollViewContainer, @NonNull TextView textViewMissionsMessage) {
    this.rootView = rootView;
    this.noMission = noMission;
    this.recyclerViewAssignmentsSheets = recyclerViewAssignmentsSheets;
    this.rvMissionsSheets = rvMissionsSheets;
    this.scrollViewContainer = scrollViewContainer;
    this.textViewMissionsMessage = textViewMissionsMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingMissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from. The caller must
    // also add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingMissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater create layout params
    // matching the parent's type without adding the view. The layout's own root is therefore
    // returned, and it is attached only in the next step when requested.
    View root = inflater.inflate(R.layout.fragment_pending_missions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingMissionsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in the order written, so when several views are absent, only the first one
    // reached, starting with no_mission, is reported.
    missingId: {
      id = R.id.no_mission;
      View noMission = rootView.findViewById(id);
      if (noMission == null) {
        break missingId;
      }
      // The include's root is found by its include ID, then ContentNoMissionsBinding.bind binds
      // its children before any of the remaining lookups run.
      ContentNoMissionsBinding binding_noMission = ContentNoMissionsBinding.bind(noMission);

      id = R.id.recyclerView_assignments_sheets;
      RecyclerView recyclerViewAssignmentsSheets = rootView.findViewById(id);
      if (recyclerViewAssignmentsSheets == null) {
        break missingId;
      }

      id = R.id.rv_missions_sheets;
      RecyclerView rvMissionsSheets = rootView.findViewById(id);
      if (rvMissionsSheets == null) {
        break missingId;
      }

      id = R.id.scroll_view_container;
      NestedScrollView scrollViewContainer = rootView.findViewById(id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.text_view_missions_message;
      TextView textViewMissionsMessage = rootView.findViewById(id);
      if (textViewMissionsMessage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child and the nested binding exist, so
      // a root of another type fails with a ClassCastException instead.
      return new FragmentPendingMissionsBinding((RelativeLayout) rootView, binding_noMission,
          recyclerViewAssignmentsSheets, rvMissionsSheets, scrollViewContainer,
          textViewMissionsMessage);
    }
    // The ID left in id by the break is resolved to its package:id/name string, so the message
    // shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
