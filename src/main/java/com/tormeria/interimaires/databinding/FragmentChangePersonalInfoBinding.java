/*
 * Binds a ScrollView-rooted screen to its save Button and a PersonalInfoFields view. bind checks
 * both ids in order and throws, naming the first one absent, before any binding is built.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.profile.ui.view.PersonalInfoFields;

public final class FragmentChangePersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btSavePersonalInfo;

  @NonNull
  public final PersonalInfoFields personalInfoFields;

  private FragmentChangePersonalInfoBinding(@NonNull ScrollView rootView,
      @NonNull Button btSavePersonalInfo, @NonNull PersonalInfoFields personalInfoFields) {
    this.rootView = rootView;
    this.btSavePersonalInfo = btSavePersonalInfo;
    this.personalInfoFields = personalInfoFields;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Only the PersonalInfoFields view itself is resolved. Its children are not looked up here, so
   * this bind succeeds whatever that view contains.
   */
  @NonNull
  public static FragmentChangePersonalInfoBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bt_save_personal_info;
      Button btSavePersonalInfo = rootView.findViewById(id);
      if (btSavePersonalInfo == null) {
        break missingId;
      }

      id = R.id.personal_info_fields;
      PersonalInfoFields personalInfoFields = rootView.findViewById(id);
      if (personalInfoFields == null) {
        break missingId;
      }

      return new FragmentChangePersonalInfoBinding((ScrollView) rootView, btSavePersonalInfo,
          personalInfoFields);
    }
    // With the button present and personal_info_fields missing, id ends as
    // R.id.personal_info_fields, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
