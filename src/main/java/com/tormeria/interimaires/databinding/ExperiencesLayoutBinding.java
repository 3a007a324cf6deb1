/*
 * Wraps an existing ConstraintLayout that holds eight buttons, expButton1 to expButton8, giving
 * callers a field for each. No inflate method is offered, so callers must pass bind a view tree
 * that already exists. bind looks up the eight buttons in numeric order and returns an instance
 * only when all of them are found, throwing otherwise.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ExperiencesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button expButton1;

  @NonNull
  public final Button expButton2;

  @NonNull
  public final Button expButton3;

  @NonNull
  public final Button expButton4;

  @NonNull
  public final Button expButton5;

  @NonNull
  public final Button expButton6;

  @NonNull
  public final Button expButton7;

  @NonNull
  public final Button expButton8;

  /**
   * Stores each button under a field whose number matches its resource id, so expButton3 always
   * refers to the view with id expButton3.
   */
  private ExperiencesLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button expButton1,
      @NonNull Button expButton2, @NonNull Button expButton3, @NonNull Button expButton4,
      @NonNull Button expButton5, @NonNull Button expButton6, @NonNull Button expButton7,
      @NonNull Button expButton8) {
    this.rootView = rootView;
    this.expButton1 = expButton1;
    this.expButton2 = expButton2;
    this.expButton3 = expButton3;
    this.expButton4 = expButton4;
    this.expButton5 = expButton5;
    this.expButton6 = expButton6;
    this.expButton7 = expButton7;
    this.expButton8 = expButton8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only way to create an instance: rootView must already contain all eight buttons and be a
   * ConstraintLayout.
   */
  @NonNull
  public static ExperiencesLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so on break it holds the failed id. Checks run from 1
    // to 8, so with expButton2 and expButton6 both missing, the error names expButton2.
    missingId: {
      id = R.id.expButton1;
      // Each typed lookup casts the found view to Button. A view with the right id but another
      // class throws ClassCastException instead of the missing-view error.
      Button expButton1 = rootView.findViewById(id);
      if (expButton1 == null) {
        break missingId;
      }

      id = R.id.expButton2;
      Button expButton2 = rootView.findViewById(id);
      if (expButton2 == null) {
        break missingId;
      }

      id = R.id.expButton3;
      Button expButton3 = rootView.findViewById(id);
      if (expButton3 == null) {
        break missingId;
      }

      id = R.id.expButton4;
      Button expButton4 = rootView.findViewById(id);
      if (expButton4 == null) {
        break missingId;
      }

      id = R.id.expButton5;
      Button expButton5 = rootView.findViewById(id);
      if (expButton5 == null) {
        break missingId;
      }

      id = R.id.expButton6;
      Button expButton6 = rootView.findViewById(id);
      if (expButton6 == null) {
        break missingId;
      }

      id = R.id.expButton7;
      Button expButton7 = rootView.findViewById(id);
      if (expButton7 == null) {
        break missingId;
      }

      id = R.id.expButton8;
      Button expButton8 = rootView.findViewById(id);
      if (expButton8 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ExperiencesLayoutBinding((ConstraintLayout) rootView, expButton1, expButton2,
          expButton3, expButton4, expButton5, expButton6, expButton7, expButton8);
    }
    // getResourceName yields the full resource name of the first missing button, which is then
    // added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
