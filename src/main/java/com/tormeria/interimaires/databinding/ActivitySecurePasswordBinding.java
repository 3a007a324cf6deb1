/*
 * Binds the activity_secure_password layout: bind finds the header, the password fragment
 * container, the progress dialog and the stepper by ID under the given root. It wraps the two
 * included layouts with AppHeaderBinding.bind and ProgressDialogBinding.bind. It returns a binding
 * on success or throws naming the first missing ID, and inflate builds the tree and delegates to
 * bind.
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

public final class ActivitySecurePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppHeaderBinding appHeader;

  @NonNull
  public final ProgressDialogBinding progressDialog;

  @NonNull
  public final Stepper stepper;

  private ActivitySecurePasswordBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivitySecurePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when asked, so bind receives the layout
    // root itself. An attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_secure_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Two of the four lookups are nested ifs rather than breaks: a missing appHeader or
    // progressDialog leaves the block by falling through, with id still set to that view's ID.
    missingId: {
      id = R.id.appHeader;
      View appHeader = rootView.findViewById(id);
      if (appHeader != null) {
        AppHeaderBinding binding_appHeader = AppHeaderBinding.bind(appHeader);
        // The container is looked up under R.id.fragmentContainerPassword, so that is the name
        // reported if it is absent.
        id = R.id.fragmentContainerPassword;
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

          return new ActivitySecurePasswordBinding((ConstraintLayout) rootView, binding_appHeader,
              fragmentContainer, binding_progressDialog, stepper);
        }
      }
    }
    // For example, if only the stepper is missing, id is R.id.stepper here and the message ends
    // with id/stepper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
