/*
 * Binds a LinearLayout-rooted screen to a confirm Button and six AppCompatTextView children: a
 * description, four bullet lines and a keep-account text. bind checks the seven ids in declared
 * order, and the private constructor stores each one, so every public field is non-null. getRoot
 * returns the LinearLayout.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

/**
 * This class offers only bind and no inflate, so the caller must inflate the layout elsewhere and
 * pass in its root view.
 */
public final class FragmentDeleteAccountCandidatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final AppCompatTextView tvDeleteAccountInterimaireBulletElement1;

  @NonNull
  public final AppCompatTextView tvDeleteAccountInterimaireBulletElement2;

  @NonNull
  public final AppCompatTextView tvDeleteAccountInterimaireBulletElement6;

  @NonNull
  public final AppCompatTextView tvDeleteAccountInterimaireBulletElement7;

  @NonNull
  public final AppCompatTextView tvDeleteAccountInterimaireDesc;

  @NonNull
  public final AppCompatTextView tvKeepMyAccount;

  /**
   * The six parameters after the button are all AppCompatTextView, so only the argument order in
   * bind decides which text lands in which field. Swapping two still compiles.
   */
  private FragmentDeleteAccountCandidatBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm,
      @NonNull AppCompatTextView tvDeleteAccountInterimaireBulletElement1,
      @NonNull AppCompatTextView tvDeleteAccountInterimaireBulletElement2,
      @NonNull AppCompatTextView tvDeleteAccountInterimaireBulletElement6,
      @NonNull AppCompatTextView tvDeleteAccountInterimaireBulletElement7,
      @NonNull AppCompatTextView tvDeleteAccountInterimaireDesc,
      @NonNull AppCompatTextView tvKeepMyAccount) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvDeleteAccountInterimaireBulletElement1 = tvDeleteAccountInterimaireBulletElement1;
    this.tvDeleteAccountInterimaireBulletElement2 = tvDeleteAccountInterimaireBulletElement2;
    this.tvDeleteAccountInterimaireBulletElement6 = tvDeleteAccountInterimaireBulletElement6;
    this.tvDeleteAccountInterimaireBulletElement7 = tvDeleteAccountInterimaireBulletElement7;
    this.tvDeleteAccountInterimaireDesc = tvDeleteAccountInterimaireDesc;
    this.tvKeepMyAccount = tvKeepMyAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * These ids are camel-case and match the field names exactly, for example R.id.tvKeepMyAccount.
   * Renaming an id in the layout means changing both the lookup and the field here.
   */
  @NonNull
  public static FragmentDeleteAccountCandidatBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The confirm button is checked first, so a layout without it fails before any text view is
      // searched.
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountInterimaireBulletElement1;
      AppCompatTextView tvDeleteAccountInterimaireBulletElement1 = rootView.findViewById(id);
      if (tvDeleteAccountInterimaireBulletElement1 == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountInterimaireBulletElement2;
      AppCompatTextView tvDeleteAccountInterimaireBulletElement2 = rootView.findViewById(id);
      if (tvDeleteAccountInterimaireBulletElement2 == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountInterimaireBulletElement6;
      AppCompatTextView tvDeleteAccountInterimaireBulletElement6 = rootView.findViewById(id);
      if (tvDeleteAccountInterimaireBulletElement6 == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountInterimaireBulletElement7;
      AppCompatTextView tvDeleteAccountInterimaireBulletElement7 = rootView.findViewById(id);
      if (tvDeleteAccountInterimaireBulletElement7 == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountInterimaireDesc;
      AppCompatTextView tvDeleteAccountInterimaireDesc = rootView.findViewById(id);
      if (tvDeleteAccountInterimaireDesc == null) {
        break missingId;
      }

      id = R.id.tvKeepMyAccount;
      AppCompatTextView tvKeepMyAccount = rootView.findViewById(id);
      if (tvKeepMyAccount == null) {
        break missingId;
      }

      // The cast to LinearLayout succeeds only when rootView is a LinearLayout. Passing a parent
      // of the layout root finds the children but throws ClassCastException here unless that
      // parent is also a LinearLayout.
      return new FragmentDeleteAccountCandidatBinding((LinearLayout) rootView, btnConfirm,
          tvDeleteAccountInterimaireBulletElement1, tvDeleteAccountInterimaireBulletElement2,
          tvDeleteAccountInterimaireBulletElement6, tvDeleteAccountInterimaireBulletElement7,
          tvDeleteAccountInterimaireDesc, tvKeepMyAccount);
    }
    // Example: if both the description and tvKeepMyAccount are absent, id last held
    // R.id.tvDeleteAccountInterimaireDesc when the block broke, so only that name is reported.
    // Adding it and binding again would then report tvKeepMyAccount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
