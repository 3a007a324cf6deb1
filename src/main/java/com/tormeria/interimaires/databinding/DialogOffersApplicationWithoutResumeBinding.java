/*
 * Binds the dialog shown when applying without a resume: a LinearLayout with three buttons and an
 * advice text view. inflate loads the layout and passes its root to bind. bind looks up each view
 * by id in a fixed order, then either builds an instance whose final fields all hold found views
 * or throws naming the first absent id.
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

public final class DialogOffersApplicationWithoutResumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btAddResume;

  @NonNull
  public final MaterialButton btApplyWithoutResume;

  @NonNull
  public final MaterialButton btClose;

  @NonNull
  public final AppCompatTextView tvApplicationAdvice;

  private DialogOffersApplicationWithoutResumeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btAddResume, @NonNull MaterialButton btApplyWithoutResume,
      @NonNull MaterialButton btClose, @NonNull AppCompatTextView tvApplicationAdvice) {
    this.rootView = rootView;
    this.btAddResume = btAddResume;
    this.btApplyWithoutResume = btApplyWithoutResume;
    this.btClose = btClose;
    this.tvApplicationAdvice = tvApplicationAdvice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOffersApplicationWithoutResumeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root keeps default layout params and is not attached to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOffersApplicationWithoutResumeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching is done separately by addView, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_offers_application_without_resume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOffersApplicationWithoutResumeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The order of lookups matters for errors: with btAddResume and btClose both missing, the
    // message names btAddResume because it is checked first.
    missingId: {
      id = R.id.btAddResume;
      MaterialButton btAddResume = rootView.findViewById(id);
      if (btAddResume == null) {
        break missingId;
      }

      // Like each typed lookup, this assignment casts the found view. A view that has this id but
      // is not a MaterialButton throws ClassCastException instead of reaching the missing-view
      // error.
      id = R.id.btApplyWithoutResume;
      MaterialButton btApplyWithoutResume = rootView.findViewById(id);
      if (btApplyWithoutResume == null) {
        break missingId;
      }

      id = R.id.btClose;
      MaterialButton btClose = rootView.findViewById(id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.tvApplicationAdvice;
      AppCompatTextView tvApplicationAdvice = rootView.findViewById(id);
      if (tvApplicationAdvice == null) {
        break missingId;
      }

      // Succeeds only when all four children exist and the root is a LinearLayout.
      return new DialogOffersApplicationWithoutResumeBinding((LinearLayout) rootView, btAddResume,
          btApplyWithoutResume, btClose, tvApplicationAdvice);
    }
    // The resource name comes from the root's resources, so it resolves ids defined in the app
    // package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
