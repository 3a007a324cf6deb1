/*
 * Binds the no_connection_banner layout, whose root must be a LinearLayout, and exposes one child
 * view. inflate creates the layout and passes its root to bind. bind requires a view with the
 * banner_extension ID and throws naming that ID if there is none.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class NoConnectionBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bannerExtension;

  private NoConnectionBannerBinding(@NonNull LinearLayout rootView, @NonNull View bannerExtension) {
    this.rootView = rootView;
    this.bannerExtension = bannerExtension;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoConnectionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.no_connection_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoConnectionBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_extension;
      // The lookup is typed as plain View, so any view class under this ID is accepted without a
      // cast failure.
      View bannerExtension = rootView.findViewById(id);
      if (bannerExtension == null) {
        break missingId;
      }

      return new NoConnectionBannerBinding((LinearLayout) rootView, bannerExtension);
    }
    // Only one lookup runs, so on this path id is always R.id.banner_extension.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
