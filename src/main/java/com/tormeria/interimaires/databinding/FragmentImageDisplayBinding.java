/*
 * Wraps a view tree whose root is a ConstraintLayout and exposes its PhotoView child, found by the
 * id img_view, as a field, so callers use that field instead of calling findViewById themselves.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.tormeria.interimaires.R;

public final class FragmentImageDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView imgView;

  private FragmentImageDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView imgView) {
    this.rootView = rootView;
    this.imgView = imgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageDisplayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works like a jump. A failed lookup breaks out to the throw below, and id
    // still holds the id that was not found.
    missingId: {
      id = R.id.img_view;
      PhotoView imgView = rootView.findViewById(id);
      if (imgView == null) {
        break missingId;
      }

      return new FragmentImageDisplayBinding((ConstraintLayout) rootView, imgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
