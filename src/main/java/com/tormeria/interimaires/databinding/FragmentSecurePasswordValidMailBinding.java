/*
 * Holds typed references to the fragment_secure_password_valid_mail layout: two text views and two
 * buttons inside a ScrollView root. The views are resolved by bind, either directly on a caller's
 * tree or through inflate, which inflates the layout first. Once the holder is built, its
 * references never change.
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

public final class FragmentSecurePasswordValidMailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView activateYourAccountDesc;

  @NonNull
  public final Button btConsultMail;

  @NonNull
  public final Button doLater;

  @NonNull
  public final AppCompatTextView msgMailModify;

  private FragmentSecurePasswordValidMailBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView activateYourAccountDesc, @NonNull Button btConsultMail,
      @NonNull Button doLater, @NonNull AppCompatTextView msgMailModify) {
    this.rootView = rootView;
    this.activateYourAccountDesc = activateYourAccountDesc;
    this.btConsultMail = btConsultMail;
    this.doLater = doLater;
    this.msgMailModify = msgMailModify;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurePasswordValidMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters. Passing true here would make the
    // inflater return parent instead of the layout root.
    View root = inflater.inflate(R.layout.fragment_secure_password_valid_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurePasswordValidMailBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // If activate_your_account_desc is found but bt_consult_mail is not, control leaves the block
    // with id set to bt_consult_mail, so the last two lookups never run.
    missingId: {
      id = R.id.activate_your_account_desc;
      AppCompatTextView activateYourAccountDesc = rootView.findViewById(id);
      if (activateYourAccountDesc == null) {
        break missingId;
      }

      id = R.id.bt_consult_mail;
      Button btConsultMail = rootView.findViewById(id);
      if (btConsultMail == null) {
        break missingId;
      }

      id = R.id.do_later;
      Button doLater = rootView.findViewById(id);
      if (doLater == null) {
        break missingId;
      }

      id = R.id.msg_mail_modify;
      AppCompatTextView msgMailModify = rootView.findViewById(id);
      if (msgMailModify == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. rootView must be a ScrollView for this cast
      // to pass.
      return new FragmentSecurePasswordValidMailBinding((ScrollView) rootView,
          activateYourAccountDesc, btConsultMail, doLater, msgMailModify);
    }
    // getResourceName turns the numeric ID back into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
