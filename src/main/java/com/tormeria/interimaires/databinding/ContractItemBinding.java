/*
 * Binds the contract_item card layout and exposes its company, dates and position text views as
 * fields. inflate builds the layout and passes the root to bind. bind requires eight ids under a
 * CardView root, checked in a fixed order from tv_job_header to tv_job_position. The first absent
 * id stops the lookups and is reported in a NullPointerException; otherwise all eight views go to
 * the private constructor together with the root.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ContractItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvJobCompany;

  @NonNull
  public final AppCompatTextView tvJobDates;

  @NonNull
  public final AppCompatTextView tvJobPosition;

  private ContractItemBinding(@NonNull CardView rootView, @NonNull AppCompatTextView tvJobHeader,
      @NonNull LinearLayout jobLayout, @NonNull LinearLayout container,
      @NonNull LinearLayout layoutJobDetails, @NonNull ImageView jobIcon,
      @NonNull AppCompatTextView tvJobCompany, @NonNull AppCompatTextView tvJobDates,
      @NonNull AppCompatTextView tvJobPosition) {
    this.rootView = rootView;
    this.tvJobCompany = tvJobCompany;
    this.tvJobDates = tvJobDates;
    this.tvJobPosition = tvJobPosition;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the card itself; it joins parent through addView
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.contract_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractItemBinding bind(@NonNull View rootView) {
    int id;
    // The header, containers and icon are checked before the three text fields. So a layout
    // lacking both job_icon and tv_job_dates is reported as missing job_icon, the earlier of the
    // two.
    missingId: {
      id = R.id.tv_job_header;
      AppCompatTextView tvJobHeader = rootView.findViewById(id);
      if (tvJobHeader == null) {
        break missingId;
      }

      id = R.id.job_layout;
      LinearLayout jobLayout = rootView.findViewById(id);
      if (jobLayout == null) {
        break missingId;
      }

      id = R.id.container;
      // findViewById returns the first matching descendant it reaches, so if several views share
      // this id only that one is checked, and it must be a LinearLayout or the assignment throws
      // ClassCastException.
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layout_job_details;
      LinearLayout layoutJobDetails = rootView.findViewById(id);
      if (layoutJobDetails == null) {
        break missingId;
      }

      id = R.id.job_icon;
      ImageView jobIcon = rootView.findViewById(id);
      if (jobIcon == null) {
        break missingId;
      }

      id = R.id.tv_job_company;
      AppCompatTextView tvJobCompany = rootView.findViewById(id);
      if (tvJobCompany == null) {
        break missingId;
      }

      id = R.id.tv_job_dates;
      AppCompatTextView tvJobDates = rootView.findViewById(id);
      if (tvJobDates == null) {
        break missingId;
      }

      id = R.id.tv_job_position;
      AppCompatTextView tvJobPosition = rootView.findViewById(id);
      if (tvJobPosition == null) {
        break missingId;
      }

      // The root must be a CardView; any other type throws ClassCastException here instead of the
      // missing-id exception.
      return new ContractItemBinding((CardView) rootView, tvJobHeader, jobLayout, container,
          layoutJobDetails, jobIcon, tvJobCompany, tvJobDates, tvJobPosition);
    }
    // The numeric id is turned into its resource name so the exception message shows which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
