/*
 * Binds the general profile layout rooted at a NestedScrollView, covering a photo edit block, name
 * and number rows, a help button, a guest placeholder view and a list. bind searches the root for
 * thirteen IDs in a fixed order and wraps the included photo edit block in its own
 * BtEditPhotoBinding. It stops with a NullPointerException at the first ID it cannot find. On
 * success the private constructor receives every found view and exposes the containers, texts,
 * help button and RecyclerView in public final fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.BtHelp;
import com.tormeria.interimaires.app.common.view.InaccessibleSectionView;

public final class FragmentGeneralProfileBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView btCheckPersonalInfo;

  @NonNull
  public final BtHelp helpButton;

  @NonNull
  public final LinearLayout profileContainer;

  @NonNull
  public final InaccessibleSectionView profileGuestContainer;

  @NonNull
  public final AppCompatTextView profileName;

  @NonNull
  public final LinearLayout profileNumberContainer;

  @NonNull
  public final AppCompatTextView profileNumberValue;

  @NonNull
  public final RecyclerView profileRecyclerView;

  private FragmentGeneralProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull BtEditPhotoBinding editPhotoButton,
      @NonNull AppCompatTextView btCheckPersonalInfo,
      @NonNull FrameLayout separatorContainer1, @NonNull FrameLayout separatorContainer2,
      @NonNull BtHelp helpButton, @NonNull LinearLayout profileContainer,
      @NonNull InaccessibleSectionView profileGuestContainer,
      @NonNull AppCompatTextView profileName, @NonNull LinearLayout profileNumberContainer,
      @NonNull AppCompatTextView profileNumber, @NonNull AppCompatTextView profileNumberValue,
      @NonNull LinearLayout profilePhotoContainer, @NonNull RecyclerView profileRecyclerView) {
    this.rootView = rootView;
    this.btCheckPersonalInfo = btCheckPersonalInfo;
    this.helpButton = helpButton;
    this.profileContainer = profileContainer;
    this.profileGuestContainer = profileGuestContainer;
    this.profileName = profileName;
    this.profileNumberContainer = profileNumberContainer;
    this.profileNumberValue = profileNumberValue;
    this.profileRecyclerView = profileRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into a jump to the error path with id still
    // naming that lookup. For example, a missing profile_number is reported as profile_number, and
    // the IDs after it are never tried.
    missingId: {
      id = R.id.edit_photo_button;
      View editPhotoButton = rootView.findViewById(id);
      if (editPhotoButton == null) {
        break missingId;
      }
      // The view under edit_photo_button is the root of an included layout; its children are bound
      // by the nested binding's bind, and that happens before any of the remaining lookups.
      BtEditPhotoBinding binding_editPhotoButton = BtEditPhotoBinding.bind(editPhotoButton);

      id = R.id.bt_check_personal_info;
      AppCompatTextView btCheckPersonalInfo = rootView.findViewById(id);
      if (btCheckPersonalInfo == null) {
        break missingId;
      }

      // Both separator containers are required like every other view here: removing
      // name_separator_container or number_separator_container from the layout makes bind throw.
      id = R.id.name_separator_container;
      FrameLayout nameSeparatorContainer = rootView.findViewById(id);
      if (nameSeparatorContainer == null) {
        break missingId;
      }

      id = R.id.number_separator_container;
      FrameLayout numberSeparatorContainer = rootView.findViewById(id);
      if (numberSeparatorContainer == null) {
        break missingId;
      }

      // The helpButton field is filled from the ID profile_interimaires_help, so look for that ID,
      // not a help_button one, when editing the layout.
      id = R.id.profile_interimaires_help;
      BtHelp helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.profile_container;
      LinearLayout profileContainer = rootView.findViewById(id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.profile_guest_container;
      InaccessibleSectionView profileGuestContainer = rootView.findViewById(id);
      if (profileGuestContainer == null) {
        break missingId;
      }

      id = R.id.profile_name;
      AppCompatTextView profileName = rootView.findViewById(id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_number_container;
      LinearLayout profileNumberContainer = rootView.findViewById(id);
      if (profileNumberContainer == null) {
        break missingId;
      }

      id = R.id.profile_number;
      AppCompatTextView profileNumber = rootView.findViewById(id);
      if (profileNumber == null) {
        break missingId;
      }

      id = R.id.profile_number_value;
      AppCompatTextView profileNumberValue = rootView.findViewById(id);
      if (profileNumberValue == null) {
        break missingId;
      }

      // profile_photo must be a LinearLayout; if the layout declares another view type there, the
      // generic findViewById assignment throws ClassCastException.
      id = R.id.profile_photo;
      LinearLayout profilePhotoContainer = rootView.findViewById(id);
      if (profilePhotoContainer == null) {
        break missingId;
      }

      id = R.id.profile_recycler_view;
      RecyclerView profileRecyclerView = rootView.findViewById(id);
      if (profileRecyclerView == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a NestedScrollView.
      return new FragmentGeneralProfileBinding((NestedScrollView) rootView, binding_editPhotoButton,
          btCheckPersonalInfo, nameSeparatorContainer, numberSeparatorContainer, helpButton,
          profileContainer, profileGuestContainer, profileName, profileNumberContainer,
          profileNumber, profileNumberValue, profilePhotoContainer, profileRecyclerView);
    }
    // getResourceName turns the int ID still held in id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
