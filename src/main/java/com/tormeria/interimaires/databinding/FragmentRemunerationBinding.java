/*
 * Binds the remuneration layout's single RecyclerView to its ConstraintLayout root. With just one
 * child, bind checks it inline instead of using a labeled block. It throws a NullPointerException
 * with the view's resource name when that view is absent.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentRemunerationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRemuneration;

  private FragmentRemunerationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRemuneration) {
    this.rootView = rootView;
    this.rvRemuneration = rvRemuneration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemunerationBinding bind(@NonNull View rootView) {
    int id = R.id.rvRemuneration;
    RecyclerView rvRemuneration = rootView.findViewById(id);
    if (rvRemuneration == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast succeeds only if the layout's top element is a ConstraintLayout or a subclass of
    // it.
    return new FragmentRemunerationBinding((ConstraintLayout) rootView, rvRemuneration);
  }
}
