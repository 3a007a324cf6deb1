/*
 * Binds the offer_locality_header_list_item layout, whose root is itself a single
 * AppCompatTextView, so the binding holds only that view. There are no child lookups: bind rejects
 * a null view and casts it, and inflate just inflates the layout detached, adds it on request and
 * delegates to bind.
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

public final class OfferLocalityHeaderListItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private OfferLocalityHeaderListItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferLocalityHeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offer_locality_header_list_item, parent, false);
    // Adding happens only when requested, so a null parent is allowed as long as attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferLocalityHeaderListItemBinding bind(@NonNull View rootView) {
    // The parameter is annotated non-null. A caller that passes null anyway gets a
    // NullPointerException with message rootView at this point.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView throws ClassCastException here.
    return new OfferLocalityHeaderListItemBinding((AppCompatTextView) rootView);
  }
}
