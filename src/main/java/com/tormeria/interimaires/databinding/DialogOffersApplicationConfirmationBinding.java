/*
 * Binds the views of the application-confirmation dialog: a LinearLayout root holding two buttons
 * and a message text view. inflate loads the layout and hands its root to bind. bind resolves each
 * child by id and throws when one is absent, so a returned binding always has every field
 * non-null.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;

public final class DialogOffersApplicationConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btClose;

  @NonNull
  public final MaterialButton btUnderstood;

  @NonNull
  public final AppCompatTextView tvApplicationConfirmation;

  private DialogOffersApplicationConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btClose, @NonNull MaterialButton btUnderstood,
      @NonNull AppCompatTextView tvApplicationConfirmation) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.btUnderstood = btUnderstood;
    this.tvApplicationConfirmation = tvApplicationConfirmation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOffersApplicationConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOffersApplicationConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call, and attaching happens through addView, so both cases
    // run through the same bind path. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_offers_application_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOffersApplicationConfirmationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Lookups run in field order, starting with btClose. If both buttons were missing, the error
    // would name btClose.
    missingId: {
      id = R.id.btClose;
      MaterialButton btClose = rootView.findViewById(id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.btUnderstood;
      MaterialButton btUnderstood = rootView.findViewById(id);
      if (btUnderstood == null) {
        break missingId;
      }

      id = R.id.tvApplicationConfirmation;
      AppCompatTextView tvApplicationConfirmation = rootView.findViewById(id);
      if (tvApplicationConfirmation == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogOffersApplicationConfirmationBinding((LinearLayout) rootView, btClose,
          btUnderstood, tvApplicationConfirmation);
    }
    // Reached only through a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
