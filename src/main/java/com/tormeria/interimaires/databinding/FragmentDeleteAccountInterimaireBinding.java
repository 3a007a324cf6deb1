/*
 * Binds a delete-account layout to typed view references: the static bind looks up ten views by id
 * under the given root and, only when every lookup returns a view, passes them to the private
 * constructor. Callers then read the public final fields, such as the confirm button, the five
 * bullet text views and tvKeepMyAccount, and use getRoot for the top LinearLayout. Fields never
 * change after construction, and a missing view stops bind with a NullPointerException naming that
 * id.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentDeleteAccountInterimaireBinding implements ViewBinding {
  /**
   * The same view passed to bind, kept as a LinearLayout so getRoot can return it with no cast at
   * the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final AppCompatTextView tvDeleteAccountInterimaireBulletElement1;

  @NonNull
  public final AppCompatTextView tvDeleteAccountInterimaireBulletElement2;

  @NonNull
  public final AppCompatTextView tvDeleteAccountInterimaireBulletElement3;

  @NonNull
  public final AppCompatTextView tvDeleteAccountInterimaireBulletElement4;

  @NonNull
  public final AppCompatTextView tvDeleteAccountInterimaireBulletElement5;

  @NonNull
  public final AppCompatTextView tvDeleteAccountInterimaireDesc;

  @NonNull
  public final AppCompatTextView tvHelp;

  @NonNull
  public final AppCompatTextView tvKeepMyAccount;

  private FragmentDeleteAccountInterimaireBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull ImageView ivExtra,
      @NonNull AppCompatTextView tvDeleteAccountInterimaireBulletElement1,
      @NonNull AppCompatTextView tvDeleteAccountInterimaireBulletElement2,
      @NonNull AppCompatTextView tvDeleteAccountInterimaireBulletElement3,
      @NonNull AppCompatTextView tvDeleteAccountInterimaireBulletElement4,
      @NonNull AppCompatTextView tvDeleteAccountInterimaireBulletElement5,
      @NonNull AppCompatTextView tvDeleteAccountInterimaireDesc, @NonNull AppCompatTextView tvHelp,
      @NonNull AppCompatTextView tvKeepMyAccount) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvDeleteAccountInterimaireBulletElement1 = tvDeleteAccountInterimaireBulletElement1;
    this.tvDeleteAccountInterimaireBulletElement2 = tvDeleteAccountInterimaireBulletElement2;
    this.tvDeleteAccountInterimaireBulletElement3 = tvDeleteAccountInterimaireBulletElement3;
    this.tvDeleteAccountInterimaireBulletElement4 = tvDeleteAccountInterimaireBulletElement4;
    this.tvDeleteAccountInterimaireBulletElement5 = tvDeleteAccountInterimaireBulletElement5;
    this.tvDeleteAccountInterimaireDesc = tvDeleteAccountInterimaireDesc;
    this.tvHelp = tvHelp;
    this.tvKeepMyAccount = tvKeepMyAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of the inflated layout, itself a LinearLayout; findViewById searches that
   * view and its descendants, so each id must exist somewhere in that tree.
   */
  @NonNull
  public static FragmentDeleteAccountInterimaireBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // failed lookup for the error path.
    int id;
    missingId: {
      // Lookups stop at the first miss, so only one id is reported: with tvHelp and
      // tvKeepMyAccount both absent, eight checks pass, id stays R.id.tvHelp, and the message
      // names tvHelp alone.
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivExtra;
      ImageView ivExtra = rootView.findViewById(id);
      if (ivExtra == null) {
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

      id = R.id.tvDeleteAccountInterimaireBulletElement3;
      AppCompatTextView tvDeleteAccountInterimaireBulletElement3 = rootView.findViewById(id);
      if (tvDeleteAccountInterimaireBulletElement3 == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountInterimaireBulletElement4;
      AppCompatTextView tvDeleteAccountInterimaireBulletElement4 = rootView.findViewById(id);
      if (tvDeleteAccountInterimaireBulletElement4 == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountInterimaireBulletElement5;
      AppCompatTextView tvDeleteAccountInterimaireBulletElement5 = rootView.findViewById(id);
      if (tvDeleteAccountInterimaireBulletElement5 == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountInterimaireDesc;
      AppCompatTextView tvDeleteAccountInterimaireDesc = rootView.findViewById(id);
      if (tvDeleteAccountInterimaireDesc == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      AppCompatTextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvKeepMyAccount;
      AppCompatTextView tvKeepMyAccount = rootView.findViewById(id);
      if (tvKeepMyAccount == null) {
        break missingId;
      }

      // Runs only after all ten lookups pass; a root of another view type fails here with
      // ClassCastException, not with the missing-id error.
      return new FragmentDeleteAccountInterimaireBinding((LinearLayout) rootView, btnConfirm, ivExtra,
          tvDeleteAccountInterimaireBulletElement1, tvDeleteAccountInterimaireBulletElement2,
          tvDeleteAccountInterimaireBulletElement3, tvDeleteAccountInterimaireBulletElement4,
          tvDeleteAccountInterimaireBulletElement5, tvDeleteAccountInterimaireDesc, tvHelp,
          tvKeepMyAccount);
    }
    // Turns the numeric id into a readable name such as "com.tormeria.interimaires:id/tvHelp", so
    // the error shows which view is absent rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no throws clause, and bind never returns null: it either yields a
    // complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
