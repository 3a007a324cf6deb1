/*
 * Wraps a view the caller already has, with only bind and no inflate, and rejects null with a
 * NullPointerException whose message is rootView.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OffersDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private OffersDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view type is accepted, since the root is kept as a plain View with no cast.
    return new OffersDividerBinding(rootView);
  }
}
