/*
 * Binds the views of a multiple-choice selection screen rooted in a NestedScrollView: a save
 * button, a checkbox with its container and text, a list and a title. bind resolves the six
 * children by ID in a fixed order and fails fast on the first missing one, naming it in a
 * NullPointerException. On success the private constructor stores every found view in a final
 * field, so a binding built this way holds no null reference. Callers get an instance only through
 * bind, and getRoot returns the scroll view that was passed to bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentMultipleChoiceProfessionalInfoSelectionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btSaveMultipleChoiceProfessionalInfo;

  @NonNull
  public final AppCompatCheckBox cbMultipleChoiceProfessionalInfo;

  @NonNull
  public final LinearLayout multipleChoiceProfessionalInfoCheckboxContainer;

  @NonNull
  public final RecyclerView rvMultipleChoiceProfessionalInfo;

  @NonNull
  public final AppCompatTextView tvMultipleChoiceProfessionalInfoCheckboxText;

  @NonNull
  public final AppCompatTextView tvMultipleChoiceProfessionalInfoTitle;

  /**
   * Private so that only bind, after checking that each view exists, can build an instance; the
   * arguments arrive in the same order bind looks them up.
   */
  private FragmentMultipleChoiceProfessionalInfoSelectionBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btSaveMultipleChoiceProfessionalInfo,
      @NonNull AppCompatCheckBox cbMultipleChoiceProfessionalInfo,
      @NonNull LinearLayout multipleChoiceProfessionalInfoCheckboxContainer,
      @NonNull RecyclerView rvMultipleChoiceProfessionalInfo,
      @NonNull AppCompatTextView tvMultipleChoiceProfessionalInfoCheckboxText,
      @NonNull AppCompatTextView tvMultipleChoiceProfessionalInfoTitle) {
    this.rootView = rootView;
    this.btSaveMultipleChoiceProfessionalInfo = btSaveMultipleChoiceProfessionalInfo;
    this.cbMultipleChoiceProfessionalInfo = cbMultipleChoiceProfessionalInfo;
    this.multipleChoiceProfessionalInfoCheckboxContainer = multipleChoiceProfessionalInfoCheckboxContainer;
    this.rvMultipleChoiceProfessionalInfo = rvMultipleChoiceProfessionalInfo;
    this.tvMultipleChoiceProfessionalInfoCheckboxText = tvMultipleChoiceProfessionalInfoCheckboxText;
    this.tvMultipleChoiceProfessionalInfoTitle = tvMultipleChoiceProfessionalInfoTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultipleChoiceProfessionalInfoSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before calling findViewById, so when a check breaks out of
    // this block, id names exactly the view that was not found.
    missingId: {
      id = R.id.bt_save_multiple_choice_professional_info;
      Button btSaveMultipleChoiceProfessionalInfo = rootView.findViewById(id);
      if (btSaveMultipleChoiceProfessionalInfo == null) {
        break missingId;
      }

      // Checked after the save button: if both are missing, only
      // bt_save_multiple_choice_professional_info is reported, because the first failure ends the
      // search.
      id = R.id.cb_multiple_choice_professional_info;
      AppCompatCheckBox cbMultipleChoiceProfessionalInfo = rootView.findViewById(id);
      if (cbMultipleChoiceProfessionalInfo == null) {
        break missingId;
      }

      id = R.id.multiple_choice_professional_info_checkbox_container;
      LinearLayout multipleChoiceProfessionalInfoCheckboxContainer = rootView.findViewById(id);
      if (multipleChoiceProfessionalInfoCheckboxContainer == null) {
        break missingId;
      }

      id = R.id.rv_multiple_choice_professional_info;
      RecyclerView rvMultipleChoiceProfessionalInfo = rootView.findViewById(id);
      if (rvMultipleChoiceProfessionalInfo == null) {
        break missingId;
      }

      id = R.id.tv_multiple_choice_professional_info_checkbox_text;
      AppCompatTextView tvMultipleChoiceProfessionalInfoCheckboxText = rootView.findViewById(id);
      if (tvMultipleChoiceProfessionalInfoCheckboxText == null) {
        break missingId;
      }

      id = R.id.tv_multiple_choice_professional_info_title;
      AppCompatTextView tvMultipleChoiceProfessionalInfoTitle = rootView.findViewById(id);
      if (tvMultipleChoiceProfessionalInfoTitle == null) {
        break missingId;
      }

      // Casting rootView here assumes the layout's root is a NestedScrollView; any other root type
      // fails with ClassCastException even when all six children exist.
      return new FragmentMultipleChoiceProfessionalInfoSelectionBinding((NestedScrollView) rootView,
          btSaveMultipleChoiceProfessionalInfo, cbMultipleChoiceProfessionalInfo,
          multipleChoiceProfessionalInfoCheckboxContainer, rvMultipleChoiceProfessionalInfo,
          tvMultipleChoiceProfessionalInfoCheckboxText, tvMultipleChoiceProfessionalInfoTitle);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
