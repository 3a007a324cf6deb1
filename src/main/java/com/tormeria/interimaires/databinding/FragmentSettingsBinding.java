/*
 * Maps the settings screen's ScrollView tree to typed fields for five clickable entries: four
 * ConstraintLayout rows and a CardView. Only bind is offered, so the tree must already be
 * inflated. bind checks fourteen views in order, the five entries first, then seven icons and two
 * labels, and builds an instance only if every one of them is present. If one is missing, the
 * failure path reports the first missing view and throws.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout btCookiesPolicy;

  @NonNull
  public final ConstraintLayout btDeleteAccount;

  @NonNull
  public final CardView btDisconnect;

  @NonNull
  public final ConstraintLayout btEditPassword;

  @NonNull
  public final ConstraintLayout btManageCookies;

  /**
   * The constructor takes all fourteen views that bind resolved. The icon and label views are
   * among its parameters, so bind must find them as well.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout btCookiesPolicy, @NonNull ConstraintLayout btDeleteAccount,
      @NonNull CardView btDisconnect, @NonNull ConstraintLayout btEditPassword,
      @NonNull ConstraintLayout btManageCookies, @NonNull AppCompatImageView icon1,
      @NonNull AppCompatImageView icon2, @NonNull AppCompatImageView icon3,
      @NonNull AppCompatImageView icon4, @NonNull AppCompatImageView icon5,
      @NonNull AppCompatImageView icon6, @NonNull AppCompatImageView icon7,
      @NonNull TextView label1, @NonNull TextView label2) {
    this.rootView = rootView;
    this.btCookiesPolicy = btCookiesPolicy;
    this.btDeleteAccount = btDeleteAccount;
    this.btDisconnect = btDisconnect;
    this.btEditPassword = btEditPassword;
    this.btManageCookies = btManageCookies;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bt_cookies_policy;
      ConstraintLayout btCookiesPolicy = rootView.findViewById(id);
      if (btCookiesPolicy == null) {
        break missingId;
      }

      id = R.id.bt_delete_account;
      ConstraintLayout btDeleteAccount = rootView.findViewById(id);
      if (btDeleteAccount == null) {
        break missingId;
      }

      // bt_disconnect is resolved as a CardView, unlike the other entries. If its element type
      // changes in the layout, this type and the field must change with it, or assigning the
      // result of findViewById fails at runtime with a ClassCastException.
      id = R.id.bt_disconnect;
      CardView btDisconnect = rootView.findViewById(id);
      if (btDisconnect == null) {
        break missingId;
      }

      id = R.id.bt_edit_password;
      ConstraintLayout btEditPassword = rootView.findViewById(id);
      if (btEditPassword == null) {
        break missingId;
      }

      id = R.id.bt_manage_cookies;
      ConstraintLayout btManageCookies = rootView.findViewById(id);
      if (btManageCookies == null) {
        break missingId;
      }

      // icon1 through icon7, label1 and label2 are checked after the entries, so a layout missing
      // both an icon and a label reports the icon.
      id = R.id.icon1;
      AppCompatImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      AppCompatImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      AppCompatImageView icon3 = rootView.findViewById(id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      AppCompatImageView icon4 = rootView.findViewById(id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      AppCompatImageView icon5 = rootView.findViewById(id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon6;
      AppCompatImageView icon6 = rootView.findViewById(id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.icon7;
      AppCompatImageView icon7 = rootView.findViewById(id);
      if (icon7 == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. Once all fourteen lookups pass, the instance is
      // returned and the error path below is not reached.
      return new FragmentSettingsBinding((ScrollView) rootView, btCookiesPolicy, btDeleteAccount,
          btDisconnect, btEditPassword, btManageCookies, icon1, icon2, icon3, icon4, icon5, icon6,
          icon7, label1, label2);
    }
    // For example, with label2 missing, id is R.id.label2 here and the message ends with the
    // resource name for label2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
