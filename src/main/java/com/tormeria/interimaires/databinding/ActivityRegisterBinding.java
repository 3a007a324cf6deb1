/*
 * Binds the activity_register layout to typed view references: inflate builds the view tree and
 * passes its root to bind. bind finds each required child by ID and returns a binding holding
 * them, or throws naming the first ID it cannot find. The included progressDialog view is handed
 * to ProgressDialogBinding.bind, so its own children must be present as well. All fields are final
 * and set once by the private constructor, which only bind calls.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.NoConnectionBannerView;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressDialogBinding progressDialog;

  @NonNull
  public final ImageView registerBackButton;

  @NonNull
  public final ImageView registerCancelButton;

  @NonNull
  public final ConstraintLayout registerHeader;

  @NonNull
  public final NoConnectionBannerView registerNoConnectionBanner;

  @NonNull
  public final ProgressBar registerProgress;

  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressDialogBinding progressDialog, @NonNull ImageView registerBackButton,
      @NonNull ImageView registerCancelButton, @NonNull ConstraintLayout registerHeader,
      @NonNull NoConnectionBannerView registerNoConnectionBanner,
      @NonNull ProgressBar registerProgress, @NonNull AppCompatTextView registerTitle,
      @NonNull FragmentContainerView registerFragment) {
    this.rootView = rootView;
    this.progressDialog = progressDialog;
    this.registerBackButton = registerBackButton;
    this.registerCancelButton = registerCancelButton;
    this.registerHeader = registerHeader;
    this.registerNoConnectionBanner = registerNoConnectionBanner;
    this.registerProgress = registerProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand, so bind always gets the layout root, not
    // parent. An attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just tried, so
    // only the first missing view in this order is reported.
    missingId: {
      id = R.id.progressDialog;
      View progressDialog = rootView.findViewById(id);
      // A missing progressDialog leaves the block by falling through this if, with id still
      // R.id.progressDialog, which gives the same error as a break.
      if (progressDialog != null) {
        ProgressDialogBinding binding_progressDialog = ProgressDialogBinding.bind(progressDialog);
        id = R.id.register_back_button;
        ImageView registerBackButton = rootView.findViewById(id);
        if (registerBackButton == null) {
          break missingId;
        }

        id = R.id.register_cancel_button;
        ImageView registerCancelButton = rootView.findViewById(id);
        if (registerCancelButton == null) {
          break missingId;
        }

        id = R.id.register_header;
        ConstraintLayout registerHeader = rootView.findViewById(id);
        if (registerHeader == null) {
          break missingId;
        }

        id = R.id.register_no_connection_banner;
        NoConnectionBannerView registerNoConnectionBanner = rootView.findViewById(id);
        if (registerNoConnectionBanner == null) {
          break missingId;
        }

        id = R.id.register_progress;
        ProgressBar registerProgress = rootView.findViewById(id);
        if (registerProgress == null) {
          break missingId;
        }

        // register_title and register_fragment must exist too; if either is absent, bind throws as
        // it does for any other view.
        id = R.id.register_title;
        AppCompatTextView registerTitle = rootView.findViewById(id);
        if (registerTitle == null) {
          break missingId;
        }

        id = R.id.register_fragment;
        FragmentContainerView registerFragment = rootView.findViewById(id);
        if (registerFragment == null) {
          break missingId;
        }

        // The ConstraintLayout cast comes after every lookup, so a missing child is reported
        // before a wrong root type could throw ClassCastException.
        return new ActivityRegisterBinding((ConstraintLayout) rootView, binding_progressDialog,
            registerBackButton, registerCancelButton, registerHeader, registerNoConnectionBanner,
            registerProgress, registerTitle, registerFragment);
      }
    }
    // getResourceName gives the package:type/entry form, so a missing header yields a message
    // ending in id/register_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
