/*
 * Binds the views of the login layout into typed fields and fails early if an expected view is
 * absent. inflate builds the view tree detached, attaches it only when asked, then hands the root
 * to bind, which looks up each id in turn and builds the object. The guidelines and the subtitle
 * are looked up and required but not kept as fields. Included layouts, the header and the progress
 * dialog, get their own nested binding objects.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.CredentialEditText;
import com.tormeria.interimaires.app.container.view.NoConnectionBannerView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so the layout's root must be one or bind throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppHeaderBinding appHeader;

  @NonNull
  public final CredentialEditText emailEdit;

  @NonNull
  public final AppCompatTextView forgottenPasswordButton;

  @NonNull
  public final AppCompatTextView loginButton;

  @NonNull
  public final NoConnectionBannerView noConnectionBanner;

  @NonNull
  public final CredentialEditText passwordEdit;

  @NonNull
  public final ProgressDialogBinding progressDialog;

  @NonNull
  public final AppCompatTextView tvSignup;

  /**
   * Private, so instances come only from bind after every lookup succeeded; bottomGuideline,
   * centerGuideline and tvLoginSubTitle are accepted but not stored.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppHeaderBinding appHeader, @NonNull View bottomGuideline,
      @NonNull View centerGuideline, @NonNull CredentialEditText emailEdit,
      @NonNull AppCompatTextView forgottenPasswordButton, @NonNull AppCompatTextView loginButton,
      @NonNull NoConnectionBannerView noConnectionBanner, @NonNull CredentialEditText passwordEdit,
      @NonNull ProgressDialogBinding progressDialog, @NonNull AppCompatTextView tvLoginSubTitle,
      @NonNull AppCompatTextView tvSignup) {
    this.rootView = rootView;
    this.appHeader = appHeader;
    this.emailEdit = emailEdit;
    this.forgottenPasswordButton = forgottenPasswordButton;
    this.loginButton = loginButton;
    this.noConnectionBanner = noConnectionBanner;
    this.passwordEdit = passwordEdit;
    this.progressDialog = progressDialog;
    this.tvSignup = tvSignup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must add the root, for example with
    // setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; passing true would make inflate
    // return the parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Labeled block: a missing view breaks out to the exception below, while reaching the end
    // returns the binding.
    missingId: {
      id = R.id.app_header;
      View appHeader = rootView.findViewById(id);
      if (appHeader == null) {
        break missingId;
      }
      // The included header is bound through its own binding class from the view found by id.
      AppHeaderBinding binding_appHeader = AppHeaderBinding.bind(appHeader);

      id = R.id.bottom_guideline;
      View bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      View centerGuideline = rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.email_edit;
      CredentialEditText emailEdit = rootView.findViewById(id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.forgotten_password_button;
      AppCompatTextView forgottenPasswordButton = rootView.findViewById(id);
      if (forgottenPasswordButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      AppCompatTextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.no_connection_banner;
      NoConnectionBannerView noConnectionBanner = rootView.findViewById(id);
      if (noConnectionBanner == null) {
        break missingId;
      }

      id = R.id.password_edit;
      CredentialEditText passwordEdit = rootView.findViewById(id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.progress_dialog;
      View progressDialog = rootView.findViewById(id);
      if (progressDialog == null) {
        break missingId;
      }
      ProgressDialogBinding binding_progressDialog = ProgressDialogBinding.bind(progressDialog);

      id = R.id.tv_login_sub_title;
      AppCompatTextView tvLoginSubTitle = rootView.findViewById(id);
      if (tvLoginSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_signup;
      AppCompatTextView tvSignup = rootView.findViewById(id);
      if (tvSignup == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ActivityLoginBinding((ConstraintLayout) rootView, binding_appHeader, bottomGuideline,
          centerGuideline, emailEdit, forgottenPasswordButton, loginButton, noConnectionBanner,
          passwordEdit, binding_progressDialog, tvLoginSubTitle, tvSignup);
    }
    // The message reads like "Missing required view with ID:
    // com.tormeria.interimaires:id/login_button".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int kept in id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
