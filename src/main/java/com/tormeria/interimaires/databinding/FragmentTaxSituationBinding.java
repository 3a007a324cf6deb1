/*
 * Binds a LinearLayout-rooted tax-situation screen and exposes the two text views that show the
 * tax address and the resident status. Only bind exists, so callers supply an inflated tree. bind
 * checks seven views, two ImageViews and five AppCompatTextViews, in a fixed order and throws on
 * the first missing one.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentTaxSituationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvTaxAddressField;

  @NonNull
  public final AppCompatTextView tvTaxResidentField;

  /**
   * Takes every view that bind resolved, including the two images and the title text views, so
   * each of them must exist in the layout before construction can happen.
   */
  private FragmentTaxSituationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idImageView, @NonNull ImageView mailImageView,
      @NonNull AppCompatTextView tvTaxAddressTitle,
      @NonNull AppCompatTextView tvTaxAddressField,
      @NonNull AppCompatTextView tvTaxResidentTitle,
      @NonNull AppCompatTextView tvTaxResidentField, @NonNull AppCompatTextView taxFamilyTitle) {
    this.rootView = rootView;
    this.tvTaxAddressField = tvTaxAddressField;
    this.tvTaxResidentField = tvTaxResidentField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaxSituationBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Images come first in the lookup order: with mail_image_view and tv_tax_address_field both
      // missing, the error names mail_image_view.
      id = R.id.id_image_view;
      ImageView idImageView = rootView.findViewById(id);
      if (idImageView == null) {
        break missingId;
      }

      id = R.id.mail_image_view;
      ImageView mailImageView = rootView.findViewById(id);
      if (mailImageView == null) {
        break missingId;
      }

      id = R.id.tv_tax_address_title;
      AppCompatTextView tvTaxAddressTitle = rootView.findViewById(id);
      if (tvTaxAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_tax_address_field;
      AppCompatTextView tvTaxAddressField = rootView.findViewById(id);
      if (tvTaxAddressField == null) {
        break missingId;
      }

      id = R.id.tv_tax_resident_title;
      AppCompatTextView tvTaxResidentTitle = rootView.findViewById(id);
      if (tvTaxResidentTitle == null) {
        break missingId;
      }

      id = R.id.tv_tax_resident_field;
      AppCompatTextView tvTaxResidentField = rootView.findViewById(id);
      if (tvTaxResidentField == null) {
        break missingId;
      }

      // tax_family_title is checked last, so a layout missing only this view still fails to bind
      // even after the six earlier lookups succeed.
      id = R.id.tax_family_title;
      AppCompatTextView taxFamilyTitle = rootView.findViewById(id);
      if (taxFamilyTitle == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type fails this cast.
      return new FragmentTaxSituationBinding((LinearLayout) rootView, idImageView, mailImageView,
          tvTaxAddressTitle, tvTaxAddressField, tvTaxResidentTitle, tvTaxResidentField,
          taxFamilyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
