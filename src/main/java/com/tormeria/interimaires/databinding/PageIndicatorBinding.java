/*
 * Wraps a page_indicator view whose root must be a LinearLayout, and exposes its
 * manpowerIndicatorContainer child as a typed field. Callers either call inflate, which builds the
 * view tree and passes it to bind, or call bind directly on an existing view. bind looks up the
 * child by ID and throws straight away if it is absent.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class PageIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout manpowerIndicatorContainer;

  private PageIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout manpowerIndicatorContainer) {
    this.rootView = rootView;
    this.manpowerIndicatorContainer = manpowerIndicatorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can resolve the root's layout params, but attachment is
    // left to the explicit addView below. Both branches then return through the same bind call.
    View root = inflater.inflate(R.layout.page_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path, with the
    // offending ID held in id.
    missingId: {
      LinearLayout manpowerIndicatorContainer = rootView.findViewById(R.id.manpowerIndicatorContainer);
      if (manpowerIndicatorContainer == null) {
        id = R.id.manpowerIndicatorContainer;
        break missingId;
      }

      return new PageIndicatorBinding((LinearLayout) rootView, manpowerIndicatorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
