/*
 * Wraps the manpower_credential_edit_text layout, a ConstraintLayout containing an EditText for a
 * credential, start and end icons, a baseline view, a title, a hint, a message area with its text,
 * and a PasswordCriteriaView. inflate builds the tree and bind resolves all nine children in
 * declaration order. Each child is kept as a public field, and any missing one aborts with a
 * NullPointerException naming its id.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.register.ui.view.PasswordCriteriaView;

public final class ManpowerCredentialEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain EditText, so any EditText subclass with this id passes the lookup.
   */
  @NonNull
  public final EditText etCredential;

  /**
   * Despite the iv prefix, this is declared as a plain View, so the layout may use any view class
   * for it.
   */
  @NonNull
  public final View ivBaseline;

  @NonNull
  public final AppCompatImageView ivDrawableEnd;

  @NonNull
  public final AppCompatImageView ivDrawableStart;

  /**
   * Typed as ConstraintLayout, so the view with id messageView must be one, or its lookup cast
   * fails.
   */
  @NonNull
  public final ConstraintLayout messageView;

  /**
   * The app's own view class for password criteria. The layout must use this class or a subclass
   * at passwordCriterias.
   */
  @NonNull
  public final PasswordCriteriaView passwordCriterias;

  @NonNull
  public final AppCompatTextView tvCredentialsMessage;

  @NonNull
  public final AppCompatTextView tvFieldTitle;

  @NonNull
  public final AppCompatTextView tvHint;

  private ManpowerCredentialEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etCredential, @NonNull View ivBaseline,
      @NonNull AppCompatImageView ivDrawableEnd, @NonNull AppCompatImageView ivDrawableStart,
      @NonNull ConstraintLayout messageView, @NonNull PasswordCriteriaView passwordCriterias,
      @NonNull AppCompatTextView tvCredentialsMessage, @NonNull AppCompatTextView tvFieldTitle,
      @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.etCredential = etCredential;
    this.ivBaseline = ivBaseline;
    this.ivDrawableEnd = ivDrawableEnd;
    this.ivDrawableStart = ivDrawableStart;
    this.messageView = messageView;
    this.passwordCriterias = passwordCriterias;
    this.tvCredentialsMessage = tvCredentialsMessage;
    this.tvFieldTitle = tvFieldTitle;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManpowerCredentialEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root; attaching is handled by the explicit branch
    // below.
    View root = inflater.inflate(R.layout.manpower_credential_edit_text, parent, false);
    // With attachToParent true and no parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManpowerCredentialEditTextBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Nine lookups must all succeed. For example, if messageView and tvHint are both missing,
    // messageView is reported, since it is checked fifth and tvHint last.
    missingId: {
      id = R.id.etCredential;
      EditText etCredential = rootView.findViewById(id);
      if (etCredential == null) {
        break missingId;
      }

      id = R.id.ivBaseline;
      View ivBaseline = rootView.findViewById(id);
      if (ivBaseline == null) {
        break missingId;
      }

      id = R.id.ivDrawableEnd;
      AppCompatImageView ivDrawableEnd = rootView.findViewById(id);
      if (ivDrawableEnd == null) {
        break missingId;
      }

      id = R.id.ivDrawableStart;
      AppCompatImageView ivDrawableStart = rootView.findViewById(id);
      if (ivDrawableStart == null) {
        break missingId;
      }

      id = R.id.messageView;
      ConstraintLayout messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      // Checked after messageView and before the text views, so a missing criteria view is
      // reported before any absent title, hint or message text.
      id = R.id.passwordCriterias;
      PasswordCriteriaView passwordCriterias = rootView.findViewById(id);
      if (passwordCriterias == null) {
        break missingId;
      }

      id = R.id.tvCredentialsMessage;
      AppCompatTextView tvCredentialsMessage = rootView.findViewById(id);
      if (tvCredentialsMessage == null) {
        break missingId;
      }

      id = R.id.tvFieldTitle;
      AppCompatTextView tvFieldTitle = rootView.findViewById(id);
      if (tvFieldTitle == null) {
        break missingId;
      }

      id = R.id.tvHint;
      AppCompatTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once every child is found. Another root class
      // throws ClassCastException here.
      return new ManpowerCredentialEditTextBinding((ConstraintLayout) rootView, etCredential,
          ivBaseline, ivDrawableEnd, ivDrawableStart, messageView, passwordCriterias,
          tvCredentialsMessage, tvFieldTitle, tvHint);
    }
    // getResourceName resolves id to a full package:type/entry string for the message, for example
    // entry tvFieldTitle when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
