/*
 * Exposes the views of the fragment_secure_password_first_step layout: a start button, a
 * RecyclerView and a text view under a ScrollView root. inflate builds the tree with a
 * LayoutInflater and hands it to bind. bind finds the three views in a fixed order and builds the
 * holder only when all of them are present. The fields are final, so one instance stays tied to
 * one view tree.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentSecurePasswordFirstStepBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btBeginSecureAccount;

  @NonNull
  public final RecyclerView rvSteps;

  @NonNull
  public final AppCompatTextView secureYourAccountDesc;

  private FragmentSecurePasswordFirstStepBinding(@NonNull ScrollView rootView,
      @NonNull Button btBeginSecureAccount, @NonNull RecyclerView rvSteps,
      @NonNull AppCompatTextView secureYourAccountDesc) {
    this.rootView = rootView;
    this.btBeginSecureAccount = btBeginSecureAccount;
    this.rvSteps = rvSteps;
    this.secureYourAccountDesc = secureYourAccountDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurePasswordFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_secure_password_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurePasswordFirstStepBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup skip the constructor call. id still holds the ID
    // that was being searched, and the code after the block turns it into the error message.
    missingId: {
      id = R.id.bt_begin_secure_account;
      Button btBeginSecureAccount = rootView.findViewById(id);
      if (btBeginSecureAccount == null) {
        break missingId;
      }

      id = R.id.rv_steps;
      RecyclerView rvSteps = rootView.findViewById(id);
      if (rvSteps == null) {
        break missingId;
      }

      id = R.id.secure_your_account_desc;
      AppCompatTextView secureYourAccountDesc = rootView.findViewById(id);
      if (secureYourAccountDesc == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a ScrollView for this cast
      // to pass.
      return new FragmentSecurePasswordFirstStepBinding((ScrollView) rootView, btBeginSecureAccount,
          rvSteps, secureYourAccountDesc);
    }
    // Because the checks run in order, if both rv_steps and secure_your_account_desc are absent,
    // only rv_steps is named, in the usual package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
