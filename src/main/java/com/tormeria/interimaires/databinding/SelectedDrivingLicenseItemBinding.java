/*
 * Wraps an already inflated view and exposes three of its children: a LinearLayout container, a
 * title TextView and a plain View. Only bind is offered, so the caller inflates the layout itself
 * and passes in the root, which must be a LinearLayout.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class SelectedDrivingLicenseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView rvSelectedLicensesTitle;

  /**
   * This field is typed as a plain View, so a view of any class carrying the top_space id passes
   * the lookup.
   */
  @NonNull
  public final View topSpace;

  private SelectedDrivingLicenseItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView rvSelectedLicensesTitle,
      @NonNull View topSpace) {
    this.rootView = rootView;
    this.container = container;
    this.rvSelectedLicensesTitle = rvSelectedLicensesTitle;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedDrivingLicenseItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in this order: container, then rv_selected_licenses_title, then top_space. id
    // always holds the last one tried, and that is the one reported when a lookup fails.
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rv_selected_licenses_title;
      TextView rvSelectedLicensesTitle = rootView.findViewById(id);
      if (rvSelectedLicensesTitle == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // The root is cast only after all three children were found. A non-LinearLayout root then
      // fails with ClassCastException.
      return new SelectedDrivingLicenseItemBinding((LinearLayout) rootView, container,
          rvSelectedLicensesTitle, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
