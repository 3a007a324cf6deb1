/*
 * Binds the offers_search_locality_input layout, whose root is itself a CustomSearchView. bind
 * does no child lookups; it rejects null and casts the same view twice, once as the root and once
 * as the search view argument. inflate builds the view detached, adds it to the parent only on
 * request and delegates to bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.view.CustomSearchView;

public final class OffersSearchLocalityInputBinding implements ViewBinding {
  @NonNull
  private final CustomSearchView rootView;

  private OffersSearchLocalityInputBinding(@NonNull CustomSearchView rootView,
      @NonNull CustomSearchView searchView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomSearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersSearchLocalityInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offers_search_locality_input, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffersSearchLocalityInputBinding bind(@NonNull View rootView) {
    // Null input yields a NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The search view is the root itself, so a root of any other class throws ClassCastException
    // here.
    CustomSearchView searchView = (CustomSearchView) rootView;

    return new OffersSearchLocalityInputBinding((CustomSearchView) rootView, searchView);
  }
}
