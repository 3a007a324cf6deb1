/*
 * Binds the secure-account steps layout, a NestedScrollView root holding a Button, a RecyclerView
 * and a description text view. inflate builds the tree, attaches it when asked, and delegates to
 * bind. bind resolves the three children in order and throws with the resource name of the first
 * one missing.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentSecureAccountStepsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as a plain Button, so a layout element of an incompatible class fails the typed
   * assignment in bind with a ClassCastException.
   */
  @NonNull
  public final Button btBeginSecureAccount;

  @NonNull
  public final RecyclerView rvSteps;

  @NonNull
  public final AppCompatTextView secureYourAccountDesc;

  private FragmentSecureAccountStepsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btBeginSecureAccount, @NonNull RecyclerView rvSteps,
      @NonNull AppCompatTextView secureYourAccountDesc) {
    this.rootView = rootView;
    this.btBeginSecureAccount = btBeginSecureAccount;
    this.rvSteps = rvSteps;
    this.secureYourAccountDesc = secureYourAccountDesc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecureAccountStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_secure_account_steps, parent, false);
    // Calling addView with a null parent and a true flag throws, so callers that attach must pass
    // a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecureAccountStepsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored before its lookup, so a break reports exactly the view that was not found.
    missingId: {
      id = R.id.btBeginSecureAccount;
      Button btBeginSecureAccount = rootView.findViewById(id);
      if (btBeginSecureAccount == null) {
        break missingId;
      }

      id = R.id.rvSteps;
      RecyclerView rvSteps = rootView.findViewById(id);
      if (rvSteps == null) {
        break missingId;
      }

      id = R.id.secureYourAccountDesc;
      AppCompatTextView secureYourAccountDesc = rootView.findViewById(id);
      if (secureYourAccountDesc == null) {
        break missingId;
      }

      return new FragmentSecureAccountStepsBinding((NestedScrollView) rootView,
          btBeginSecureAccount, rvSteps, secureYourAccountDesc);
    }
    // Reached only when one of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
