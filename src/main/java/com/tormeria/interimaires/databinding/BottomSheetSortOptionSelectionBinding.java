/*
 * Binds the bottom_sheet_sort_option_selection layout: a LinearLayout root with a title, a
 * RecyclerView for the options, and a cancel control that is an AppCompatTextView rather than a
 * Button. inflate inflates the layout and delegates to bind, and bind resolves the three child ids
 * in order and fails on the first absent one.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class BottomSheetSortOptionSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btSortCancel;

  @NonNull
  public final RecyclerView rvSortOptionSelection;

  @NonNull
  public final AppCompatTextView tvSortOptionsTitle;

  /**
   * Called only from bind after all three views are resolved; each field keeps the view object
   * found there for the binding's lifetime.
   */
  private BottomSheetSortOptionSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btSortCancel, @NonNull RecyclerView rvSortOptionSelection,
      @NonNull AppCompatTextView tvSortOptionsTitle) {
    this.rootView = rootView;
    this.btSortCancel = btSortCancel;
    this.rvSortOptionSelection = rvSortOptionSelection;
    this.tvSortOptionsTitle = tvSortOptionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSortOptionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the layout params the parent would give, while attachment is
    // left to the explicit addView below, which needs parent non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_sort_option_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSortOptionSelectionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run cancel, list, title; a layout missing both the list and the title reports only
    // the list, since the first break ends the block.
    missingId: {
      id = R.id.btSortCancel;
      AppCompatTextView btSortCancel = rootView.findViewById(id);
      if (btSortCancel == null) {
        break missingId;
      }

      id = R.id.rvSortOptionSelection;
      RecyclerView rvSortOptionSelection = rootView.findViewById(id);
      if (rvSortOptionSelection == null) {
        break missingId;
      }

      id = R.id.tvSortOptionsTitle;
      AppCompatTextView tvSortOptionsTitle = rootView.findViewById(id);
      if (tvSortOptionsTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last, so a wrong root type surfaces as ClassCastException
      // only when every id is present.
      return new BottomSheetSortOptionSelectionBinding((LinearLayout) rootView, btSortCancel,
          rvSortOptionSelection, tvSortOptionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
