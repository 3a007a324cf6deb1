/*
 * Binds the assignment-detail fragment under a LinearLayout root. The layout shows the
 * assignment's company, address, start date, job position and contact person. It also holds a maps
 * button, a redirect button, and equipment and other-information cards. bind is the only entry
 * point. It runs sixteen lookups in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. On success, every view handed to the constructor has been found, and
 * the ones stored in fields are then final and non-null for the binding's lifetime.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

/**
 * Immutable once built, holding references to views it does not own. The hosting screen should
 * drop the binding when its view tree is destroyed so those views are not held past that point.
 */
public final class FragmentAssignmentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain ImageView even though the name starts with bt. Callers attach click handling
   * to it as an image, not as a Button.
   */
  @NonNull
  public final ImageView btMapsRedirect;

  @NonNull
  public final AppCompatButton btRedirectToBlablalines;

  /**
   * A container, not a text view. The matching description text lives in
   * tvClientEquipmentDescription, so hiding this layout hides that text as well.
   */
  @NonNull
  public final LinearLayout clientEquipment;

  @NonNull
  public final LinearLayout manpowerEquipment;

  /**
   * The CardView that groups the equipment sections.
   */
  @NonNull
  public final CardView missionEquipment;

  @NonNull
  public final CardView otherInformation;

  @NonNull
  public final AppCompatTextView tvAssignmentAddress;

  @NonNull
  public final AppCompatTextView tvAssignmentCompany;

  @NonNull
  public final AppCompatTextView tvAssignmentStartDate;

  @NonNull
  public final AppCompatTextView tvClientEquipmentDescription;

  /**
   * Kept under its layout-derived name; the trailing 2 is part of the id, not a count.
   */
  @NonNull
  public final AppCompatTextView tvEarnUpToTwelve2;

  @NonNull
  public final AppCompatTextView tvJobPosition;

  @NonNull
  public final AppCompatTextView tvManpowerEquipmentDescription;

  @NonNull
  public final AppCompatTextView tvOtherInfoDescription;

  @NonNull
  public final AppCompatTextView tvPersonToContact;

  /**
   * The parameter order is the contract with bind's final call. Most parameters share the
   * AppCompatTextView type, so passing two of them in swapped order would still compile but attach
   * each field to the wrong view.
   */
  private FragmentAssignmentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btMapsRedirect, @NonNull AppCompatButton btRedirectToBlablalines,
      @NonNull LinearLayout clientEquipment, @NonNull LinearLayout otherContainer,
      @NonNull LinearLayout manpowerEquipment, @NonNull CardView missionEquipment,
      @NonNull CardView otherInformation, @NonNull AppCompatTextView tvAssignmentAddress,
      @NonNull AppCompatTextView tvAssignmentCompany,
      @NonNull AppCompatTextView tvAssignmentStartDate,
      @NonNull AppCompatTextView tvClientEquipmentDescription,
      @NonNull AppCompatTextView tvEarnUpToTwelve2, @NonNull AppCompatTextView tvJobPosition,
      @NonNull AppCompatTextView tvManpowerEquipmentDescription,
      @NonNull AppCompatTextView tvOtherTitle,
      @NonNull AppCompatTextView tvOtherInfoDescription,
      @NonNull AppCompatTextView tvPersonToContact) {
    this.rootView = rootView;
    this.btMapsRedirect = btMapsRedirect;
    this.btRedirectToBlablalines = btRedirectToBlablalines;
    this.clientEquipment = clientEquipment;
    this.manpowerEquipment = manpowerEquipment;
    this.missionEquipment = missionEquipment;
    this.otherInformation = otherInformation;
    this.tvAssignmentAddress = tvAssignmentAddress;
    this.tvAssignmentCompany = tvAssignmentCompany;
    this.tvAssignmentStartDate = tvAssignmentStartDate;
    this.tvClientEquipmentDescription = tvClientEquipmentDescription;
    this.tvEarnUpToTwelve2 = tvEarnUpToTwelve2;
    this.tvJobPosition = tvJobPosition;
    this.tvManpowerEquipmentDescription = tvManpowerEquipmentDescription;
    this.tvOtherInfoDescription = tvOtherInfoDescription;
    this.tvPersonToContact = tvPersonToContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The sixteen lookups follow the constructor's parameter order. When several views are
    // missing, only the earliest in that order is named, for example client_equipment before
    // mission_equipment.
    missingId: {
      id = R.id.bt_maps_redirect;
      ImageView btMapsRedirect = (ImageView) rootView.findViewById(id);
      if (btMapsRedirect == null) {
        break missingId;
      }

      id = R.id.bt_redirect_to_blablalines;
      AppCompatButton btRedirectToBlablalines = (AppCompatButton) rootView.findViewById(id);
      if (btRedirectToBlablalines == null) {
        break missingId;
      }

      id = R.id.client_equipment;
      LinearLayout clientEquipment = (LinearLayout) rootView.findViewById(id);
      if (clientEquipment == null) {
        break missingId;
      }

      // A numeric-literal id checked like the named ones. If it is absent, the message shows the
      // resource name found for this number.
      id = 2131296786;
      LinearLayout otherContainer = (LinearLayout) rootView.findViewById(id);
      if (otherContainer == null) {
        break missingId;
      }

      id = R.id.manpower_equipment;
      LinearLayout manpowerEquipment = (LinearLayout) rootView.findViewById(id);
      if (manpowerEquipment == null) {
        break missingId;
      }

      id = R.id.mission_equipment;
      CardView missionEquipment = (CardView) rootView.findViewById(id);
      if (missionEquipment == null) {
        break missingId;
      }

      // Typed as CardView, so the view with this id must be a CardView or a subclass, or the cast
      // throws ClassCastException before the null check.
      id = R.id.other_information;
      CardView otherInformation = (CardView) rootView.findViewById(id);
      if (otherInformation == null) {
        break missingId;
      }

      id = R.id.tv_assignment_address;
      AppCompatTextView tvAssignmentAddress = (AppCompatTextView) rootView.findViewById(id);
      if (tvAssignmentAddress == null) {
        break missingId;
      }

      id = R.id.tv_assignment_company;
      AppCompatTextView tvAssignmentCompany = (AppCompatTextView) rootView.findViewById(id);
      if (tvAssignmentCompany == null) {
        break missingId;
      }

      id = R.id.tv_assignment_start_date;
      AppCompatTextView tvAssignmentStartDate = (AppCompatTextView) rootView.findViewById(id);
      if (tvAssignmentStartDate == null) {
        break missingId;
      }

      id = R.id.tv_client_equipment_description;
      AppCompatTextView tvClientEquipmentDescription = (AppCompatTextView) rootView.findViewById(id);
      if (tvClientEquipmentDescription == null) {
        break missingId;
      }

      id = R.id.tv_earn_up_to_twelve_2;
      AppCompatTextView tvEarnUpToTwelve2 = (AppCompatTextView) rootView.findViewById(id);
      if (tvEarnUpToTwelve2 == null) {
        break missingId;
      }

      id = R.id.tv_job_position;
      AppCompatTextView tvJobPosition = (AppCompatTextView) rootView.findViewById(id);
      if (tvJobPosition == null) {
        break missingId;
      }

      id = R.id.tv_manpower_equipment_description;
      AppCompatTextView tvManpowerEquipmentDescription = (AppCompatTextView) rootView.findViewById(id);
      if (tvManpowerEquipmentDescription == null) {
        break missingId;
      }

      // Another literal id. The view found here is handed to the constructor along with the
      // others, in the slot just before tvOtherInfoDescription.
      id = 2131297747;
      AppCompatTextView tvOtherTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvOtherTitle == null) {
        break missingId;
      }

      id = R.id.tv_other_info_description;
      AppCompatTextView tvOtherInfoDescription = (AppCompatTextView) rootView.findViewById(id);
      if (tvOtherInfoDescription == null) {
        break missingId;
      }

      id = R.id.tv_person_to_contact;
      AppCompatTextView tvPersonToContact = (AppCompatTextView) rootView.findViewById(id);
      if (tvPersonToContact == null) {
        break missingId;
      }

      // Arguments appear in the same order as the lookups and constructor parameters. Keeping all
      // three in step matters when a view is added, because the same-typed text views would
      // silently shift.
      return new FragmentAssignmentDetailBinding((LinearLayout) rootView, btMapsRedirect,
          btRedirectToBlablalines, clientEquipment, otherContainer, manpowerEquipment,
          missionEquipment, otherInformation, tvAssignmentAddress, tvAssignmentCompany,
          tvAssignmentStartDate, tvClientEquipmentDescription, tvEarnUpToTwelve2, tvJobPosition,
          tvManpowerEquipmentDescription, tvOtherTitle, tvOtherInfoDescription, tvPersonToContact);
    }
    // Reached only after a break, so id always holds the last id assigned before the failed
    // lookup, which is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
