/*
 * Gives typed access to rvFavoritesList, a RecyclerView inside a layout rooted at a
 * ConstraintLayout. bind is the single entry point: it finds the list by id under the root and
 * keeps both views, or throws when the list is not there, so callers never hold a binding with a
 * null field.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentOffersFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFavoritesList;

  private FragmentOffersFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFavoritesList) {
    this.rootView = rootView;
    this.rvFavoritesList = rvFavoritesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.rvFavoritesList;
      RecyclerView rvFavoritesList = rootView.findViewById(id);
      if (rvFavoritesList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentOffersFavoritesBinding((ConstraintLayout) rootView, rvFavoritesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
