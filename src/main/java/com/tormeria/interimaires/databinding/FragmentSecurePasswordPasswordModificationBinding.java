/*
 * Binds the fragment_secure_password_password_modification layout: a ScrollView holding a save
 * button, three ManpowerCredentialEditText fields for the former, new and confirmed password, and
 * a forgot-password text view. inflate inflates the layout and passes the root to bind. bind
 * checks eight views in turn, then either returns a holder of final references or throws, naming
 * the first missing ID. The types in bind must match the layout's actual view classes, or a
 * ClassCastException is raised at binding time.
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
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.view.ManpowerCredentialEditText;

public final class FragmentSecurePasswordPasswordModificationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btSavePassword;

  @NonNull
  public final ManpowerCredentialEditText etConfirmNewPassword;

  @NonNull
  public final ManpowerCredentialEditText etFormerPassword;

  @NonNull
  public final ManpowerCredentialEditText etNewPassword;

  @NonNull
  public final AppCompatTextView tvForgotPassword;

  private FragmentSecurePasswordPasswordModificationBinding(@NonNull ScrollView rootView,
      @NonNull Button btSavePassword, @NonNull ManpowerCredentialEditText etConfirmNewPassword,
      @NonNull ManpowerCredentialEditText etFormerPassword,
      @NonNull ManpowerCredentialEditText etNewPassword,
      @NonNull AppCompatTextView titlePasswordModification,
      @NonNull AppCompatTextView tvForgotPassword,
      @NonNull AppCompatTextView confirmPasswordTitle,
      @NonNull AppCompatTextView formerPassword) {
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

  @NonNull
  public static FragmentSecurePasswordPasswordModificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent set to false still lets the inflater generate layout
    // parameters for the ScrollView root from parent. Attaching, when asked for, is done
    // separately, so the returned binding wraps the inflated root in either case.
    View root = inflater.inflate(R.layout.fragment_secure_password_password_modification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurePasswordPasswordModificationBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run from the button, through the field views, to the title text views. This order
      // decides which ID appears in the error when several views are absent.
      id = R.id.bt_save_password;
      Button btSavePassword = rootView.findViewById(id);
      if (btSavePassword == null) {
        break missingId;
      }

      id = R.id.et_confirm_new_password;
      ManpowerCredentialEditText etConfirmNewPassword = rootView.findViewById(id);
      if (etConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.et_former_password;
      ManpowerCredentialEditText etFormerPassword = rootView.findViewById(id);
      if (etFormerPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      ManpowerCredentialEditText etNewPassword = rootView.findViewById(id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.title_password_modification;
      AppCompatTextView titlePasswordModification = rootView.findViewById(id);
      if (titlePasswordModification == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      AppCompatTextView tvForgotPassword = rootView.findViewById(id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      // All eight lookups are required, so removing any of these views from the layout, title
      // views included, makes bind throw.
      id = R.id.confirm_password_title;
      AppCompatTextView confirmPasswordTitle = rootView.findViewById(id);
      if (confirmPasswordTitle == null) {
        break missingId;
      }

      id = R.id.former_password;
      AppCompatTextView formerPassword = rootView.findViewById(id);
      if (formerPassword == null) {
        break missingId;
      }

      // rootView must itself be a ScrollView; any other root type fails this cast rather than the
      // null checks above.
      return new FragmentSecurePasswordPasswordModificationBinding((ScrollView) rootView,
          btSavePassword, etConfirmNewPassword, etFormerPassword, etNewPassword,
          titlePasswordModification, tvForgotPassword, confirmPasswordTitle, formerPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
