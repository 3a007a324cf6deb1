/*
 * Wraps one item layout, view_driving_license_justificative_item, whose LinearLayout root holds a
 * single JustificationStatusView card. inflate builds the tree and calls bind. bind returns the
 * binding when itemCard is found and otherwise throws a NullPointerException naming that id.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.justificatives.view.JustificationStatusView;

public final class ViewDrivingLicenseJustificativeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JustificationStatusView itemCard;

  private ViewDrivingLicenseJustificativeItemBinding(@NonNull LinearLayout rootView,
      @NonNull JustificationStatusView itemCard) {
    this.rootView = rootView;
    this.itemCard = itemCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrivingLicenseJustificativeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached, with the parent's layout parameters. attachToParent true adds
    // it at once and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_driving_license_justificative_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrivingLicenseJustificativeItemBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the exception below.
    int id;
    missingId: {
      JustificationStatusView itemCard = rootView.findViewById(R.id.itemCard);
      if (itemCard == null) {
        id = R.id.itemCard;
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new ViewDrivingLicenseJustificativeItemBinding((LinearLayout) rootView, itemCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
