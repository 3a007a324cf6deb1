/*
 * Wraps the manpower_button layout, a ConstraintLayout with a leading icon and a text view used
 * together as a button face. inflate builds the tree and hands the root to bind. bind requires the
 * icon first, then the text, and throws with the first missing id's name before any binding is
 * created.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ManpowerButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field for the icon at the start of the button, matching the layout id ivDrawableStart.
   */
  @NonNull
  public final AppCompatImageView ivDrawableStart;

  /**
   * The text view checked second. If both it and the icon are absent, only ivDrawableStart is
   * reported.
   */
  @NonNull
  public final AppCompatTextView tvButtonText;

  private ManpowerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDrawableStart, @NonNull AppCompatTextView tvButtonText) {
    this.rootView = rootView;
    this.ivDrawableStart = ivDrawableStart;
    this.tvButtonText = tvButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManpowerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the root take layout params from it. The real
    // attach happens only through addView below.
    View root = inflater.inflate(R.layout.manpower_button, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManpowerButtonBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivDrawableStart;
      // The typed findViewById result is cast on assignment, so an id matching a
      // non-AppCompatImageView view throws ClassCastException instead of reaching the break.
      AppCompatImageView ivDrawableStart = rootView.findViewById(id);
      if (ivDrawableStart == null) {
        break missingId;
      }

      id = R.id.tvButtonText;
      AppCompatTextView tvButtonText = rootView.findViewById(id);
      if (tvButtonText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after both children are confirmed present.
      return new ManpowerButtonBinding((ConstraintLayout) rootView, ivDrawableStart, tvButtonText);
    }
    // Reached only by a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
