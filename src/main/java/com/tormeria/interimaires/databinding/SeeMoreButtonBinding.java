/*
 * Binds a LinearLayout root that holds a text view and an image view, and exposes them as
 * btFiltersShow and ivFiltersArrow. inflate builds the view from its layout and passes it to bind.
 * bind finds the text view first, then the image view, and throws an error naming the first one it
 * cannot find.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class SeeMoreButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btFiltersShow;

  @NonNull
  public final AppCompatImageView ivFiltersArrow;

  private SeeMoreButtonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btFiltersShow, @NonNull AppCompatImageView ivFiltersArrow) {
    this.rootView = rootView;
    this.btFiltersShow = btFiltersShow;
    this.ivFiltersArrow = ivFiltersArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is used only for layout params unless attachToParent is true. In that case the view
   * is added by hand, so the parent must then be non-null.
   */
  @NonNull
  public static SeeMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.see_more_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeeMoreButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the failed view. For
    // example, if bt_filters_show is absent, the message names it and iv_filters_arrow is never
    // looked up.
    missingId: {
      id = R.id.bt_filters_show;
      AppCompatTextView btFiltersShow = rootView.findViewById(id);
      if (btFiltersShow == null) {
        break missingId;
      }

      id = R.id.iv_filters_arrow;
      AppCompatImageView ivFiltersArrow = rootView.findViewById(id);
      if (ivFiltersArrow == null) {
        break missingId;
      }

      // The LinearLayout cast happens after both lookups. A wrongly typed root therefore fails
      // only once both ids have been found.
      return new SeeMoreButtonBinding((LinearLayout) rootView, btFiltersShow, ivFiltersArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
