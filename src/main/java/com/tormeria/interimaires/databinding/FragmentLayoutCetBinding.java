/*
 * Wraps the CET layout, a view tree rooted at a LinearLayout, with fields for its continue button
 * and five text views. bind takes a tree that was inflated elsewhere. It looks up seven children
 * by id in order and throws a NullPointerException naming the first absent one. tv_cet_note is one
 * of the required views, but it is passed to the constructor and not kept, so callers read only
 * the public final fields listed here.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentLayoutCetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final AppCompatTextView tvCetBulletElement1;

  @NonNull
  public final AppCompatTextView tvCetBulletElement2;

  @NonNull
  public final AppCompatTextView tvCetBulletElement3;

  @NonNull
  public final AppCompatTextView tvCetDesc;

  @NonNull
  public final AppCompatTextView tvCetRemuneration;

  /**
   * The non-null annotations hold because bind reaches this call only after every lookup has
   * returned a view.
   */
  private FragmentLayoutCetBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull AppCompatTextView tvCetBulletElement1,
      @NonNull AppCompatTextView tvCetBulletElement2,
      @NonNull AppCompatTextView tvCetBulletElement3, @NonNull AppCompatTextView tvCetDesc,
      @NonNull AppCompatTextView tvCetRemuneration, @NonNull AppCompatTextView tvCetNote) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.tvCetBulletElement1 = tvCetBulletElement1;
    this.tvCetBulletElement2 = tvCetBulletElement2;
    this.tvCetBulletElement3 = tvCetBulletElement3;
    this.tvCetDesc = tvCetDesc;
    this.tvCetRemuneration = tvCetRemuneration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutCetBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup fails, the break leaves this block with id set to that lookup's id and skips
    // the lookups after it.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tv_cet_bullet_element1;
      AppCompatTextView tvCetBulletElement1 = rootView.findViewById(id);
      if (tvCetBulletElement1 == null) {
        break missingId;
      }

      id = R.id.tv_cet_bullet_element2;
      AppCompatTextView tvCetBulletElement2 = rootView.findViewById(id);
      if (tvCetBulletElement2 == null) {
        break missingId;
      }

      id = R.id.tv_cet_bullet_element3;
      AppCompatTextView tvCetBulletElement3 = rootView.findViewById(id);
      if (tvCetBulletElement3 == null) {
        break missingId;
      }

      id = R.id.tv_cet_desc;
      AppCompatTextView tvCetDesc = rootView.findViewById(id);
      if (tvCetDesc == null) {
        break missingId;
      }

      id = R.id.tv_cet_remuneration;
      AppCompatTextView tvCetRemuneration = rootView.findViewById(id);
      if (tvCetRemuneration == null) {
        break missingId;
      }

      id = R.id.tv_cet_note;
      AppCompatTextView tvCetNote = rootView.findViewById(id);
      if (tvCetNote == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout. Any other root type throws
      // ClassCastException even when every child was found.
      return new FragmentLayoutCetBinding((LinearLayout) rootView, btnContinue, tvCetBulletElement1,
          tvCetBulletElement2, tvCetBulletElement3, tvCetDesc, tvCetRemuneration, tvCetNote);
    }
    // Example: if only tv_cet_remuneration is absent, five checks pass and the sixth breaks out
    // with id equal to R.id.tv_cet_remuneration. The thrown message is the fixed prefix followed
    // by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
