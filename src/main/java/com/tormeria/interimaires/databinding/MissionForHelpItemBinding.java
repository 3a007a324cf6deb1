/*
 * Wraps a view tree whose root must be a ConstraintLayout and exposes the selection image and
 * three text views as final fields. There is only bind, so callers inflate the layout themselves
 * and pass its root in. bind checks five IDs in order: the card view, then the selection image,
 * then the dates, description and title texts. The first one missing makes it throw, naming that
 * resource.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class MissionForHelpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final AppCompatTextView tvDates;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The card view is accepted, but only the root, the image and the three text views are kept.
   */
  private MissionForHelpItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivSelection, @NonNull AppCompatTextView tvDates,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivSelection = ivSelection;
    this.tvDates = tvDates;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionForHelpItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card's ID is a raw integer, not an R.id constant. Because it is still stored in id
      // first, a failed lookup reports its resource name like the others.
      id = 2131296632;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_selection;
      ImageView ivSelection = rootView.findViewById(id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tv_dates;
      AppCompatTextView tvDates = rootView.findViewById(id);
      if (tvDates == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all five views are found, so a non-ConstraintLayout root throws
      // ClassCastException here.
      return new MissionForHelpItemBinding((ConstraintLayout) rootView, cardView, ivSelection,
          tvDates, tvDesc, tvTitle);
    }
    // id still holds the ID from the last lookup that ran, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
