/*
 * Binds an expandable info card item: a ConstraintLayout with an expand image, an icon and title
 * and description text views. Only the inflate overload that takes a parent is offered. It loads
 * the layout and passes the root to bind, which looks up each child by id and either builds an
 * instance or throws naming the first missing id.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ExpandableInfoCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btExpand;

  @NonNull
  public final AppCompatTextView tvCardDesc;

  @NonNull
  public final AppCompatTextView tvCardTitle;

  /**
   * Receives every view bind found. Only the expand image and the two text views are stored in
   * fields.
   */
  private ExpandableInfoCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btExpand, @NonNull ImageView ivIcon,
      @NonNull AppCompatTextView tvCardDesc, @NonNull AppCompatTextView tvCardTitle) {
    this.rootView = rootView;
    this.btExpand = btExpand;
    this.tvCardDesc = tvCardDesc;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableInfoCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. When attachToParent is true, addView attaches the
    // root, which needs a non-null parent; for a list item the caller usually leaves it false.
    View root = inflater.inflate(R.layout.expandable_info_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableInfoCardItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Lookups run in order and id holds the failed id on break. With btExpand and tvCardTitle both
    // missing, btExpand is named.
    missingId: {
      id = R.id.btExpand;
      ImageView btExpand = rootView.findViewById(id);
      if (btExpand == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      // The icon must exist for bind to succeed, even though no public field exposes it.
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCardDesc;
      AppCompatTextView tvCardDesc = rootView.findViewById(id);
      if (tvCardDesc == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      AppCompatTextView tvCardTitle = rootView.findViewById(id);
      if (tvCardTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ExpandableInfoCardItemBinding((ConstraintLayout) rootView, btExpand, ivIcon,
          tvCardDesc, tvCardTitle);
    }
    // The numeric id is converted to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
