/*
 * Binds the offers_alert_button_view layout, whose root is a single MaterialButton. The
 * create-alert button is that root, so the binding reaches the same view through two references.
 * bind needs no lookups: it rejects null, casts once for each reference, and builds the holder.
 * inflate creates the button detached, optionally adds it to the parent and delegates to bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;

public final class OffersAlertButtonViewBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final MaterialButton btCreateAlert;

  private OffersAlertButtonViewBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton btCreateAlert) {
    this.rootView = rootView;
    this.btCreateAlert = btCreateAlert;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersAlertButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offers_alert_button_view, parent, false);
    // A true flag with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffersAlertButtonViewBinding bind(@NonNull View rootView) {
    // Null input throws a NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The create-alert button is the root itself, not a child, so no findViewById is done. A root
    // that is not a MaterialButton throws ClassCastException here.
    MaterialButton btCreateAlert = (MaterialButton) rootView;

    return new OffersAlertButtonViewBinding((MaterialButton) rootView, btCreateAlert);
  }
}
