/*
 * Binds the views of an inflated layout whose root is a ScrollView. bind looks up one button and
 * four text views by ID under the given root and stops at the first one that is absent. When all
 * are found, it hands them to the private constructor, whose public final fields then give callers
 * direct access without further lookups.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentEsafeRedirectBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btRedirectEsafe;

  @NonNull
  public final AppCompatTextView tvEsafeRedirectDesc;

  @NonNull
  public final AppCompatTextView tvEsafeRedirectDesc2;

  @NonNull
  public final AppCompatTextView tvEsafeRedirectDesc3;

  private FragmentEsafeRedirectBinding(@NonNull ScrollView rootView, @NonNull Button btRedirectEsafe,
      @NonNull AppCompatTextView tvEsafeRedirectDesc1,
      @NonNull AppCompatTextView tvEsafeRedirectDesc, @NonNull AppCompatTextView tvEsafeRedirectDesc2,
      @NonNull AppCompatTextView tvEsafeRedirectDesc3) {
    this.rootView = rootView;
    this.btRedirectEsafe = btRedirectEsafe;
    this.tvEsafeRedirectDesc = tvEsafeRedirectDesc;
    this.tvEsafeRedirectDesc2 = tvEsafeRedirectDesc2;
    this.tvEsafeRedirectDesc3 = tvEsafeRedirectDesc3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEsafeRedirectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump straight to the error path while id still
    // holds the ID just searched, so the exception names the first missing view in lookup order.
    missingId: {
      id = R.id.bt_redirect_esafe;
      Button btRedirectEsafe = rootView.findViewById(id);
      if (btRedirectEsafe == null) {
        break missingId;
      }

      id = R.id.tv_esafe_redirect_desc;
      AppCompatTextView tvEsafeRedirectDesc1 = rootView.findViewById(id);
      if (tvEsafeRedirectDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_esafe_redirect_desc_;
      AppCompatTextView tvEsafeRedirectDesc = rootView.findViewById(id);
      if (tvEsafeRedirectDesc == null) {
        break missingId;
      }

      id = R.id.tv_esafe_redirect_desc_2;
      AppCompatTextView tvEsafeRedirectDesc2 = rootView.findViewById(id);
      if (tvEsafeRedirectDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_esafe_redirect_desc_3;
      AppCompatTextView tvEsafeRedirectDesc3 = rootView.findViewById(id);
      if (tvEsafeRedirectDesc3 == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a ScrollView; any other root type makes this
      // line throw ClassCastException instead of the missing-view error.
      return new FragmentEsafeRedirectBinding((ScrollView) rootView, btRedirectEsafe,
          tvEsafeRedirectDesc1, tvEsafeRedirectDesc, tvEsafeRedirectDesc2, tvEsafeRedirectDesc3);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full
    // package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
