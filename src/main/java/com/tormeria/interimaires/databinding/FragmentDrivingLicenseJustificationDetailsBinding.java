/*
 * Binds the driving-licence justification details layout, rooted at a NestedScrollView, to typed
 * references: bind looks up nine views by id in a fixed order and passes them to the private
 * constructor only when all are present. Callers then use the public final fields, among them two
 * RecyclerViews for info cards and selected licences, the save-or-return Button and the container
 * for editing selections. A missing view makes bind throw a NullPointerException naming the first
 * id not found.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentDrivingLicenseJustificationDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as AppCompatTextView, not Button; if the view under this id is not an AppCompatTextView,
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btCheckPersonalInfo;

  @NonNull
  public final Button btSaveOrReturn;

  @NonNull
  public final LinearLayout containerEditSelectedLicenses;

  @NonNull
  public final AppCompatImageView ivDivider;

  @NonNull
  public final RecyclerView rvInfoCards;

  @NonNull
  public final RecyclerView rvSelectedLicenses;

  /**
   * Two AppCompatImageView and two RecyclerView parameters sit close together, so the argument
   * order in bind must match this list; a swap of rvInfoCards and rvSelectedLicenses would compile
   * and wire each field to the other list.
   */
  private FragmentDrivingLicenseJustificationDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView btCheckPersonalInfo,
      @NonNull Button btSaveOrReturn, @NonNull LinearLayout containerEditSelectedLicenses,
      @NonNull AppCompatImageView ivDivider, @NonNull RecyclerView rvInfoCards,
      @NonNull RecyclerView rvSelectedLicenses, @NonNull AppCompatTextView tvExtra,
      @NonNull AppCompatTextView tvPersonalInfoTitle) {
    this.rootView = rootView;
    this.btCheckPersonalInfo = btCheckPersonalInfo;
    this.btSaveOrReturn = btSaveOrReturn;
    this.containerEditSelectedLicenses = containerEditSelectedLicenses;
    this.ivDivider = ivDivider;
    this.rvInfoCards = rvInfoCards;
    this.rvSelectedLicenses = rvSelectedLicenses;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingLicenseJustificationDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup; if it fails, id stays at R.id.appCompatImageView and none of the later
      // views is checked.
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = rootView.findViewById(id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.btCheckPersonalInfo;
      AppCompatTextView btCheckPersonalInfo = rootView.findViewById(id);
      if (btCheckPersonalInfo == null) {
        break missingId;
      }

      id = R.id.btSaveOrReturn;
      Button btSaveOrReturn = rootView.findViewById(id);
      if (btSaveOrReturn == null) {
        break missingId;
      }

      id = R.id.containerEditSelectedLicenses;
      LinearLayout containerEditSelectedLicenses = rootView.findViewById(id);
      if (containerEditSelectedLicenses == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      AppCompatImageView ivDivider = rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.rvInfoCards;
      RecyclerView rvInfoCards = rootView.findViewById(id);
      if (rvInfoCards == null) {
        break missingId;
      }

      id = R.id.rvSelectedLicenses;
      RecyclerView rvSelectedLicenses = rootView.findViewById(id);
      if (rvSelectedLicenses == null) {
        break missingId;
      }

      id = R.id.tvExtra;
      AppCompatTextView tvExtra = rootView.findViewById(id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfoTitle;
      AppCompatTextView tvPersonalInfoTitle = rootView.findViewById(id);
      if (tvPersonalInfoTitle == null) {
        break missingId;
      }

      // Only reached after all nine checks pass; the cast requires the root itself to be a
      // NestedScrollView.
      return new FragmentDrivingLicenseJustificationDetailsBinding((NestedScrollView) rootView,
          appCompatImageView, btCheckPersonalInfo, btSaveOrReturn, containerEditSelectedLicenses, ivDivider,
          rvInfoCards, rvSelectedLicenses, tvExtra, tvPersonalInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
