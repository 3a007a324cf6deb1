/*
 * Binds a ConstraintLayout-rooted square button that holds an image view and a text view. inflate
 * creates it from its layout and passes it to bind. bind takes the root itself as
 * squareButtonContainer, then finds the image and the text, and throws on the first absent id.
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

public final class SquareButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, so getRoot() and this field can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout squareButtonContainer;

  @NonNull
  public final ImageView squareImage;

  @NonNull
  public final AppCompatTextView squareText;

  private SquareButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout squareButtonContainer, @NonNull ImageView squareImage,
      @NonNull AppCompatTextView squareText) {
    this.rootView = rootView;
    this.squareButtonContainer = squareButtonContainer;
    this.squareImage = squareImage;
    this.squareText = squareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.square_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup. A root of the wrong type therefore fails with
      // ClassCastException even when both child ids are present.
      ConstraintLayout squareButtonContainer = (ConstraintLayout) rootView;

      // square_image is checked before square_text. If both are missing, the error names
      // square_image.
      id = R.id.square_image;
      ImageView squareImage = rootView.findViewById(id);
      if (squareImage == null) {
        break missingId;
      }

      id = R.id.square_text;
      AppCompatTextView squareText = rootView.findViewById(id);
      if (squareText == null) {
        break missingId;
      }

      return new SquareButtonBinding((ConstraintLayout) rootView, squareButtonContainer,
          squareImage, squareText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
