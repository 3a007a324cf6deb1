/*
 * Binds the offer_last_search_list_item layout, a RelativeLayout row with a delete button and a
 * text view for one saved search. inflate always inflates detached, adds the root to the parent
 * only on request, then delegates to bind. bind checks three ids in turn (button, text, divider)
 * and throws a NullPointerException naming the first one absent. The root is exposed together with
 * the button and the text view.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;

public final class OfferLastSearchListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btDeleteSearch;

  @NonNull
  public final AppCompatTextView tvLastSearch;

  /**
   * Receives the views in the order bind finds them, so all arguments are already known non-null.
   */
  private OfferLastSearchListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btDeleteSearch, @NonNull AppCompatTextView tvLastSearch,
      @NonNull View vwOfferLastSearchDivider) {
    this.rootView = rootView;
    this.btDeleteSearch = btDeleteSearch;
    this.tvLastSearch = tvLastSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferLastSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so it is never added twice. A true flag
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.offer_last_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferLastSearchListItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // The first null lookup jumps past the return. id then holds that lookup's id for the error
    // message.
    missingId: {
      id = R.id.btDeleteSearch;
      MaterialButton btDeleteSearch = rootView.findViewById(id);
      if (btDeleteSearch == null) {
        break missingId;
      }

      id = R.id.tvLastSearch;
      AppCompatTextView tvLastSearch = rootView.findViewById(id);
      if (tvLastSearch == null) {
        break missingId;
      }

      // This id is an int literal rather than an R.id field, so renaming the view in the layout
      // gives no compile error here. The layout must still contain a view with this id, or bind
      // ends in the exception below.
      id = 2131297885;
      View vwOfferLastSearchDivider = rootView.findViewById(id);
      if (vwOfferLastSearchDivider == null) {
        break missingId;
      }

      // Casting to RelativeLayout happens only after all three lookups succeed; a different root
      // type throws ClassCastException.
      return new OfferLastSearchListItemBinding((RelativeLayout) rootView, btDeleteSearch,
          tvLastSearch, vwOfferLastSearchDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
