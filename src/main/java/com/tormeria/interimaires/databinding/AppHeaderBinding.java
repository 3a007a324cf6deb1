/*
 * Wraps an already inflated header view: bind finds its back button, end button and title by ID
 * and returns a binding holding them, or throws naming the first missing one. There is no inflate
 * method; the password and email screen bindings reach it by calling bind on their included
 * appHeader view.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;

public final class AppHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton headerBackButton;

  @NonNull
  public final MaterialButton headerEndButton;

  @NonNull
  public final AppCompatTextView mainHeaderTitle;

  private AppHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton headerBackButton, @NonNull MaterialButton headerEndButton,
      @NonNull AppCompatTextView mainHeaderTitle) {
    this.rootView = rootView;
    this.headerBackButton = headerBackButton;
    this.headerEndButton = headerEndButton;
    this.mainHeaderTitle = mainHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The three lookups break out in the order back button, end button, title, so id at the throw
    // names the first of them that is absent.
    missingId: {
      id = R.id.headerBackButton;
      MaterialButton headerBackButton = rootView.findViewById(id);
      if (headerBackButton == null) {
        break missingId;
      }

      id = R.id.headerEndButton;
      MaterialButton headerEndButton = rootView.findViewById(id);
      if (headerEndButton == null) {
        break missingId;
      }

      id = R.id.mainHeaderTitle;
      AppCompatTextView mainHeaderTitle = rootView.findViewById(id);
      if (mainHeaderTitle == null) {
        break missingId;
      }

      // rootView is the included header's root, and it is cast to ConstraintLayout only after its
      // children were found.
      return new AppHeaderBinding((ConstraintLayout) rootView, headerBackButton, headerEndButton,
          mainHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
