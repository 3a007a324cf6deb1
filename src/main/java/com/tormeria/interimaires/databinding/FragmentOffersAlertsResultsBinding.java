/*
 * Binds a layout whose root is a ConstraintLayout to its one RecyclerView, rvOffersList. The
 * private constructor is reached only through bind, which searches the root for the list and
 * either returns a binding holding both views or throws with the name of the missing id.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentOffersAlertsResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvOffersList;

  private FragmentOffersAlertsResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvOffersList) {
    this.rootView = rootView;
    this.rvOffersList = rvOffersList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersAlertsResultsBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.rvOffersList;
      // findViewById searches the root and all its descendants; null means no view in that
      // hierarchy carries this id.
      RecyclerView rvOffersList = rootView.findViewById(id);
      if (rvOffersList == null) {
        break missingId;
      }

      return new FragmentOffersAlertsResultsBinding((ConstraintLayout) rootView, rvOffersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
