/*
 * Binds an already-inflated per-client weekly report block under a LinearLayout root. The block
 * holds a client name, a mission number, a colour legend image, main and extra report containers,
 * and a title for the extra ones. No inflate is offered, so the caller inflates the layout and
 * passes its root to bind. bind resolves all six children in alphabetical field order and returns
 * a holder only if every one is found. Otherwise it throws, naming the first missing ID.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ReportsPerClientPerWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout extraReportsContainer;

  @NonNull
  public final AppCompatTextView extraReportsTitle;

  @NonNull
  public final ImageView ivClientColorLegend;

  @NonNull
  public final LinearLayout mainReportsContainer;

  @NonNull
  public final AppCompatTextView tvClientName;

  @NonNull
  public final AppCompatTextView tvMissionNumber;

  private ReportsPerClientPerWeekBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout extraReportsContainer, @NonNull AppCompatTextView extraReportsTitle,
      @NonNull ImageView ivClientColorLegend, @NonNull LinearLayout mainReportsContainer,
      @NonNull AppCompatTextView tvClientName, @NonNull AppCompatTextView tvMissionNumber) {
    this.rootView = rootView;
    this.extraReportsContainer = extraReportsContainer;
    this.extraReportsTitle = extraReportsTitle;
    this.ivClientColorLegend = ivClientColorLegend;
    this.mainReportsContainer = mainReportsContainer;
    this.tvClientName = tvClientName;
    this.tvMissionNumber = tvMissionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsPerClientPerWeekBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches the whole subtree, so these IDs must be unique within it. With
      // duplicates, findViewById returns the first match it meets.
      LinearLayout extraReportsContainer = rootView.findViewById(R.id.extraReportsContainer);
      if (extraReportsContainer == null) {
        id = R.id.extraReportsContainer;
        break missingId;
      }

      AppCompatTextView extraReportsTitle = rootView.findViewById(R.id.extraReportsTitle);
      if (extraReportsTitle == null) {
        id = R.id.extraReportsTitle;
        break missingId;
      }

      ImageView ivClientColorLegend = rootView.findViewById(R.id.ivClientColorLegend);
      if (ivClientColorLegend == null) {
        id = R.id.ivClientColorLegend;
        break missingId;
      }

      LinearLayout mainReportsContainer = rootView.findViewById(R.id.mainReportsContainer);
      if (mainReportsContainer == null) {
        id = R.id.mainReportsContainer;
        break missingId;
      }

      AppCompatTextView tvClientName = rootView.findViewById(R.id.tvClientName);
      if (tvClientName == null) {
        id = R.id.tvClientName;
        break missingId;
      }

      // Last check. If, say, only tvClientName and tvMissionNumber were missing, the message would
      // name tvClientName, because it is looked up first.
      AppCompatTextView tvMissionNumber = rootView.findViewById(R.id.tvMissionNumber);
      if (tvMissionNumber == null) {
        id = R.id.tvMissionNumber;
        break missingId;
      }

      // The constructor arguments are positional and must follow the lookups above. The two
      // LinearLayouts, and likewise the three text views, share a type, so swapping them would
      // compile but bind the wrong views.
      return new ReportsPerClientPerWeekBinding((LinearLayout) rootView, extraReportsContainer,
          extraReportsTitle, ivClientColorLegend, mainReportsContainer, tvClientName, tvMissionNumber);
    }
    // Shared failure path: resolves the first missing ID to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
