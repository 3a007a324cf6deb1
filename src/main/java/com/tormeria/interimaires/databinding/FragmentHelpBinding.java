/*
 * Binds the help screen layout rooted at a NestedScrollView. bind finds the hotline call block, an
 * included layout wrapped in a CallBlueButtonBinding, then a terms card, a container, a
 * RecyclerView of help entries and a legal info text. It throws on the first ID that is absent.
 * The finished binding gives callers the call block binding, terms card, container and list as
 * public final fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CallBlueButtonBinding btCallHotline;

  @NonNull
  public final CardView btGoToTerms;

  @NonNull
  public final LinearLayout genericHelpContainer;

  @NonNull
  public final RecyclerView rvHelpInformation;

  private FragmentHelpBinding(@NonNull NestedScrollView rootView,
      @NonNull CallBlueButtonBinding btCallHotline, @NonNull CardView btGoToTerms,
      @NonNull LinearLayout genericHelpContainer, @NonNull RecyclerView rvHelpInformation,
      @NonNull AppCompatTextView tvLegalInfoEndpoint) {
    this.rootView = rootView;
    this.btCallHotline = btCallHotline;
    this.btGoToTerms = btGoToTerms;
    this.genericHelpContainer = genericHelpContainer;
    this.rvHelpInformation = rvHelpInformation;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and lands on the error path with id still set to the failed lookup.
    missingId: {
      id = R.id.bt_call_hotline;
      View btCallHotline = rootView.findViewById(id);
      if (btCallHotline == null) {
        break missingId;
      }
      // bt_call_hotline is the root of an included layout, so its inner views are reached through
      // the nested binding, built here before the remaining lookups.
      CallBlueButtonBinding binding_btCallHotline = CallBlueButtonBinding.bind(btCallHotline);

      id = R.id.bt_go_to_terms;
      CardView btGoToTerms = rootView.findViewById(id);
      if (btGoToTerms == null) {
        break missingId;
      }

      id = R.id.generic_help_container;
      LinearLayout genericHelpContainer = rootView.findViewById(id);
      if (genericHelpContainer == null) {
        break missingId;
      }

      id = R.id.rv_help_information;
      RecyclerView rvHelpInformation = rootView.findViewById(id);
      if (rvHelpInformation == null) {
        break missingId;
      }

      // tv_legal_info_endpoint is required like the others: bind throws if the layout lacks it.
      id = R.id.tv_legal_info_endpoint;
      AppCompatTextView tvLegalInfoEndpoint = rootView.findViewById(id);
      if (tvLegalInfoEndpoint == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a NestedScrollView.
      return new FragmentHelpBinding((NestedScrollView) rootView, binding_btCallHotline, btGoToTerms,
          genericHelpContainer, rvHelpInformation, tvLegalInfoEndpoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
