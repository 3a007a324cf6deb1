/*
 * Binds the bt_help layout, a LinearLayout holding a help icon and a text label, and exposes both
 * children as fields. inflate inflates the layout and delegates to bind, which resolves the icon
 * and then the label and throws on the first one absent.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class BtHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHelpIcon;

  @NonNull
  public final AppCompatTextView tvHelp;

  private BtHelpBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHelpIcon,
      @NonNull AppCompatTextView tvHelp) {
    this.rootView = rootView;
    this.ivHelpIcon = ivHelpIcon;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself; attachment happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bt_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtHelpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // If the icon is missing, the label is never looked up, and the message names ivHelpIcon.
    missingId: {
      id = R.id.ivHelpIcon;
      ImageView ivHelpIcon = rootView.findViewById(id);
      if (ivHelpIcon == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      AppCompatTextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both ids resolved.
      return new BtHelpBinding((LinearLayout) rootView, ivHelpIcon, tvHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
