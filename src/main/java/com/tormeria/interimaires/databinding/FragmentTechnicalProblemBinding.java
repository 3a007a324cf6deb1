/*
 * Wraps an already inflated view tree whose root is a ConstraintLayout and exposes three of its
 * children as typed fields. The only entry point is bind. It looks up seven child ids in a fixed
 * order and requires each one to be present. Only then does it call the private constructor. A
 * missing id stops the search and surfaces as a NullPointerException naming that resource. There
 * is no inflate method here, so the caller inflates the layout and passes its root in.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentTechnicalProblemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonWriteToManpower;

  @NonNull
  public final ImageView cbTansferDevice;

  @NonNull
  public final ImageView ivWriteToManpower;

  private FragmentTechnicalProblemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clWriteToManpower, @NonNull View guide,
      @NonNull ConstraintLayout buttonWriteToManpower, @NonNull ImageView cbTansferDevice,
      @NonNull ImageView ivWriteToManpower, @NonNull AppCompatTextView tvWriteToManpower,
      @NonNull AppCompatTextView tvWriteToManpowerBicolor) {
    this.rootView = rootView;
    this.buttonWriteToManpower = buttonWriteToManpower;
    this.cbTansferDevice = cbTansferDevice;
    this.ivWriteToManpower = ivWriteToManpower;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTechnicalProblemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Every lookup in this block is mandatory, including the ids that get no public field. The
      // first one that findViewById cannot find in rootView or its descendants decides the id
      // reported below.
      View clWriteToManpower = rootView.findViewById(R.id.cl_write_to_manpower);
      if (clWriteToManpower == null) {
        id = R.id.cl_write_to_manpower;
        break missingId;
      }

      View guide = rootView.findViewById(R.id.guide);
      if (guide == null) {
        id = R.id.guide;
        break missingId;
      }

      ConstraintLayout buttonWriteToManpower = rootView.findViewById(R.id.button_write_to_manpower);
      if (buttonWriteToManpower == null) {
        id = R.id.button_write_to_manpower;
        break missingId;
      }

      ImageView cbTansferDevice = rootView.findViewById(R.id.cb_tansfer_device);
      if (cbTansferDevice == null) {
        id = R.id.cb_tansfer_device;
        break missingId;
      }

      ImageView ivWriteToManpower = rootView.findViewById(R.id.iv_write_to_manpower);
      if (ivWriteToManpower == null) {
        id = R.id.iv_write_to_manpower;
        break missingId;
      }

      AppCompatTextView tvWriteToManpower = rootView.findViewById(R.id.tv_write_to_manpower);
      if (tvWriteToManpower == null) {
        id = R.id.tv_write_to_manpower;
        break missingId;
      }

      AppCompatTextView tvWriteToManpowerBicolor = rootView.findViewById(R.id.tv_write_to_manpower_bicolor);
      if (tvWriteToManpowerBicolor == null) {
        id = R.id.tv_write_to_manpower_bicolor;
        break missingId;
      }

      // The cast assumes the bound root is itself a ConstraintLayout. Any other root type fails
      // here with a ClassCastException rather than the missing-view error.
      return new FragmentTechnicalProblemBinding((ConstraintLayout) rootView, clWriteToManpower,
          guide, buttonWriteToManpower, cbTansferDevice, ivWriteToManpower, tvWriteToManpower,
          tvWriteToManpowerBicolor);
    }
    // Only reached after one of the breaks above. The numeric id becomes its full resource name in
    // the form package:id/guide, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
