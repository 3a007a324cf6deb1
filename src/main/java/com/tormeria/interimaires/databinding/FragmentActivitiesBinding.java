/*
 * Binds the activities fragment's view tree, rooted at a NestedScrollView. It offers bind only, so
 * the caller inflates the layout and passes its root in. bind finds two InaccessibleSectionView
 * containers, an interim LinearLayout, a BtHelp button, the missions RecyclerView and two text
 * views. It throws a NullPointerException naming the first view it cannot find. On success, the
 * constructor stores the views that the binding exposes as fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.BtHelp;
import com.tormeria.interimaires.app.common.view.InaccessibleSectionView;

public final class FragmentActivitiesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final InaccessibleSectionView activitiesCandidateContainer;

  @NonNull
  public final InaccessibleSectionView activitiesGuestContainer;

  @NonNull
  public final LinearLayout activitiesInterimContainer;

  @NonNull
  public final BtHelp helpButton;

  @NonNull
  public final RecyclerView rvMissions;

  private FragmentActivitiesBinding(@NonNull NestedScrollView rootView,
      @NonNull InaccessibleSectionView activitiesCandidateContainer,
      @NonNull InaccessibleSectionView activitiesGuestContainer,
      @NonNull LinearLayout activitiesInterimContainer, @NonNull BtHelp helpButton,
      @NonNull RecyclerView rvMissions, @NonNull AppCompatTextView tvActivitiesTitle,
      @NonNull AppCompatTextView tvActivitiesSubtitle) {
    this.rootView = rootView;
    this.activitiesCandidateContainer = activitiesCandidateContainer;
    this.activitiesGuestContainer = activitiesGuestContainer;
    this.activitiesInterimContainer = activitiesInterimContainer;
    this.helpButton = helpButton;
    this.rvMissions = rvMissions;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivitiesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every id is assigned to id before its lookup. The label's break then carries the failing id
    // out to the exception without any extra bookkeeping.
    missingId: {
      id = R.id.activities_candidate_container;
      InaccessibleSectionView activitiesCandidateContainer = (InaccessibleSectionView) rootView.findViewById(id);
      if (activitiesCandidateContainer == null) {
        break missingId;
      }

      id = R.id.activities_guest_container;
      InaccessibleSectionView activitiesGuestContainer = (InaccessibleSectionView) rootView.findViewById(id);
      if (activitiesGuestContainer == null) {
        break missingId;
      }

      id = R.id.activities_interim_container;
      LinearLayout activitiesInterimContainer = (LinearLayout) rootView.findViewById(id);
      if (activitiesInterimContainer == null) {
        break missingId;
      }

      // The found view is cast to BtHelp, so a view with this id must be that custom class or a
      // subclass, or the cast throws ClassCastException.
      id = R.id.helpButton;
      BtHelp helpButton = (BtHelp) rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.rv_missions;
      RecyclerView rvMissions = (RecyclerView) rootView.findViewById(id);
      if (rvMissions == null) {
        break missingId;
      }

      // This lookup uses a numeric literal instead of an R constant. If it fails, the message
      // still shows whatever resource name getResourceName finds for that number.
      id = 2131297699;
      AppCompatTextView tvActivitiesTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvActivitiesTitle == null) {
        break missingId;
      }

      id = 2131297838;
      AppCompatTextView tvActivitiesSubtitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvActivitiesSubtitle == null) {
        break missingId;
      }

      return new FragmentActivitiesBinding((NestedScrollView) rootView,
          activitiesCandidateContainer, activitiesGuestContainer, activitiesInterimContainer,
          helpButton, rvMissions, tvActivitiesTitle, tvActivitiesSubtitle);
    }
    // getResourceName needs the rootView's resources to resolve the id, so the message works for
    // both the named ids and the literal ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
