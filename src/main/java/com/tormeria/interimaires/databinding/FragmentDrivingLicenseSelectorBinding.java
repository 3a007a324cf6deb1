/*
 * Binds the driving-licence selector layout: bind finds a validate Button, the licence
 * RecyclerView and two text views under a NestedScrollView root, and builds the instance only when
 * all four are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentDrivingLicenseSelectorBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btValidate;

  @NonNull
  public final RecyclerView rvLicenses;

  /**
   * Argument order in bind must follow this list; tvExtra and tvPersonalInfoTitle share a type, so
   * a swap would compile.
   */
  private FragmentDrivingLicenseSelectorBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btValidate, @NonNull RecyclerView rvLicenses, @NonNull AppCompatTextView tvExtra,
      @NonNull AppCompatTextView tvPersonalInfoTitle) {
    this.rootView = rootView;
    this.btValidate = btValidate;
    this.rvLicenses = rvLicenses;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingLicenseSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btValidate;
      Button btValidate = rootView.findViewById(id);
      if (btValidate == null) {
        break missingId;
      }

      id = R.id.rvLicenses;
      RecyclerView rvLicenses = rootView.findViewById(id);
      if (rvLicenses == null) {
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

      // The root cast runs last, so a wrong root type surfaces as ClassCastException only after
      // all four lookups pass.
      return new FragmentDrivingLicenseSelectorBinding((NestedScrollView) rootView, btValidate,
          rvLicenses, tvExtra, tvPersonalInfoTitle);
    }
    // id here is the last one assigned before the break, e.g. R.id.rvLicenses when the button was
    // found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
