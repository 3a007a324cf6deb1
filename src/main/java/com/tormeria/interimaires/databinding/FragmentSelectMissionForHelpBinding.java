/*
 * Wraps the views of a ConstraintLayout-rooted screen that has a confirm button, a RecyclerView of
 * missions and an empty-state text view. There is only bind, so the caller must pass a view tree
 * that is already inflated. bind resolves the three views in order and builds an instance, or
 * throws when one of them is absent.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentSelectMissionForHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConfirmMissionForHelp;

  @NonNull
  public final RecyclerView rvMissionsForHelp;

  @NonNull
  public final AppCompatTextView tvNoMissionForHelp;

  private FragmentSelectMissionForHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btConfirmMissionForHelp, @NonNull RecyclerView rvMissionsForHelp,
      @NonNull AppCompatTextView tvNoMissionForHelp) {
    this.rootView = rootView;
    this.btConfirmMissionForHelp = btConfirmMissionForHelp;
    this.rvMissionsForHelp = rvMissionsForHelp;
    this.tvNoMissionForHelp = tvNoMissionForHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectMissionForHelpBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id left on the failing ID, skipping the
    // constructor. For example, a missing rv_missions_for_help skips both the
    // tv_no_mission_for_help lookup and the return.
    missingId: {
      id = R.id.bt_confirm_mission_for_help;
      Button btConfirmMissionForHelp = rootView.findViewById(id);
      if (btConfirmMissionForHelp == null) {
        break missingId;
      }

      id = R.id.rv_missions_for_help;
      RecyclerView rvMissionsForHelp = rootView.findViewById(id);
      if (rvMissionsForHelp == null) {
        break missingId;
      }

      id = R.id.tv_no_mission_for_help;
      AppCompatTextView tvNoMissionForHelp = rootView.findViewById(id);
      if (tvNoMissionForHelp == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new FragmentSelectMissionForHelpBinding((ConstraintLayout) rootView,
          btConfirmMissionForHelp, rvMissionsForHelp, tvNoMissionForHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
