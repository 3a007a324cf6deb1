/*
 * Binds a password-change screen rooted in a ScrollView, exposing a save button, three
 * CredentialEditText inputs and a forgot-password text view. bind checks eight ids in sequence
 * before building anything. A layout missing even one of them, such as tv_password_help, fails the
 * whole bind rather than yielding a partly filled object. getRoot returns the ScrollView that bind
 * cast.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.CredentialEditText;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btSavePassword;

  @NonNull
  public final CredentialEditText etConfirmNewPassword;

  @NonNull
  public final CredentialEditText etFormerPassword;

  @NonNull
  public final CredentialEditText etNewPassword;

  @NonNull
  public final AppCompatTextView tvForgotPassword;

  private FragmentChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull Button btSavePassword, @NonNull CredentialEditText etConfirmNewPassword,
      @NonNull CredentialEditText etFormerPassword, @NonNull CredentialEditText etNewPassword,
      @NonNull AppCompatTextView tvPasswordRule, @NonNull AppCompatTextView tvPasswordHelp,
      @NonNull AppCompatTextView tvForgotPassword, @NonNull AppCompatTextView tvPasswordExtra) {
    this.rootView = rootView;
    this.btSavePassword = btSavePassword;
    this.etConfirmNewPassword = etConfirmNewPassword;
    this.etFormerPassword = etFormerPassword;
    this.etNewPassword = etNewPassword;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Each lookup is typed by its variable. findViewById's generic result is cast on assignment, so
   * a view with id et_new_password that is not a CredentialEditText throws ClassCastException,
   * which the null checks never see.
   */
  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bt_save_password;
      Button btSavePassword = rootView.findViewById(id);
      if (btSavePassword == null) {
        break missingId;
      }

      id = R.id.et_confirm_new_password;
      CredentialEditText etConfirmNewPassword = rootView.findViewById(id);
      if (etConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.et_former_password;
      CredentialEditText etFormerPassword = rootView.findViewById(id);
      if (etFormerPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      CredentialEditText etNewPassword = rootView.findViewById(id);
      if (etNewPassword == null) {
        break missingId;
      }

      // tv_password_rule is required just like the inputs, so dropping it from the layout makes
      // bind throw with its name.
      id = R.id.tv_password_rule;
      AppCompatTextView tvPasswordRule = rootView.findViewById(id);
      if (tvPasswordRule == null) {
        break missingId;
      }

      id = R.id.tv_password_help;
      AppCompatTextView tvPasswordHelp = rootView.findViewById(id);
      if (tvPasswordHelp == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      AppCompatTextView tvForgotPassword = rootView.findViewById(id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_password_extra;
      AppCompatTextView tvPasswordExtra = rootView.findViewById(id);
      if (tvPasswordExtra == null) {
        break missingId;
      }

      return new FragmentChangePasswordBinding((ScrollView) rootView, btSavePassword,
          etConfirmNewPassword, etFormerPassword, etNewPassword, tvPasswordRule, tvPasswordHelp,
          tvForgotPassword, tvPasswordExtra);
    }
    // For a missing et_confirm_new_password, the block breaks at the second check with id still
    // equal to R.id.et_confirm_new_password, and that entry name is what the exception reports,
    // even if later ids are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
