/*
 * Binds the offers_resume_selector_item layout, a LinearLayout row for choosing one resume. The
 * row has a radio button, a type icon, and name and size text views. bind looks up six ids, first
 * an action button and a constraint container, then the four exposed views. It throws a
 * NullPointerException naming the first id it cannot find. The private constructor takes all six
 * but keeps the root plus the radio button, icon and two text views as fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.tormeria.interimaires.R;

public final class OffersResumeSelectorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The selection control is a MaterialRadioButton, so the layout element must be of that type or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialRadioButton btSelectResume;

  @NonNull
  public final AppCompatImageView ivResumeType;

  @NonNull
  public final AppCompatTextView tvResumeName;

  @NonNull
  public final AppCompatTextView tvResumeSize;

  /**
   * The parameter order differs from the field order: the action button and container come first,
   * matching the lookup sequence in bind.
   */
  private OffersResumeSelectorItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btResumeAction, @NonNull ConstraintLayout clResume,
      @NonNull MaterialRadioButton btSelectResume, @NonNull AppCompatImageView ivResumeType,
      @NonNull AppCompatTextView tvResumeName, @NonNull AppCompatTextView tvResumeSize) {
    this.rootView = rootView;
    this.btSelectResume = btSelectResume;
    this.ivResumeType = ivResumeType;
    this.tvResumeName = tvResumeName;
    this.tvResumeSize = tvResumeSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersResumeSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offers_resume_selector_item, parent, false);
    // Passing attachToParent true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffersResumeSelectorItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // Lookups run in order and a null breaks straight to the throw. For example, if btResumeAction
    // and clResume are found but btSelectResume is not, id is R.id.btSelectResume when the block
    // exits.
    missingId: {
      // The first two ids are int literals, not R.id fields. Renaming those views in the layout
      // shows up only as the missing-view exception at runtime.
      id = 2131296441;
      MaterialButton btResumeAction = rootView.findViewById(id);
      if (btResumeAction == null) {
        break missingId;
      }

      id = 2131296484;
      ConstraintLayout clResume = rootView.findViewById(id);
      if (clResume == null) {
        break missingId;
      }

      id = R.id.btSelectResume;
      MaterialRadioButton btSelectResume = rootView.findViewById(id);
      if (btSelectResume == null) {
        break missingId;
      }

      id = R.id.ivResumeType;
      AppCompatImageView ivResumeType = rootView.findViewById(id);
      if (ivResumeType == null) {
        break missingId;
      }

      id = R.id.tvResumeName;
      AppCompatTextView tvResumeName = rootView.findViewById(id);
      if (tvResumeName == null) {
        break missingId;
      }

      id = R.id.tvResumeSize;
      AppCompatTextView tvResumeSize = rootView.findViewById(id);
      if (tvResumeSize == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed; another root type
      // throws ClassCastException.
      return new OffersResumeSelectorItemBinding((LinearLayout) rootView, btResumeAction, clResume,
          btSelectResume, ivResumeType, tvResumeName, tvResumeSize);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
