/*
 * Binds a LinearLayout that holds a single RecyclerView, found under rv_steps and exposed as
 * rvSteps. inflate creates the layout and passes it to bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class StepperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSteps;

  private StepperBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSteps) {
    this.rootView = rootView;
    this.rvSteps = rvSteps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepperBinding bind(@NonNull View rootView) {
    // With only one view to find, the lookup and its failure are handled inline rather than in a
    // labeled block. A missing rv_steps throws NullPointerException with its resource name in the
    // message.
    int id = R.id.rv_steps;
    RecyclerView rvSteps = rootView.findViewById(id);
    if (rvSteps == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast after the lookup, so a missing rv_steps is reported before a wrong root
    // type would be.
    return new StepperBinding((LinearLayout) rootView, rvSteps);
  }
}
