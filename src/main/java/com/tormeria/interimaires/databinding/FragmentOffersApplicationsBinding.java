/*
 * Wraps a layout with a LinearLayout root and exposes its RecyclerView rvApplications. bind finds
 * the list by id under the given root, then builds the binding; if the list is missing, no binding
 * is made and a NullPointerException names the id instead.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentOffersApplicationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvApplications;

  private FragmentOffersApplicationsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvApplications) {
    this.rootView = rootView;
    this.rvApplications = rvApplications;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout and returns the same view that was passed
   * to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersApplicationsBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.rvApplications;
      RecyclerView rvApplications = rootView.findViewById(id);
      if (rvApplications == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentOffersApplicationsBinding((LinearLayout) rootView, rvApplications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
