/*
 * Binds a scrollable profile-information layout whose root is a NestedScrollView, exposing a save
 * button, a RecyclerView and a title text. bind looks up four ids in order. The divider view found
 * among them is handed to OffersDividerBinding.bind, so its own children are resolved through that
 * class. A missing id ends the lookup early and is reported by resource name through a
 * NullPointerException.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentUniqueProfileInfoSelectionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btSaveProfessionalInfo;

  @NonNull
  public final RecyclerView rvProfileInfo;

  @NonNull
  public final AppCompatTextView tvProfessionalInfoEditionTitle;

  private FragmentUniqueProfileInfoSelectionBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btSaveProfessionalInfo, @NonNull OffersDividerBinding additionalInfoDivider,
      @NonNull RecyclerView rvProfileInfo, @NonNull AppCompatTextView tvProfessionalInfoEditionTitle) {
    this.rootView = rootView;
    this.btSaveProfessionalInfo = btSaveProfessionalInfo;
    this.rvProfileInfo = rvProfileInfo;
    this.tvProfessionalInfoEditionTitle = tvProfessionalInfoEditionTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUniqueProfileInfoSelectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      Button btSaveProfessionalInfo = rootView.findViewById(R.id.bt_save_professional_info);
      if (btSaveProfessionalInfo == null) {
        id = R.id.bt_save_professional_info;
        break missingId;
      }

      // The divider is first located as a plain View and null-checked here. This means
      // OffersDividerBinding.bind on the next line is only reached with a non-null root.
      View additionalInfoDivider = rootView.findViewById(R.id.additional_info_divider);
      if (additionalInfoDivider == null) {
        id = R.id.additional_info_divider;
        break missingId;
      }
      // Nested binding: an exception thrown by OffersDividerBinding.bind leaves this method
      // directly, before rv_profile_info and the title are looked up.
      OffersDividerBinding binding_additionalInfoDivider = OffersDividerBinding.bind(additionalInfoDivider);

      RecyclerView rvProfileInfo = rootView.findViewById(R.id.rv_profile_info);
      if (rvProfileInfo == null) {
        id = R.id.rv_profile_info;
        break missingId;
      }

      AppCompatTextView tvProfessionalInfoEditionTitle = rootView.findViewById(R.id.tv_professional_info_edition_title);
      if (tvProfessionalInfoEditionTitle == null) {
        id = R.id.tv_professional_info_edition_title;
        break missingId;
      }

      // The cast assumes the root passed in is a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentUniqueProfileInfoSelectionBinding((NestedScrollView) rootView,
          btSaveProfessionalInfo, binding_additionalInfoDivider, rvProfileInfo,
          tvProfessionalInfoEditionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
