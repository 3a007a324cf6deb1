/*
 * Binds the hours help layout rooted at a LinearLayout. bind looks up a call area, a cursor image,
 * three text views and a title by ID, in that order, and throws a NullPointerException naming the
 * first one absent. Otherwise it returns a binding whose public final fields give callers the call
 * area and the three texts.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentHelpHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout btCallHoursHelp;

  @NonNull
  public final AppCompatTextView tvHoursHelp;

  @NonNull
  public final AppCompatTextView tvHoursHelp2;

  @NonNull
  public final AppCompatTextView tvHoursHelp3;

  private FragmentHelpHoursBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btCallHoursHelp, @NonNull ImageView hoursHelpBlueCursor,
      @NonNull AppCompatTextView tvHoursHelp,
      @NonNull AppCompatTextView tvHoursHelp2, @NonNull AppCompatTextView tvHoursHelp3,
      @NonNull AppCompatTextView titleHourHelp) {
    this.rootView = rootView;
    this.btCallHoursHelp = btCallHoursHelp;
    this.tvHoursHelp = tvHoursHelp;
    this.tvHoursHelp2 = tvHoursHelp2;
    this.tvHoursHelp3 = tvHoursHelp3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpHoursBinding bind(@NonNull View rootView) {
    int id;
    // Each break carries the failed id to the error path below, so the message names the first
    // missing view in lookup order.
    missingId: {
      id = R.id.bt_call_hours_help;
      // bt_call_hours_help must be a ConstraintLayout; the generic assignment throws
      // ClassCastException if the layout declares another type there.
      ConstraintLayout btCallHoursHelp = rootView.findViewById(id);
      if (btCallHoursHelp == null) {
        break missingId;
      }

      id = R.id.hours_help_blue_cursor;
      ImageView hoursHelpBlueCursor = rootView.findViewById(id);
      if (hoursHelpBlueCursor == null) {
        break missingId;
      }

      // The three texts come from hours_help_text1 to hours_help_text3 and land in tvHoursHelp,
      // tvHoursHelp2 and tvHoursHelp3, so the first field has no number suffix while its ID ends
      // in 1.
      id = R.id.hours_help_text1;
      AppCompatTextView tvHoursHelp = rootView.findViewById(id);
      if (tvHoursHelp == null) {
        break missingId;
      }

      id = R.id.hours_help_text2;
      AppCompatTextView tvHoursHelp2 = rootView.findViewById(id);
      if (tvHoursHelp2 == null) {
        break missingId;
      }

      id = R.id.hours_help_text3;
      AppCompatTextView tvHoursHelp3 = rootView.findViewById(id);
      if (tvHoursHelp3 == null) {
        break missingId;
      }

      id = R.id.title_hour_help;
      AppCompatTextView titleHourHelp = rootView.findViewById(id);
      if (titleHourHelp == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentHelpHoursBinding((LinearLayout) rootView, btCallHoursHelp,
          hoursHelpBlueCursor, tvHoursHelp, tvHoursHelp2, tvHoursHelp3, titleHourHelp);
    }
    // getResourceName turns the int ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
