/*
 * Binds the offer_locality_list_item layout, which consists of one AppCompatTextView acting as its
 * own root. bind performs no findViewById calls; it only checks the view for null and casts it.
 * inflate produces the view detached, optionally appends it to the parent, then hands it to bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class OfferLocalityListItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private OfferLocalityListItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferLocalityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offer_locality_list_item, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferLocalityListItemBinding bind(@NonNull View rootView) {
    // A null view yields a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is any other type.
    return new OfferLocalityListItemBinding((AppCompatTextView) rootView);
  }
}
