/*
 * Wraps a layout whose root is itself the only bound view: inflate builds R.layout.view_legend,
 * and bind casts that root to LinearLayout and stores it both as rootView and as legend.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ViewLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout legend;

  private ViewLegendBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout legend) {
    this.rootView = rootView;
    this.legend = legend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLegendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLegendBinding bind(@NonNull View rootView) {
    // The explicit check throws NullPointerException with the message "rootView" rather than
    // failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here; a root that is not a LinearLayout throws ClassCastException.
    LinearLayout legend = (LinearLayout) rootView;

    return new ViewLegendBinding((LinearLayout) rootView, legend);
  }
}
