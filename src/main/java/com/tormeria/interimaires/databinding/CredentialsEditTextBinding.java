/*
 * Binds the credentials_edit_text layout: a ConstraintLayout holding an input field with left and
 * right icons, a label, a baseline view, a message area and a PasswordCriteriaView. inflate
 * creates the layout and defers to bind, which resolves nine child ids in order and builds the
 * binding only when every one is found. Callers then reach each part through a public final field,
 * while getRoot returns the outer ConstraintLayout.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.register.ui.view.PasswordCriteriaView;

public final class CredentialsEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View members are reachable through it without a cast.
   */
  @NonNull
  public final View credentialsBaseline;

  @NonNull
  public final EditText etCredentials;

  @NonNull
  public final ImageView ivCredentialsMessage;

  @NonNull
  public final ImageView ivDrawableLeft;

  @NonNull
  public final ImageView ivDrawableRight;

  @NonNull
  public final AppCompatTextView labelEmail;

  /**
   * A nested ConstraintLayout under the root, distinct from the one getRoot returns; changing its
   * visibility affects only the icon and text inside it, not the input field.
   */
  @NonNull
  public final ConstraintLayout messageView;

  @NonNull
  public final PasswordCriteriaView passwordCriterias;

  @NonNull
  public final AppCompatTextView tvCredentialsMessage;

  private CredentialsEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View credentialsBaseline, @NonNull EditText etCredentials,
      @NonNull ImageView ivCredentialsMessage, @NonNull ImageView ivDrawableLeft,
      @NonNull ImageView ivDrawableRight, @NonNull AppCompatTextView labelEmail,
      @NonNull ConstraintLayout messageView, @NonNull PasswordCriteriaView passwordCriterias,
      @NonNull AppCompatTextView tvCredentialsMessage) {
    this.rootView = rootView;
    this.credentialsBaseline = credentialsBaseline;
    this.etCredentials = etCredentials;
    this.ivCredentialsMessage = ivCredentialsMessage;
    this.ivDrawableLeft = ivDrawableLeft;
    this.ivDrawableRight = ivDrawableRight;
    this.labelEmail = labelEmail;
    this.messageView = messageView;
    this.passwordCriterias = passwordCriterias;
    this.tvCredentialsMessage = tvCredentialsMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CredentialsEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own ConstraintLayout; addView then
    // attaches it to parent only on request.
    View root = inflater.inflate(R.layout.credentials_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CredentialsEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, if both label_email and tv_credentials_message
    // are absent, the message names label_email, because it is tried sixth and the ninth lookup
    // never runs.
    missingId: {
      id = R.id.credentials_baseline;
      View credentialsBaseline = rootView.findViewById(id);
      if (credentialsBaseline == null) {
        break missingId;
      }

      id = R.id.et_credentials;
      EditText etCredentials = rootView.findViewById(id);
      if (etCredentials == null) {
        break missingId;
      }

      id = R.id.iv_credentials_message;
      ImageView ivCredentialsMessage = rootView.findViewById(id);
      if (ivCredentialsMessage == null) {
        break missingId;
      }

      id = R.id.iv_drawable_left;
      ImageView ivDrawableLeft = rootView.findViewById(id);
      if (ivDrawableLeft == null) {
        break missingId;
      }

      id = R.id.iv_drawable_right;
      ImageView ivDrawableRight = rootView.findViewById(id);
      if (ivDrawableRight == null) {
        break missingId;
      }

      id = R.id.label_email;
      AppCompatTextView labelEmail = rootView.findViewById(id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.message_view;
      ConstraintLayout messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.password_criterias;
      // The found view is assigned to PasswordCriteriaView, so a view under this id of another
      // class makes bind fail with ClassCastException rather than the missing-id exception.
      PasswordCriteriaView passwordCriterias = rootView.findViewById(id);
      if (passwordCriterias == null) {
        break missingId;
      }

      id = R.id.tv_credentials_message;
      AppCompatTextView tvCredentialsMessage = rootView.findViewById(id);
      if (tvCredentialsMessage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException.
      return new CredentialsEditTextBinding((ConstraintLayout) rootView, credentialsBaseline,
          etCredentials, ivCredentialsMessage, ivDrawableLeft, ivDrawableRight, labelEmail,
          messageView, passwordCriterias, tvCredentialsMessage);
    }
    // id holds the lookup that failed, so the message names exactly one view even when several are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
