/*
 * Gives typed access to one professional_info_item view: a ConstraintLayout root holding an
 * ImageView and two AppCompatTextViews. inflate produces the view from the layout and hands it to
 * bind. bind looks up each child by ID and constructs the holder only when all three are found. A
 * caller that already has an inflated view can call bind directly.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ProfessionalInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final AppCompatTextView tvContentComplement;

  @NonNull
  public final AppCompatTextView tvContentItemTitle;

  private ProfessionalInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCross, @NonNull AppCompatTextView tvContentComplement,
      @NonNull AppCompatTextView tvContentItemTitle) {
    this.rootView = rootView;
    this.ivCross = ivCross;
    this.tvContentComplement = tvContentComplement;
    this.tvContentItemTitle = tvContentItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfessionalInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params, while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.professional_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfessionalInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order ivCross, tvContentComplement, tvContentItemTitle. The first null
      // sets id and skips the rest, so only one missing view is reported even if several are
      // absent.
      ImageView ivCross = rootView.findViewById(R.id.ivCross);
      if (ivCross == null) {
        id = R.id.ivCross;
        break missingId;
      }

      AppCompatTextView tvContentComplement = rootView.findViewById(R.id.tvContentComplement);
      if (tvContentComplement == null) {
        id = R.id.tvContentComplement;
        break missingId;
      }

      AppCompatTextView tvContentItemTitle = rootView.findViewById(R.id.tvContentItemTitle);
      if (tvContentItemTitle == null) {
        id = R.id.tvContentItemTitle;
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast assumes the layout's top element
      // is a ConstraintLayout.
      return new ProfessionalInfoItemBinding((ConstraintLayout) rootView, ivCross,
          tvContentComplement, tvContentItemTitle);
    }
    // Shared failure path. It converts id to its resource name, so a missing ivCross yields a
    // message ending in id/ivCross.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
