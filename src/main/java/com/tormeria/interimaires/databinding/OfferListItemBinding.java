/*
 * Binds the offer_list_item layout, a CardView that shows one job offer. The card has favorite and
 * see-offer buttons, two chips, and text views for title, location, salary, contract type and time
 * since publication. bind looks up fifteen ids in a fixed order and stops at the first one that is
 * missing. It passes every found view to the private constructor, which exposes nine of them as
 * public final fields. Instances come only from inflate or bind, so every field refers to a
 * non-null view from one inflated tree.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.view.CustomMaterialButton;

public final class OfferListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The favorite button is the app's own button subclass. The layout element must be that class,
   * or the generic findViewById result fails with ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final CustomMaterialButton btFavorite;

  @NonNull
  public final MaterialButton btSeeOffer;

  /**
   * The postulation-date and unread chips are required children like the others; a layout without
   * them cannot be bound.
   */
  @NonNull
  public final Chip chipPostulationDate;

  @NonNull
  public final Chip chipUnreadOffer;

  @NonNull
  public final AppCompatTextView tvContractType;

  @NonNull
  public final AppCompatTextView tvJobLocation;

  @NonNull
  public final AppCompatTextView tvJobSalary;

  @NonNull
  public final AppCompatTextView tvJobTitle;

  @NonNull
  public final AppCompatTextView tvOfferPublicationTimeSince;

  /**
   * Parameters follow the same order as the lookups in bind. Every argument comes from there and
   * has already passed its null check.
   */
  private OfferListItemBinding(@NonNull CardView rootView,
      @NonNull CustomMaterialButton btFavorite, @NonNull MaterialButton btSeeOffer,
      @NonNull Chip chipPostulationDate, @NonNull Chip chipUnreadOffer,
      @NonNull ConstraintLayout clOffer, @NonNull AppCompatImageView ivStatus,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatImageView ivShare,
      @NonNull LinearLayout llJobInfo, @NonNull AppCompatTextView tvContractType,
      @NonNull AppCompatTextView tvJobLocation, @NonNull AppCompatTextView tvJobSalary,
      @NonNull AppCompatTextView tvJobTitle,
      @NonNull AppCompatTextView tvOfferPublicationTimeSince, @NonNull View vwOfferDivider) {
    this.rootView = rootView;
    this.btFavorite = btFavorite;
    this.btSeeOffer = btSeeOffer;
    this.chipPostulationDate = chipPostulationDate;
    this.chipUnreadOffer = chipUnreadOffer;
    this.tvContractType = tvContractType;
    this.tvJobLocation = tvJobLocation;
    this.tvJobSalary = tvJobSalary;
    this.tvJobTitle = tvJobTitle;
    this.tvOfferPublicationTimeSince = tvOfferPublicationTimeSince;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added by hand when attachToParent is true. A null
    // parent with true makes addView throw.
    View root = inflater.inflate(R.layout.offer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferListItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // Lookups run top to bottom and the first null jumps past the return. For example, with
    // btFavorite and btSeeOffer present but chipPostulationDate absent, id ends as
    // R.id.chipPostulationDate and the message names that entry.
    missingId: {
      id = R.id.btFavorite;
      CustomMaterialButton btFavorite = rootView.findViewById(id);
      if (btFavorite == null) {
        break missingId;
      }

      id = R.id.btSeeOffer;
      MaterialButton btSeeOffer = rootView.findViewById(id);
      if (btSeeOffer == null) {
        break missingId;
      }

      id = R.id.chipPostulationDate;
      Chip chipPostulationDate = rootView.findViewById(id);
      if (chipPostulationDate == null) {
        break missingId;
      }

      id = R.id.chipUnreadOffer;
      Chip chipUnreadOffer = rootView.findViewById(id);
      if (chipUnreadOffer == null) {
        break missingId;
      }

      // From here through llJobInfo the ids are int literals, not R.id fields. Renaming those
      // views in the layout gives no compile error; the failed lookup surfaces as the missing-view
      // exception instead.
      id = 2131296569;
      ConstraintLayout clOffer = rootView.findViewById(id);
      if (clOffer == null) {
        break missingId;
      }

      id = 2131296825;
      AppCompatImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = 2131296830;
      AppCompatImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = 2131296831;
      AppCompatImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = 2131297013;
      LinearLayout llJobInfo = rootView.findViewById(id);
      if (llJobInfo == null) {
        break missingId;
      }

      id = R.id.tvContractType;
      AppCompatTextView tvContractType = rootView.findViewById(id);
      if (tvContractType == null) {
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

      id = R.id.tvOfferPublicationTimeSince;
      AppCompatTextView tvOfferPublicationTimeSince = rootView.findViewById(id);
      if (tvOfferPublicationTimeSince == null) {
        break missingId;
      }

      // The divider is the last check, so the card is built only once all fifteen lookups succeed.
      id = 2131297871;
      View vwOfferDivider = rootView.findViewById(id);
      if (vwOfferDivider == null) {
        break missingId;
      }

      // The root must itself be a CardView. The cast is reached only after every lookup passes,
      // and throws ClassCastException for any other root type.
      return new OfferListItemBinding((CardView) rootView, btFavorite, btSeeOffer,
          chipPostulationDate, chipUnreadOffer, clOffer, ivStatus, ivLogo, ivShare, llJobInfo,
          tvContractType, tvJobLocation, tvJobSalary, tvJobTitle, tvOfferPublicationTimeSince,
          vwOfferDivider);
    }
    // Reached only through a break, so id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
