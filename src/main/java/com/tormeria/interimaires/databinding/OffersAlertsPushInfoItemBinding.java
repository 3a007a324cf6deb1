/*
 * Binds the offers_alerts_push_info_item layout, a ConstraintLayout holding a push-info button, an
 * icon and a description text view. inflate builds the tree detached, adds it to the parent on
 * request and passes it to bind. bind checks the three children in that order and throws a
 * NullPointerException naming the first missing id. On success, the root and the button are kept
 * as fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;

public final class OffersAlertsPushInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btPushInfo;

  /**
   * Arguments arrive in the order bind looks them up, already non-null.
   */
  private OffersAlertsPushInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btPushInfo, @NonNull AppCompatImageView ivPushIcon,
      @NonNull AppCompatTextView tvPushDescription) {
    this.rootView = rootView;
    this.btPushInfo = btPushInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersAlertsPushInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offers_alerts_push_info_item, parent, false);
    // Passing true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffersAlertsPushInfoItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // A null result breaks out of this block, skipping the return. id then holds the failing
    // lookup's id; for instance, with the button present and the icon absent, the message names
    // the icon's entry.
    missingId: {
      id = R.id.btPushInfo;
      MaterialButton btPushInfo = rootView.findViewById(id);
      if (btPushInfo == null) {
        break missingId;
      }

      // The icon and description ids are int literals rather than R.id fields. A layout change to
      // these views is caught only at runtime, by the exception below.
      id = 2131296833;
      AppCompatImageView ivPushIcon = rootView.findViewById(id);
      if (ivPushIcon == null) {
        break missingId;
      }

      id = 2131297801;
      AppCompatTextView tvPushDescription = rootView.findViewById(id);
      if (tvPushDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException after all
      // lookups pass.
      return new OffersAlertsPushInfoItemBinding((ConstraintLayout) rootView, btPushInfo,
          ivPushIcon, tvPushDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
