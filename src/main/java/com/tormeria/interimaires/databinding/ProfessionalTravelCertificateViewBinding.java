/*
 * Exposes the parts of the professional_travel_certificate_view layout under a LinearLayout root:
 * an ImageView, a TextView, a plain View and a nested LinearLayout. inflate builds the tree and
 * delegates to bind. bind resolves the four children by ID in a fixed order and throws on the
 * first one missing, so a returned binding always has all four non-null.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ProfessionalTravelCertificateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btExpandTravelCertificateCard;

  @NonNull
  public final TextView btGoToCertificationForm;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View dvTravelCertificateCard;

  @NonNull
  public final LinearLayout travelCertificateDetail;

  private ProfessionalTravelCertificateViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btExpandTravelCertificateCard, @NonNull TextView btGoToCertificationForm,
      @NonNull View dvTravelCertificateCard, @NonNull LinearLayout travelCertificateDetail) {
    this.rootView = rootView;
    this.btExpandTravelCertificateCard = btExpandTravelCertificateCard;
    this.btGoToCertificationForm = btGoToCertificationForm;
    this.dvTravelCertificateCard = dvTravelCertificateCard;
    this.travelCertificateDetail = travelCertificateDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfessionalTravelCertificateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens below, and only when requested,
    // so the root is never added twice.
    View root = inflater.inflate(R.layout.professional_travel_certificate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfessionalTravelCertificateViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Layout IDs here use snake_case while the fields use camelCase. The mapping lives in each
      // findViewById call, so renaming an ID in the layout means changing both the lookup and the
      // id reported on failure.
      ImageView btExpandTravelCertificateCard = rootView.findViewById(R.id.bt_expand_travel_certificate_card);
      if (btExpandTravelCertificateCard == null) {
        id = R.id.bt_expand_travel_certificate_card;
        break missingId;
      }

      TextView btGoToCertificationForm = rootView.findViewById(R.id.bt_go_to_certification_form);
      if (btGoToCertificationForm == null) {
        id = R.id.bt_go_to_certification_form;
        break missingId;
      }

      View dvTravelCertificateCard = rootView.findViewById(R.id.dv_travel_certificate_card);
      if (dvTravelCertificateCard == null) {
        id = R.id.dv_travel_certificate_card;
        break missingId;
      }

      // This child keeps a camelCase ID, unlike the three before it.
      LinearLayout travelCertificateDetail = rootView.findViewById(R.id.travelCertificateDetail);
      if (travelCertificateDetail == null) {
        id = R.id.travelCertificateDetail;
        break missingId;
      }

      // All four children were found. The root cast throws ClassCastException if the layout's top
      // element is not a LinearLayout.
      return new ProfessionalTravelCertificateViewBinding((LinearLayout) rootView,
          btExpandTravelCertificateCard, btGoToCertificationForm, dvTravelCertificateCard,
          travelCertificateDetail);
    }
    // Turns the first missing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
