/*
 * Binds R.layout.worked_week_per_client_card, a CardView root holding a RecyclerView and a text
 * view exposed as rvWorkedWeekPerClientDetail and tvWholeWeekNumber. inflate creates the tree and
 * passes its root to bind. bind returns the holder only when both views exist; otherwise it throws
 * naming the missing id.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class WorkedWeekPerClientCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvWorkedWeekPerClientDetail;

  @NonNull
  public final AppCompatTextView tvWholeWeekNumber;

  private WorkedWeekPerClientCardBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvWorkedWeekPerClientDetail,
      @NonNull AppCompatTextView tvWholeWeekNumber) {
    this.rootView = rootView;
    this.rvWorkedWeekPerClientDetail = rvWorkedWeekPerClientDetail;
    this.tvWholeWeekNumber = tvWholeWeekNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkedWeekPerClientCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Returns the CardView root itself because attachToRoot is false; parent only supplies layout
    // params unless attachToParent adds the card to it.
    View root = inflater.inflate(R.layout.worked_week_per_client_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkedWeekPerClientCardBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.rv_worked_week_per_client_detail;
      // Checked first, so if both views are missing the error names
      // rv_worked_week_per_client_detail.
      RecyclerView rvWorkedWeekPerClientDetail = rootView.findViewById(id);
      if (rvWorkedWeekPerClientDetail == null) {
        break missingId;
      }

      id = R.id.tv_whole_week_number;
      AppCompatTextView tvWholeWeekNumber = rootView.findViewById(id);
      if (tvWholeWeekNumber == null) {
        break missingId;
      }

      // The root is cast to CardView; a layout whose root is another type throws
      // ClassCastException after both lookups pass.
      return new WorkedWeekPerClientCardBinding((CardView) rootView, rvWorkedWeekPerClientDetail,
          tvWholeWeekNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
