/*
 * Wraps a LinearLayout root with no child looked up by id, so bind only checks for null and casts;
 * with no inflate method, the caller must supply an already inflated view.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BtEditPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BtEditPhotoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtEditPhotoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BtEditPhotoBinding((LinearLayout) rootView);
  }
}
