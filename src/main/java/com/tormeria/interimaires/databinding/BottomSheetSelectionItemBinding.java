/*
 * Binds one row of the bottom_sheet_selection_item layout, a ConstraintLayout holding a radio
 * button and a text label, and exposes those two as fields. inflate inflates the row and hands the
 * root to bind, which checks the radio button, the separator and the label in that order before
 * building the object.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class BottomSheetSelectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton btSortOption;

  @NonNull
  public final AppCompatTextView tvSortOption;

  /**
   * Reachable only through bind, which has already confirmed that each argument, separator
   * included, was found.
   */
  private BottomSheetSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton btSortOption, @NonNull View separator,
      @NonNull AppCompatTextView tvSortOption) {
    this.rootView = rootView;
    this.btSortOption = btSortOption;
    this.tvSortOption = tvSortOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectionItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // If only the separator is missing, id holds R.id.separator at the break, so the exception
    // names the separator even though the button was found.
    missingId: {
      id = R.id.btSortOption;
      RadioButton btSortOption = rootView.findViewById(id);
      if (btSortOption == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvSortOption;
      AppCompatTextView tvSortOption = rootView.findViewById(id);
      if (tvSortOption == null) {
        break missingId;
      }

      return new BottomSheetSelectionItemBinding((ConstraintLayout) rootView, btSortOption,
          separator, tvSortOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
