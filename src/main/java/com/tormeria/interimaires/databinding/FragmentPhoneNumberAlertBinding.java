/*
 * Binds the phone number alert layout, rooted in a ConstraintLayout, exposing a description text
 * view and a nested binding for an included pair of bottom buttons. The inflate overloads inflate
 * the layout resource and pass its root to bind. bind finds the include first and delegates its
 * children to CancelAndRegisterBottomButtonsBinding.bind, then looks up the description. A
 * NullPointerException naming the first ID not found ends binding early.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentPhoneNumberAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CancelAndRegisterBottomButtonsBinding confirmPhoneBottomButtons;

  @NonNull
  public final AppCompatTextView tvAlertDeleteMobilePhoneNumberDescription;

  private FragmentPhoneNumberAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull CancelAndRegisterBottomButtonsBinding confirmPhoneBottomButtons,
      @NonNull AppCompatTextView tvAlertDeleteMobilePhoneNumberDescription) {
    this.rootView = rootView;
    this.confirmPhoneBottomButtons = confirmPhoneBottomButtons;
    this.tvAlertDeleteMobilePhoneNumberDescription = tvAlertDeleteMobilePhoneNumberDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNumberAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumberAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout root as the returned view while
    // still giving it params for that parent. The conditional addView then attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.fragment_phone_number_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumberAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The include is looked up by the ID given to the include tag, and the View found is the
      // root of the included layout.
      id = R.id.confirmPhoneBottomButtons;
      View confirmPhoneBottomButtons = rootView.findViewById(id);
      if (confirmPhoneBottomButtons == null) {
        break missingId;
      }
      // The nested binding runs before the description lookup, so its children are bound even if
      // the description turns out to be absent and binding then fails.
      CancelAndRegisterBottomButtonsBinding binding_confirmPhoneBottomButtons = CancelAndRegisterBottomButtonsBinding.bind(confirmPhoneBottomButtons);

      id = R.id.tv_alert_delete_mobile_phone_number_description;
      AppCompatTextView tvAlertDeleteMobilePhoneNumberDescription = rootView.findViewById(id);
      if (tvAlertDeleteMobilePhoneNumberDescription == null) {
        break missingId;
      }

      // Both required children exist at this point, and the root is cast to ConstraintLayout,
      // which throws ClassCastException for any other root type.
      return new FragmentPhoneNumberAlertBinding((ConstraintLayout) rootView,
          binding_confirmPhoneBottomButtons, tvAlertDeleteMobilePhoneNumberDescription);
    }
    // id still holds the ID that broke out, so the message names the include or the description,
    // whichever was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
