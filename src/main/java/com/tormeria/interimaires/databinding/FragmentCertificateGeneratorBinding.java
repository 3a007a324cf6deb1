/*
 * Gives typed access to a form held in a NestedScrollView: one Button and ten ManpowerTextField
 * inputs. bind is the only way to build an instance. It resolves the eleven children by id one
 * after another and stops at the first one missing, and the private constructor just stores them,
 * so each public field stays non-null for the life of the object. Callers read the inputs and wire
 * the button through these fields, and reach the scrolling root through getRoot.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.ManpowerTextField;

/**
 * Holds references only: it copies no text and registers no listeners, so whatever the user types
 * lives in the views themselves and is read from them on demand.
 */
public final class FragmentCertificateGeneratorBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btGenerateCertificate;

  @NonNull
  public final ManpowerTextField tvCertificateAddress;

  @NonNull
  public final ManpowerTextField tvCertificateBirthPlace;

  @NonNull
  public final ManpowerTextField tvCertificateBirthdate;

  @NonNull
  public final ManpowerTextField tvCertificateCity;

  @NonNull
  public final ManpowerTextField tvCertificateFirstname;

  @NonNull
  public final ManpowerTextField tvCertificateLastname;

  @NonNull
  public final ManpowerTextField tvCertificateMeansTransport;

  @NonNull
  public final ManpowerTextField tvCertificatePostcode;

  @NonNull
  public final ManpowerTextField tvCertificateProfessionNature;

  @NonNull
  public final ManpowerTextField tvCertificateProfessionPlace;

  /**
   * Ten parameters share the type ManpowerTextField, so swapping two arguments in the call from
   * bind still compiles but wires the wrong view to a field. Adding a field means adding a
   * parameter here and a lookup in bind, in matching positions.
   */
  private FragmentCertificateGeneratorBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btGenerateCertificate, @NonNull ManpowerTextField tvCertificateAddress,
      @NonNull ManpowerTextField tvCertificateBirthPlace,
      @NonNull ManpowerTextField tvCertificateBirthdate,
      @NonNull ManpowerTextField tvCertificateCity,
      @NonNull ManpowerTextField tvCertificateFirstname,
      @NonNull ManpowerTextField tvCertificateLastname,
      @NonNull ManpowerTextField tvCertificateMeansTransport,
      @NonNull ManpowerTextField tvCertificatePostcode,
      @NonNull ManpowerTextField tvCertificateProfessionNature,
      @NonNull ManpowerTextField tvCertificateProfessionPlace) {
    this.rootView = rootView;
    this.btGenerateCertificate = btGenerateCertificate;
    this.tvCertificateAddress = tvCertificateAddress;
    this.tvCertificateBirthPlace = tvCertificateBirthPlace;
    this.tvCertificateBirthdate = tvCertificateBirthdate;
    this.tvCertificateCity = tvCertificateCity;
    this.tvCertificateFirstname = tvCertificateFirstname;
    this.tvCertificateLastname = tvCertificateLastname;
    this.tvCertificateMeansTransport = tvCertificateMeansTransport;
    this.tvCertificatePostcode = tvCertificatePostcode;
    this.tvCertificateProfessionNature = tvCertificateProfessionNature;
    this.tvCertificateProfessionPlace = tvCertificateProfessionPlace;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order the fields are declared and stop at the first null. If both the
   * birth-date and postcode fields are missing, only tv_certificate_birthdate is reported, because
   * the search never reaches the postcode.
   */
  @NonNull
  public static FragmentCertificateGeneratorBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bt_generate_certificate;
      Button btGenerateCertificate = rootView.findViewById(id);
      if (btGenerateCertificate == null) {
        break missingId;
      }

      id = R.id.tv_certificate_address;
      ManpowerTextField tvCertificateAddress = rootView.findViewById(id);
      if (tvCertificateAddress == null) {
        break missingId;
      }

      id = R.id.tv_certificate_birth_place;
      ManpowerTextField tvCertificateBirthPlace = rootView.findViewById(id);
      if (tvCertificateBirthPlace == null) {
        break missingId;
      }

      id = R.id.tv_certificate_birthdate;
      ManpowerTextField tvCertificateBirthdate = rootView.findViewById(id);
      if (tvCertificateBirthdate == null) {
        break missingId;
      }

      id = R.id.tv_certificate_city;
      ManpowerTextField tvCertificateCity = rootView.findViewById(id);
      if (tvCertificateCity == null) {
        break missingId;
      }

      id = R.id.tv_certificate_firstname;
      ManpowerTextField tvCertificateFirstname = rootView.findViewById(id);
      if (tvCertificateFirstname == null) {
        break missingId;
      }

      id = R.id.tv_certificate_lastname;
      ManpowerTextField tvCertificateLastname = rootView.findViewById(id);
      if (tvCertificateLastname == null) {
        break missingId;
      }

      id = R.id.tv_certificate_means_transport;
      ManpowerTextField tvCertificateMeansTransport = rootView.findViewById(id);
      if (tvCertificateMeansTransport == null) {
        break missingId;
      }

      id = R.id.tv_certificate_postcode;
      ManpowerTextField tvCertificatePostcode = rootView.findViewById(id);
      if (tvCertificatePostcode == null) {
        break missingId;
      }

      id = R.id.tv_certificate_profession_nature;
      ManpowerTextField tvCertificateProfessionNature = rootView.findViewById(id);
      if (tvCertificateProfessionNature == null) {
        break missingId;
      }

      id = R.id.tv_certificate_profession_place;
      ManpowerTextField tvCertificateProfessionPlace = rootView.findViewById(id);
      if (tvCertificateProfessionPlace == null) {
        break missingId;
      }

      // The cast needs rootView to be a NestedScrollView. A root of any other type throws
      // ClassCastException here, after all eleven lookups have passed.
      return new FragmentCertificateGeneratorBinding((NestedScrollView) rootView,
          btGenerateCertificate, tvCertificateAddress, tvCertificateBirthPlace,
          tvCertificateBirthdate, tvCertificateCity, tvCertificateFirstname, tvCertificateLastname,
          tvCertificateMeansTransport, tvCertificatePostcode, tvCertificateProfessionNature,
          tvCertificateProfessionPlace);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing city field
    // gives a message ending in id/tv_certificate_city. It would throw Resources.NotFoundException
    // for an id unknown to the resources, but every id here comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
