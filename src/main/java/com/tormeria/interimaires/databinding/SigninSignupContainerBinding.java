/*
 * Binds a LinearLayout that holds two Buttons, btnConnect and btnSignup, so callers can attach
 * click handling without searching the view tree. inflate creates the layout and passes it to
 * bind. bind checks btn_connect before btn_signup and throws on the first missing id.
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

public final class SigninSignupContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnSignup;

  private SigninSignupContainerBinding(@NonNull LinearLayout rootView, @NonNull Button btnConnect,
      @NonNull Button btnSignup) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnSignup = btnSignup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is used only for layout params. When attachToParent is true, the view is added by
   * hand, so the parent must be non-null.
   */
  @NonNull
  public static SigninSignupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signin_signup_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SigninSignupContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_connect;
      Button btnConnect = rootView.findViewById(id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      Button btnSignup = rootView.findViewById(id);
      if (btnSignup == null) {
        break missingId;
      }

      // The root is cast after both buttons were found. A non-LinearLayout root then fails with
      // ClassCastException.
      return new SigninSignupContainerBinding((LinearLayout) rootView, btnConnect, btnSignup);
    }
    // If both buttons are absent, this reports btn_connect, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
