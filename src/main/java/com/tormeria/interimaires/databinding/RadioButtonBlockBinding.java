/*
 * Binds an already-inflated block with two RadioButtons, their RadioGroup and a title text under a
 * ConstraintLayout root. Only bind exists, so callers inflate first. bind requires all four
 * children to be present, but the holder keeps only the root and rgHostingOptions for callers.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class RadioButtonBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The group is the only child handle callers get, so the selected option is read through it, for
   * example with getCheckedRadioButtonId().
   */
  @NonNull
  public final RadioGroup rgHostingOptions;

  private RadioButtonBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rightToWorkOptionYes, @NonNull RadioButton rightToWorkOptionNo,
      @NonNull RadioGroup rgHostingOptions, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.rgHostingOptions = rgHostingOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is rightToWorkOptionYes, rightToWorkOptionNo, rgHostingOptions, titleView,
      // and the first absent one is the one reported.
      RadioButton rightToWorkOptionYes = rootView.findViewById(R.id.rightToWorkOptionYes);
      if (rightToWorkOptionYes == null) {
        id = R.id.rightToWorkOptionYes;
        break missingId;
      }

      RadioButton rightToWorkOptionNo = rootView.findViewById(R.id.rightToWorkOptionNo);
      if (rightToWorkOptionNo == null) {
        id = R.id.rightToWorkOptionNo;
        break missingId;
      }

      RadioGroup rgHostingOptions = rootView.findViewById(R.id.rgHostingOptions);
      if (rgHostingOptions == null) {
        id = R.id.rgHostingOptions;
        break missingId;
      }

      // Checked like the others, so a layout lacking titleView fails binding.
      AppCompatTextView titleView = rootView.findViewById(R.id.titleView);
      if (titleView == null) {
        id = R.id.titleView;
        break missingId;
      }

      // The root cast assumes a ConstraintLayout top element. Any other type throws
      // ClassCastException instead of the missing-view error.
      return new RadioButtonBlockBinding((ConstraintLayout) rootView, rightToWorkOptionYes,
          rightToWorkOptionNo, rgHostingOptions, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
