/*
 * Gives typed access to the views of the fragment_secure_password_confirmation layout, whose root
 * is a LinearLayout holding one required Button. Callers can call inflate, which builds the tree
 * and then defers to bind, or they can call bind on a tree they already have. bind resolves the
 * button and wraps it, together with the root, in an instance whose fields never change.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentSecurePasswordConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAccessAccount;

  private FragmentSecurePasswordConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btAccessAccount) {
    this.rootView = rootView;
    this.btAccessAccount = btAccessAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurePasswordConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent without attaching to it, so the layout's root gets layout
    // parameters suited to parent. Attaching, when asked for, is done on the next line.
    View root = inflater.inflate(R.layout.fragment_secure_password_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurePasswordConfirmationBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bt_access_account;
      Button btAccessAccount = rootView.findViewById(id);
      if (btAccessAccount == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new FragmentSecurePasswordConfirmationBinding((LinearLayout) rootView, btAccessAccount
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
