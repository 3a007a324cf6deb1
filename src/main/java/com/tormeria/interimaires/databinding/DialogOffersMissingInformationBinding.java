/*
 * Binds the missing-information dialog: a LinearLayout with close and complete-profile buttons and
 * a text view. inflate loads the layout and passes its root to bind. bind finds each view by id
 * and either builds an instance with all fields set or throws naming the first absent id.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;

public final class DialogOffersMissingInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btClose;

  @NonNull
  public final MaterialButton btCompleteProfile;

  @NonNull
  public final AppCompatTextView tvMissingInfo;

  private DialogOffersMissingInformationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btClose, @NonNull MaterialButton btCompleteProfile,
      @NonNull AppCompatTextView tvMissingInfo) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.btCompleteProfile = btCompleteProfile;
    this.tvMissingInfo = tvMissingInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOffersMissingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOffersMissingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done by addView when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_offers_missing_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOffersMissingInformationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Each lookup sets id first, so a break carries the failed id to the error below. With several
    // views missing, the one checked earliest is named.
    missingId: {
      id = R.id.btClose;
      MaterialButton btClose = rootView.findViewById(id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.btCompleteProfile;
      MaterialButton btCompleteProfile = rootView.findViewById(id);
      if (btCompleteProfile == null) {
        break missingId;
      }

      id = R.id.tvMissingInfo;
      AppCompatTextView tvMissingInfo = rootView.findViewById(id);
      if (tvMissingInfo == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new DialogOffersMissingInformationBinding((LinearLayout) rootView, btClose,
          btCompleteProfile, tvMissingInfo);
    }
    // The numeric id is turned into a readable resource name before building the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
