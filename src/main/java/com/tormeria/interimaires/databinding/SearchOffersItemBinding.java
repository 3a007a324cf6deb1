/*
 * Holds direct references to the child views of one search-offer row, so callers do not have to
 * repeat lookups. inflate builds the row from its layout and passes the result to bind. bind looks
 * up sixteen child views in a fixed order, stops at the first one that is absent and throws an
 * error naming it. The public fields are set once, in the private constructor, and never change
 * afterwards.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.PageIndicator;

public final class SearchOffersItemBinding implements ViewBinding {
  /**
   * This is the row root, cast from the view passed to bind. The cast runs only after every child
   * lookup has succeeded, so a wrongly typed root fails with ClassCastException only when all ids
   * were found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateApplicationContainer;

  @NonNull
  public final ImageView ivPhoneOffer;

  @NonNull
  public final PageIndicator mpiProposedOffers;

  @NonNull
  public final LinearLayout offerPropositionButtonsContainer;

  @NonNull
  public final LinearLayout offerPropositionInfoContainer;

  @NonNull
  public final AppCompatTextView tvApplyProposedOffer;

  @NonNull
  public final AppCompatTextView tvDateApplication;

  @NonNull
  public final AppCompatTextView tvIgnoreOfferProposition;

  @NonNull
  public final AppCompatTextView tvJobDate;

  @NonNull
  public final AppCompatTextView tvJobInfo;

  @NonNull
  public final AppCompatTextView tvJobTitle;

  @NonNull
  public final AppCompatTextView tvLocalisation;

  @NonNull
  public final TextView tvWeAreLookingFor;

  /**
   * This constructor is reached only through bind, which has already checked every argument for
   * null before calling it.
   */
  private SearchOffersItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout divider, @NonNull LinearLayout dateApplicationContainer,
      @NonNull ImageView ivPhoneOffer, @NonNull PageIndicator mpiProposedOffers,
      @NonNull LinearLayout offerPropositionButtonsContainer,
      @NonNull LinearLayout offerPropositionDivider,
      @NonNull LinearLayout offerPropositionInfoContainer,
      @NonNull LinearLayout propositionContainer,
      @NonNull AppCompatTextView tvApplyProposedOffer,
      @NonNull AppCompatTextView tvDateApplication,
      @NonNull AppCompatTextView tvIgnoreOfferProposition,
      @NonNull AppCompatTextView tvJobDate,
      @NonNull AppCompatTextView tvJobInfo,
      @NonNull AppCompatTextView tvJobTitle,
      @NonNull AppCompatTextView tvLocalisation,
      @NonNull TextView tvWeAreLookingFor) {
    this.rootView = rootView;
    this.dateApplicationContainer = dateApplicationContainer;
    this.ivPhoneOffer = ivPhoneOffer;
    this.mpiProposedOffers = mpiProposedOffers;
    this.offerPropositionButtonsContainer = offerPropositionButtonsContainer;
    this.offerPropositionInfoContainer = offerPropositionInfoContainer;
    this.tvApplyProposedOffer = tvApplyProposedOffer;
    this.tvDateApplication = tvDateApplication;
    this.tvIgnoreOfferProposition = tvIgnoreOfferProposition;
    this.tvJobDate = tvJobDate;
    this.tvJobInfo = tvJobInfo;
    this.tvJobTitle = tvJobTitle;
    this.tvLocalisation = tvLocalisation;
    this.tvWeAreLookingFor = tvWeAreLookingFor;
  }

  /**
   * Returns the LinearLayout that bind received, which is the view a caller attaches to a parent
   * or displays.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater with attachToParent false, so the parent only supplies
   * layout params. The view is then added by hand when attachToParent is true, which means the
   * parent must be non-null in that case.
   */
  @NonNull
  public static SearchOffersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_offers_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchOffersItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before searching. After a break, id therefore still holds
    // exactly the view that was not found. Because the checks run top to bottom, a row missing
    // both tv_job_date and tv_job_title reports tv_job_date.
    missingId: {
      id = 2131296423;
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.date_application_container;
      LinearLayout dateApplicationContainer = rootView.findViewById(id);
      if (dateApplicationContainer == null) {
        break missingId;
      }

      id = R.id.iv_phone_offer;
      ImageView ivPhoneOffer = rootView.findViewById(id);
      if (ivPhoneOffer == null) {
        break missingId;
      }

      id = R.id.mpi_proposed_offers;
      PageIndicator mpiProposedOffers = rootView.findViewById(id);
      if (mpiProposedOffers == null) {
        break missingId;
      }

      id = R.id.offer_proposition_buttons_container;
      LinearLayout offerPropositionButtonsContainer = rootView.findViewById(id);
      if (offerPropositionButtonsContainer == null) {
        break missingId;
      }

      id = 2131297185;
      LinearLayout offerPropositionDivider = rootView.findViewById(id);
      if (offerPropositionDivider == null) {
        break missingId;
      }

      id = R.id.offer_proposition_info_container;
      LinearLayout offerPropositionInfoContainer = rootView.findViewById(id);
      if (offerPropositionInfoContainer == null) {
        break missingId;
      }

      id = 2131297187;
      LinearLayout propositionContainer = rootView.findViewById(id);
      if (propositionContainer == null) {
        break missingId;
      }

      id = R.id.tv_apply_proposed_offer;
      AppCompatTextView tvApplyProposedOffer = rootView.findViewById(id);
      if (tvApplyProposedOffer == null) {
        break missingId;
      }

      id = R.id.tv_date_application;
      AppCompatTextView tvDateApplication = rootView.findViewById(id);
      if (tvDateApplication == null) {
        break missingId;
      }

      id = R.id.tv_ignore_offer_proposition;
      AppCompatTextView tvIgnoreOfferProposition = rootView.findViewById(id);
      if (tvIgnoreOfferProposition == null) {
        break missingId;
      }

      id = R.id.tv_job_date;
      AppCompatTextView tvJobDate = rootView.findViewById(id);
      if (tvJobDate == null) {
        break missingId;
      }

      id = R.id.tv_job_info;
      AppCompatTextView tvJobInfo = rootView.findViewById(id);
      if (tvJobInfo == null) {
        break missingId;
      }

      id = R.id.tv_job_title;
      AppCompatTextView tvJobTitle = rootView.findViewById(id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tv_localisation;
      AppCompatTextView tvLocalisation = rootView.findViewById(id);
      if (tvLocalisation == null) {
        break missingId;
      }

      id = R.id.tv_we_are_looking_for;
      TextView tvWeAreLookingFor = rootView.findViewById(id);
      if (tvWeAreLookingFor == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups returned a view, so every argument
      // passed on here is non-null.
      return new SearchOffersItemBinding((LinearLayout) rootView, divider, dateApplicationContainer,
          ivPhoneOffer, mpiProposedOffers, offerPropositionButtonsContainer,
          offerPropositionDivider, offerPropositionInfoContainer, propositionContainer,
          tvApplyProposedOffer, tvDateApplication, tvIgnoreOfferProposition, tvJobDate, tvJobInfo,
          tvJobTitle, tvLocalisation, tvWeAreLookingFor);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message. The
    // missing view is therefore reported at bind time, not later at the first field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
