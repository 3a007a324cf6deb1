/*
 * Binds a layout whose root is a CardView and whose child views are not referenced, so the binding
 * carries only that root.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class StepperItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private StepperItemBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StepperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stepper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepperItemBinding bind(@NonNull View rootView) {
    // Casting null to CardView would succeed, so this check is what prevents a binding with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a CardView throws ClassCastException here.
    return new StepperItemBinding((CardView) rootView);
  }
}
