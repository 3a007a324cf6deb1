/*
 * Holds a ConstraintLayout root and the RecyclerView rvAlertsList found beneath it. Instances come
 * only from bind, which looks the list up by id and throws when it is absent, so both fields are
 * non-null once a binding exists.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentOffersAlertsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAlertsList;

  private FragmentOffersAlertsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAlertsList) {
    this.rootView = rootView;
    this.rvAlertsList = rvAlertsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersAlertsBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.rvAlertsList;
      RecyclerView rvAlertsList = rootView.findViewById(id);
      if (rvAlertsList == null) {
        break missingId;
      }

      // The cast is unchecked, so a root of another view type fails here with ClassCastException.
      return new FragmentOffersAlertsBinding((ConstraintLayout) rootView, rvAlertsList);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
