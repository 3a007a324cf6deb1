/*
 * Binds the fragment_add_email_address layout: a ScrollView root holding a next-step button and
 * two ManpowerCredentialEditText fields, one for the address and one for its confirmation. inflate
 * builds the layout, attaches it only on request and delegates to bind. bind checks the button
 * first and then both text fields, failing on the first absent one with its resource name. The
 * binding exposes all three views as final fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.view.ManpowerCredentialEditText;

public final class FragmentAddEmailAddressBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btNextStep;

  @NonNull
  public final ManpowerCredentialEditText tvConfirmEmailAddress;

  @NonNull
  public final ManpowerCredentialEditText tvEmailAddress;

  private FragmentAddEmailAddressBinding(@NonNull ScrollView rootView, @NonNull Button btNextStep,
      @NonNull ManpowerCredentialEditText tvConfirmEmailAddress,
      @NonNull ManpowerCredentialEditText tvEmailAddress) {
    this.rootView = rootView;
    this.btNextStep = btNextStep;
    this.tvConfirmEmailAddress = tvConfirmEmailAddress;
    this.tvEmailAddress = tvEmailAddress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEmailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind always gets the layout's own root. The
    // parent, when given, only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_add_email_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEmailAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order is button, confirmation field, email field. If both fields are missing,
      // the error names tv_confirm_email_address.
      id = R.id.bt_next_step;
      Button btNextStep = (Button) rootView.findViewById(id);
      if (btNextStep == null) {
        break missingId;
      }

      id = R.id.tv_confirm_email_address;
      ManpowerCredentialEditText tvConfirmEmailAddress = (ManpowerCredentialEditText) rootView.findViewById(id);
      if (tvConfirmEmailAddress == null) {
        break missingId;
      }

      id = R.id.tv_email_address;
      ManpowerCredentialEditText tvEmailAddress = (ManpowerCredentialEditText) rootView.findViewById(id);
      if (tvEmailAddress == null) {
        break missingId;
      }

      // The root is cast to ScrollView. A different top-level type in the layout would raise
      // ClassCastException at this point rather than the missing-view exception.
      return new FragmentAddEmailAddressBinding((ScrollView) rootView, btNextStep,
          tvConfirmEmailAddress, tvEmailAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
