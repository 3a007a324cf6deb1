/*
 * Binds the offers_search_view layout, a ConstraintLayout with three buttons: create alert, filter
 * offers and search offers. inflate builds the tree detached, attaches it on request and passes it
 * to bind. bind looks up the three buttons in that order and throws a NullPointerException naming
 * the first missing id. It then passes the root a second time as the search container, since that
 * container is the root view itself.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.view.ManpowerButton;

public final class OffersSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All three buttons are the app's own button class. The layout elements must be that class, or
   * the assignments in bind throw ClassCastException.
   */
  @NonNull
  public final ManpowerButton btCreateAlert;

  @NonNull
  public final ManpowerButton btFilterOffers;

  @NonNull
  public final ManpowerButton btSearchOffers;

  private OffersSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ManpowerButton btCreateAlert, @NonNull ManpowerButton btFilterOffers,
      @NonNull ManpowerButton btSearchOffers, @NonNull ConstraintLayout clSearchOffers) {
    this.rootView = rootView;
    this.btCreateAlert = btCreateAlert;
    this.btFilterOffers = btFilterOffers;
    this.btSearchOffers = btSearchOffers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offers_search_view, parent, false);
    // A true flag with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffersSearchViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // The first null lookup breaks out here, leaving id set to that button's id. For example, with
    // btCreateAlert found and btFilterOffers missing, the message names R.id.btFilterOffers.
    missingId: {
      id = R.id.btCreateAlert;
      ManpowerButton btCreateAlert = rootView.findViewById(id);
      if (btCreateAlert == null) {
        break missingId;
      }

      id = R.id.btFilterOffers;
      ManpowerButton btFilterOffers = rootView.findViewById(id);
      if (btFilterOffers == null) {
        break missingId;
      }

      id = R.id.btSearchOffers;
      ManpowerButton btSearchOffers = rootView.findViewById(id);
      if (btSearchOffers == null) {
        break missingId;
      }

      // The search container is the root itself, so it needs no lookup or null check, only the
      // cast. A non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout clSearchOffers = (ConstraintLayout) rootView;

      return new OffersSearchViewBinding((ConstraintLayout) rootView, btCreateAlert, btFilterOffers,
          btSearchOffers, clSearchOffers);
    }
    // Reached only through a break, so id holds the missing button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
