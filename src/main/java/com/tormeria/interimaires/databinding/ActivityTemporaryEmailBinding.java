/*
 * Binds the activity_temporary_email layout in the same shape as the password screen's binding. A
 * header, an email fragment container, a progress dialog and a stepper are found by ID, and the
 * header and progress dialog are wrapped by their own bindings' bind. Success yields a binding,
 * and the first absent view stops bind with an exception naming it.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.view.Stepper;

public final class ActivityTemporaryEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppHeaderBinding appHeader;

  @NonNull
  public final ProgressDialogBinding progressDialog;

  @NonNull
  public final Stepper stepper;

  private ActivityTemporaryEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppHeaderBinding appHeader, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ProgressDialogBinding progressDialog, @NonNull Stepper stepper) {
    this.rootView = rootView;
    this.appHeader = appHeader;
    this.progressDialog = progressDialog;
    this.stepper = stepper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemporaryEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemporaryEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The root joins parent only through the
    // explicit addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_temporary_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemporaryEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appHeader;
      View appHeader = rootView.findViewById(id);
      if (appHeader != null) {
        // AppHeaderBinding.bind checks the header's own three children. A header lacking one
        // throws from there with that child's ID, before the lookups below run.
        AppHeaderBinding binding_appHeader = AppHeaderBinding.bind(appHeader);
        // This ID, fragmentContainerEmail, and the inflated layout are the only points where this
        // binding differs from the password screen's.
        id = R.id.fragmentContainerEmail;
        FragmentContainerView fragmentContainer = rootView.findViewById(id);
        if (fragmentContainer == null) {
          break missingId;
        }

        id = R.id.progressDialog;
        View progressDialog = rootView.findViewById(id);
        if (progressDialog != null) {
          ProgressDialogBinding binding_progressDialog = ProgressDialogBinding.bind(progressDialog);
          id = R.id.stepper;
          Stepper stepper = rootView.findViewById(id);
          if (stepper == null) {
            break missingId;
          }

          return new ActivityTemporaryEmailBinding((ConstraintLayout) rootView, binding_appHeader,
              fragmentContainer, binding_progressDialog, stepper);
        }
      }
    }
    // id holds whichever lookup failed, for example R.id.progressDialog when the included dialog
    // is absent, and getResourceName renders it as package:id/progressDialog for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
