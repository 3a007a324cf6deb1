/*
 * Holds typed references to the icon and the text of one password_criteria row, rooted at a
 * LinearLayout. inflate creates the row from the layout and passes it to bind. bind resolves both
 * children in a fixed order and either builds the holder or throws, naming the first missing ID.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class PasswordCriteriaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPasswordCriteria;

  @NonNull
  public final AppCompatTextView tvPasswordCriteria;

  private PasswordCriteriaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPasswordCriteria, @NonNull AppCompatTextView tvPasswordCriteria) {
    this.rootView = rootView;
    this.ivPasswordCriteria = ivPasswordCriteria;
    this.tvPasswordCriteria = tvPasswordCriteria;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The row joins the parent only when attachToParent is true, through addView, so a caller that
    // adds it later passes false.
    View root = inflater.inflate(R.layout.password_criteria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordCriteriaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both views are absent only ivPasswordCriteria is
      // reported.
      ImageView ivPasswordCriteria = rootView.findViewById(R.id.ivPasswordCriteria);
      if (ivPasswordCriteria == null) {
        id = R.id.ivPasswordCriteria;
        break missingId;
      }

      AppCompatTextView tvPasswordCriteria = rootView.findViewById(R.id.tvPasswordCriteria);
      if (tvPasswordCriteria == null) {
        id = R.id.tvPasswordCriteria;
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A different root type throws
      // ClassCastException here rather than the missing-view error.
      return new PasswordCriteriaBinding((LinearLayout) rootView, ivPasswordCriteria,
          tvPasswordCriteria);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
