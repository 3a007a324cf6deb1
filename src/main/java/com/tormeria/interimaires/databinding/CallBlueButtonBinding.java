/*
 * Binds a ConstraintLayout root that must contain an AppCompatTextView with the text id, and
 * exposes only the root. There is no inflate method; callers hand an inflated view to bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class CallBlueButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only bind calls this, once the text view has been found.
   */
  private CallBlueButtonBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallBlueButtonBinding bind(@NonNull View rootView) {
    // The required view is looked up; a missing id is reported.
    int id;
    missingId: {
      id = R.id.text;
      AppCompatTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new CallBlueButtonBinding((ConstraintLayout) rootView, text);
    }
    // With a single lookup, the message can only name the text id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
