/*
 * Wraps the no_offer_view layout, whose root must be a LinearLayout. inflate creates the layout
 * and passes its root to bind. bind requires an icon and a message text to be present and throws
 * naming the first one missing. The resulting binding exposes only the root through getRoot.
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

public final class NoOfferViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Receives the icon and message views, but only rootView is stored, so callers reach children
   * through getRoot.
   */
  private NoOfferViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivNoOfferIcon,
      @NonNull AppCompatTextView tvNoOfferMessage) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoOfferViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the new root; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.no_offer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoOfferViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked before the message, so a layout missing both reports iv_no_offer_icon.
      id = R.id.iv_no_offer_icon;
      AppCompatImageView ivNoOfferIcon = rootView.findViewById(id);
      if (ivNoOfferIcon == null) {
        break missingId;
      }

      id = R.id.tv_no_offer_message;
      AppCompatTextView tvNoOfferMessage = rootView.findViewById(id);
      if (tvNoOfferMessage == null) {
        break missingId;
      }

      // Reached only after both views are found, so a successful bind means both exist under the
      // root.
      return new NoOfferViewBinding((LinearLayout) rootView, ivNoOfferIcon, tvNoOfferMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
