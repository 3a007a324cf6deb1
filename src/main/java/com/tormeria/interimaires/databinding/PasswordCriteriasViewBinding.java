/*
 * Binds the password_criterias_view layout, whose root is itself a FlexboxLayout, so no child
 * lookup is needed and the root doubles as flexBoxContainer. inflate builds the tree and routes it
 * through bind, like the other bindings.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.tormeria.interimaires.R;

public final class PasswordCriteriasViewBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  /**
   * Refers to the same FlexboxLayout as rootView and getRoot(), under the container's own name.
   */
  @NonNull
  public final FlexboxLayout flexBoxContainer;

  private PasswordCriteriasViewBinding(@NonNull FlexboxLayout rootView,
      @NonNull FlexboxLayout flexBoxContainer) {
    this.rootView = rootView;
    this.flexBoxContainer = flexBoxContainer;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordCriteriasViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.password_criterias_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordCriteriasViewBinding bind(@NonNull View rootView) {
    // With no child to find, this null check is the only validation. A root that is not a
    // FlexboxLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FlexboxLayout flexBoxContainer = (FlexboxLayout) rootView;

    return new PasswordCriteriasViewBinding((FlexboxLayout) rootView, flexBoxContainer);
  }
}
