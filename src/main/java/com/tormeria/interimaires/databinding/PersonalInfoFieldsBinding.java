/*
 * Binds the personal_info_fields layout, where the root LinearLayout is also fieldsContainer, so
 * binding needs no child lookup. inflate builds the view from the layout and passes it to bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class PersonalInfoFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot(), exposed under the container's own name.
   */
  @NonNull
  public final LinearLayout fieldsContainer;

  private PersonalInfoFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fieldsContainer) {
    this.rootView = rootView;
    this.fieldsContainer = fieldsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_info_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoFieldsBinding bind(@NonNull View rootView) {
    // This null check is the only validation. Any root that is not a LinearLayout throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout fieldsContainer = (LinearLayout) rootView;

    return new PersonalInfoFieldsBinding((LinearLayout) rootView, fieldsContainer);
  }
}
