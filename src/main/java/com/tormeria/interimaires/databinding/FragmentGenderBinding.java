/*
 * Builds a binding for the gender selection layout, either from scratch via inflate or from an
 * already inflated root via bind. Both inflate overloads end in bind, which looks up a separator,
 * two SquareToggleButton choices, two text views and a validate button in a fixed order and throws
 * on the first one absent. The resulting object exposes the two toggles, the name text and the
 * validate button as public final fields over a ConstraintLayout root.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.SquareToggleButton;

public final class FragmentGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareToggleButton genderManButton;

  @NonNull
  public final AppCompatTextView genderName;

  @NonNull
  public final SquareToggleButton genderWomanButton;

  @NonNull
  public final Button validateGenderButton;

  private FragmentGenderBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
      @NonNull SquareToggleButton genderManButton, @NonNull AppCompatTextView genderName,
      @NonNull AppCompatTextView genderQuestion,
      @NonNull SquareToggleButton genderWomanButton,
      @NonNull Button validateGenderButton) {
    this.rootView = rootView;
    this.genderManButton = genderManButton;
    this.genderName = genderName;
    this.genderWomanButton = genderWomanButton;
    this.validateGenderButton = validateGenderButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout gets no parent-generated LayoutParams and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the inflated layout itself; with
    // true, LayoutInflater would return the parent instead and bind would search from the wrong
    // view. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_gender, parent, false);
    // attachToParent only makes sense with a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderBinding bind(@NonNull View rootView) {
    int id;
    // Each break carries the id of the failed lookup to the error path, so the message names the
    // first missing view in the order below.
    missingId: {
      id = R.id.gender_separator;
      View genderSeparator = rootView.findViewById(id);
      if (genderSeparator == null) {
        break missingId;
      }

      id = R.id.gender_man_button;
      SquareToggleButton genderManButton = rootView.findViewById(id);
      if (genderManButton == null) {
        break missingId;
      }

      id = R.id.gender_name;
      AppCompatTextView genderName = rootView.findViewById(id);
      if (genderName == null) {
        break missingId;
      }

      id = R.id.gender_question;
      AppCompatTextView genderQuestion = rootView.findViewById(id);
      if (genderQuestion == null) {
        break missingId;
      }

      id = R.id.gender_woman_button;
      SquareToggleButton genderWomanButton = rootView.findViewById(id);
      if (genderWomanButton == null) {
        break missingId;
      }

      id = R.id.validate_gender_button;
      Button validateGenderButton = rootView.findViewById(id);
      if (validateGenderButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentGenderBinding((ConstraintLayout) rootView, genderSeparator,
          genderManButton, genderName, genderQuestion, genderWomanButton, validateGenderButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
