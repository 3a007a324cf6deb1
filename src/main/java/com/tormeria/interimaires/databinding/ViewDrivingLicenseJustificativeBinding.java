/*
 * Binds the driving-licence justificative layout: a LinearLayout root with two
 * JustificationStatusView entries, a LinearLayout container and a RecyclerView. The static inflate
 * builds view_driving_license_justificative and hands it to bind. bind looks up the four children
 * in a fixed order and throws a NullPointerException with the resource name of the first absent
 * one. When all four are present, it returns an instance whose public final fields and getRoot
 * expose them.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.justificatives.view.JustificationStatusView;

public final class ViewDrivingLicenseJustificativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JustificationStatusView addNewCarRegistrationPapers;

  @NonNull
  public final JustificationStatusView addNewDocument;

  @NonNull
  public final LinearLayout carRegistrationContainer;

  @NonNull
  public final RecyclerView recyclerViewDrivingLicense;

  private ViewDrivingLicenseJustificativeBinding(@NonNull LinearLayout rootView,
      @NonNull JustificationStatusView addNewCarRegistrationPapers,
      @NonNull JustificationStatusView addNewDocument,
      @NonNull LinearLayout carRegistrationContainer,
      @NonNull RecyclerView recyclerViewDrivingLicense) {
    this.rootView = rootView;
    this.addNewCarRegistrationPapers = addNewCarRegistrationPapers;
    this.addNewDocument = addNewDocument;
    this.carRegistrationContainer = carRegistrationContainer;
    this.recyclerViewDrivingLicense = recyclerViewDrivingLicense;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrivingLicenseJustificativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, using the parent's layout parameters. It is attached only
    // when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.view_driving_license_justificative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrivingLicenseJustificativeBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the exception below.
    int id;
    missingId: {
      // Lookup order decides the error text: if both add_new_car_registration_papers and
      // recycler_view_driving_license are absent, only add_new_car_registration_papers appears in
      // the exception message.
      JustificationStatusView addNewCarRegistrationPapers = rootView.findViewById(R.id.add_new_car_registration_papers);
      if (addNewCarRegistrationPapers == null) {
        id = R.id.add_new_car_registration_papers;
        break missingId;
      }

      JustificationStatusView addNewDocument = rootView.findViewById(R.id.add_new_document);
      if (addNewDocument == null) {
        id = R.id.add_new_document;
        break missingId;
      }

      LinearLayout carRegistrationContainer = rootView.findViewById(R.id.car_registration_container);
      if (carRegistrationContainer == null) {
        id = R.id.car_registration_container;
        break missingId;
      }

      RecyclerView recyclerViewDrivingLicense = rootView.findViewById(R.id.recycler_view_driving_license);
      if (recyclerViewDrivingLicense == null) {
        id = R.id.recycler_view_driving_license;
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new ViewDrivingLicenseJustificativeBinding((LinearLayout) rootView,
          addNewCarRegistrationPapers, addNewDocument, carRegistrationContainer,
          recyclerViewDrivingLicense);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the error names
    // the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
