/*
 * Binds the button_professional_info_edition layout, a ConstraintLayout with an icon and a title
 * label, and exposes both. inflate inflates it and hands the root to bind, which resolves the icon
 * then the title and throws with the resource name of the first id it cannot find.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ButtonProfessionalInfoEditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEditButton;

  @NonNull
  public final AppCompatTextView tvEditButtonTitle;

  /**
   * Reached only from bind once both views are non-null.
   */
  private ButtonProfessionalInfoEditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEditButton, @NonNull AppCompatTextView tvEditButtonTitle) {
    this.rootView = rootView;
    this.ivEditButton = ivEditButton;
    this.tvEditButtonTitle = tvEditButtonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonProfessionalInfoEditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root through addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.button_professional_info_edition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonProfessionalInfoEditionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The ids are searched anywhere under the root, not only among direct children, because
    // findViewById walks the whole subtree.
    missingId: {
      id = R.id.ivEditButton;
      ImageView ivEditButton = rootView.findViewById(id);
      if (ivEditButton == null) {
        break missingId;
      }

      id = R.id.tvEditButtonTitle;
      AppCompatTextView tvEditButtonTitle = rootView.findViewById(id);
      if (tvEditButtonTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after both lookups, so a wrong root type throws
      // ClassCastException only when both ids exist.
      return new ButtonProfessionalInfoEditionBinding((ConstraintLayout) rootView, ivEditButton,
          tvEditButtonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
