/*
 * Gives typed fields for views under a CoordinatorLayout root: an ExtendedFloatingActionButton, a
 * CustomMaterialButton, a Space, a Chip, a Group, seven TitledCardViews and five
 * AppCompatTextViews. bind looks up 21 views by id in a fixed order and leaves at the first one
 * missing; only when all are found does it call the private constructor. The constructor keeps 17
 * of them in public final fields, while headerCard and the three AppCompatImageViews must exist
 * for bind to succeed but have no field.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.InfoCard;
import com.tormeria.interimaires.app.common.TitledCardView;
import com.tormeria.interimaires.app.common.view.CustomMaterialButton;

public final class FragmentOffersDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btApplyToOffer;

  @NonNull
  public final CustomMaterialButton btFavorite;

  @NonNull
  public final Space buttonSpace;

  @NonNull
  public final Chip chipPostulationDate;

  @NonNull
  public final Group gpSalary;

  @NonNull
  public final TitledCardView tcAuthor;

  @NonNull
  public final TitledCardView tcCompanyDetails;

  @NonNull
  public final TitledCardView tcContractStart;

  @NonNull
  public final TitledCardView tcExperience;

  @NonNull
  public final TitledCardView tcMissionDetails;

  @NonNull
  public final TitledCardView tcPositions;

  @NonNull
  public final TitledCardView tcProfile;

  @NonNull
  public final AppCompatTextView tvContractType;

  @NonNull
  public final AppCompatTextView tvDateAdded;

  @NonNull
  public final AppCompatTextView tvJobLocation;

  @NonNull
  public final AppCompatTextView tvJobSalary;

  @NonNull
  public final AppCompatTextView tvJobTitle;

  /**
   * Every field is final, so a new field that this constructor does not assign, or assigns twice,
   * is a compile error.
   */
  private FragmentOffersDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton btApplyToOffer,
      @NonNull CustomMaterialButton btFavorite, @NonNull Space buttonSpace,
      @NonNull Chip chipPostulationDate, @NonNull Group gpSalary, @NonNull InfoCard headerCard,
      @NonNull AppCompatImageView ivIcon1, @NonNull AppCompatImageView ivIcon2,
      @NonNull AppCompatImageView ivIcon3, @NonNull TitledCardView tcAuthor,
      @NonNull TitledCardView tcCompanyDetails, @NonNull TitledCardView tcContractStart,
      @NonNull TitledCardView tcExperience, @NonNull TitledCardView tcMissionDetails,
      @NonNull TitledCardView tcPositions, @NonNull TitledCardView tcProfile,
      @NonNull AppCompatTextView tvContractType, @NonNull AppCompatTextView tvDateAdded,
      @NonNull AppCompatTextView tvJobLocation, @NonNull AppCompatTextView tvJobSalary,
      @NonNull AppCompatTextView tvJobTitle) {
    this.rootView = rootView;
    this.btApplyToOffer = btApplyToOffer;
    this.btFavorite = btFavorite;
    this.buttonSpace = buttonSpace;
    this.chipPostulationDate = chipPostulationDate;
    this.gpSalary = gpSalary;
    this.tcAuthor = tcAuthor;
    this.tcCompanyDetails = tcCompanyDetails;
    this.tcContractStart = tcContractStart;
    this.tcExperience = tcExperience;
    this.tcMissionDetails = tcMissionDetails;
    this.tcPositions = tcPositions;
    this.tcProfile = tcProfile;
    this.tvContractType = tvContractType;
    this.tvDateAdded = tvDateAdded;
    this.tvJobLocation = tvJobLocation;
    this.tvJobSalary = tvJobSalary;
    this.tvJobTitle = tvJobTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // Lookups run in this order and stop at the first null, so when several views are missing
      // only the earliest one here is reported.
      id = R.id.btApplyToOffer;
      // findViewById is generic, so assigning its result casts implicitly; a view with this id but
      // another class throws ClassCastException instead of yielding null.
      ExtendedFloatingActionButton btApplyToOffer = rootView.findViewById(id);
      if (btApplyToOffer == null) {
        break missingId;
      }

      id = R.id.btFavorite;
      CustomMaterialButton btFavorite = rootView.findViewById(id);
      if (btFavorite == null) {
        break missingId;
      }

      id = R.id.buttonSpace;
      Space buttonSpace = rootView.findViewById(id);
      if (buttonSpace == null) {
        break missingId;
      }

      id = R.id.chipPostulationDate;
      Chip chipPostulationDate = rootView.findViewById(id);
      if (chipPostulationDate == null) {
        break missingId;
      }

      id = R.id.gpSalary;
      Group gpSalary = rootView.findViewById(id);
      if (gpSalary == null) {
        break missingId;
      }

      // headerCard is found by a fixed integer id rather than an R.id field; like the three icon
      // lookups after it, a miss here makes bind throw even though no field keeps the view.
      id = 2131296822;
      InfoCard headerCard = rootView.findViewById(id);
      if (headerCard == null) {
        break missingId;
      }

      id = 2131296825;
      AppCompatImageView ivIcon1 = rootView.findViewById(id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = 2131296830;
      AppCompatImageView ivIcon2 = rootView.findViewById(id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = 2131296831;
      AppCompatImageView ivIcon3 = rootView.findViewById(id);
      if (ivIcon3 == null) {
        break missingId;
      }

      // The seven TitledCardView lookups from here on share one type, so the compiler cannot catch
      // two of them being passed to the constructor in the wrong slots.
      id = R.id.tcAuthor;
      TitledCardView tcAuthor = rootView.findViewById(id);
      if (tcAuthor == null) {
        break missingId;
      }

      id = R.id.tcCompanyDetails;
      TitledCardView tcCompanyDetails = rootView.findViewById(id);
      if (tcCompanyDetails == null) {
        break missingId;
      }

      id = R.id.tcContractStart;
      TitledCardView tcContractStart = rootView.findViewById(id);
      if (tcContractStart == null) {
        break missingId;
      }

      id = R.id.tcExperience;
      TitledCardView tcExperience = rootView.findViewById(id);
      if (tcExperience == null) {
        break missingId;
      }

      id = R.id.tcMissionDetails;
      TitledCardView tcMissionDetails = rootView.findViewById(id);
      if (tcMissionDetails == null) {
        break missingId;
      }

      id = R.id.tcPositions;
      TitledCardView tcPositions = rootView.findViewById(id);
      if (tcPositions == null) {
        break missingId;
      }

      id = R.id.tcProfile;
      TitledCardView tcProfile = rootView.findViewById(id);
      if (tcProfile == null) {
        break missingId;
      }

      id = R.id.tvContractType;
      AppCompatTextView tvContractType = rootView.findViewById(id);
      if (tvContractType == null) {
        break missingId;
      }

      id = R.id.tvDateAdded;
      AppCompatTextView tvDateAdded = rootView.findViewById(id);
      if (tvDateAdded == null) {
        break missingId;
      }

      id = R.id.tvJobLocation;
      AppCompatTextView tvJobLocation = rootView.findViewById(id);
      if (tvJobLocation == null) {
        break missingId;
      }

      id = R.id.tvJobSalary;
      AppCompatTextView tvJobSalary = rootView.findViewById(id);
      if (tvJobSalary == null) {
        break missingId;
      }

      id = R.id.tvJobTitle;
      AppCompatTextView tvJobTitle = rootView.findViewById(id);
      if (tvJobTitle == null) {
        break missingId;
      }

      // Arguments must line up with the constructor's parameters one for one; with many of the
      // same type, such as the TitledCardViews and AppCompatTextViews, a swap still compiles but
      // binds the wrong view to a field.
      return new FragmentOffersDetailsBinding((CoordinatorLayout) rootView, btApplyToOffer,
          btFavorite, buttonSpace, chipPostulationDate, gpSalary, headerCard, ivIcon1, ivIcon2,
          ivIcon3, tcAuthor, tcCompanyDetails, tcContractStart, tcExperience, tcMissionDetails,
          tcPositions, tcProfile, tvContractType, tvDateAdded, tvJobLocation, tvJobSalary,
          tvJobTitle);
    }
    // getResourceName maps the id to its package:type/entry name; for an id with no resource entry
    // it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of storing a null means callers never receive a partially bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
