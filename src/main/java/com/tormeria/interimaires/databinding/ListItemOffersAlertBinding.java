/*
 * Wraps the list_item_offers_alert layout, a CardView describing one offers alert with an
 * accessory button, a see-offers button, a notification chip and text views for title, contract
 * type, location, search, no-offers message and status. bind looks up sixteen children in a fixed
 * order and throws on the first one absent. Only nine of them are kept as public fields. The
 * others, a content container, four icons, an offers container and a divider, must exist in the
 * layout but are not reachable through the binding. inflate and bind are the only ways to build an
 * instance, since the constructor is private.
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

public final class ListItemOffersAlertBinding implements ViewBinding {
  /**
   * Unlike most item layouts here, the root is a CardView, so getRoot returns that type and bind
   * casts to it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The field uses the app's own button class, so the layout's view with this id must be that
   * class or a subclass, or the lookup's cast fails.
   */
  @NonNull
  public final CustomMaterialButton btAccessory;

  @NonNull
  public final MaterialButton btSeeOffers;

  @NonNull
  public final Chip chipNotification;

  @NonNull
  public final AppCompatTextView tvAlertTitle;

  @NonNull
  public final AppCompatTextView tvContractType;

  @NonNull
  public final AppCompatTextView tvJobLocation;

  @NonNull
  public final AppCompatTextView tvJobSearch;

  @NonNull
  public final AppCompatTextView tvNoOffers;

  @NonNull
  public final AppCompatTextView tvStatus;

  /**
   * Takes seven more arguments than it stores: contentContainer, the four icon views,
   * offersContainer and topDivider are passed in but not assigned to any field.
   */
  private ListItemOffersAlertBinding(@NonNull CardView rootView,
      @NonNull CustomMaterialButton btAccessory, @NonNull MaterialButton btSeeOffers,
      @NonNull Chip chipNotification, @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatImageView ivFirstIcon, @NonNull AppCompatImageView ivSecondIcon,
      @NonNull AppCompatImageView ivThirdIcon, @NonNull AppCompatImageView ivFourthIcon,
      @NonNull LinearLayout offersContainer, @NonNull AppCompatTextView tvAlertTitle,
      @NonNull AppCompatTextView tvContractType, @NonNull AppCompatTextView tvJobLocation,
      @NonNull AppCompatTextView tvJobSearch, @NonNull AppCompatTextView tvNoOffers,
      @NonNull AppCompatTextView tvStatus, @NonNull View topDivider) {
    this.rootView = rootView;
    this.btAccessory = btAccessory;
    this.btSeeOffers = btSeeOffers;
    this.chipNotification = chipNotification;
    this.tvAlertTitle = tvAlertTitle;
    this.tvContractType = tvContractType;
    this.tvJobLocation = tvJobLocation;
    this.tvJobSearch = tvJobSearch;
    this.tvNoOffers = tvNoOffers;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOffersAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching waits for the explicit check
    // below.
    View root = inflater.inflate(R.layout.list_item_offers_alert, parent, false);
    // This combination needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOffersAlertBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each of the sixteen lookups must succeed to reach the constructor. For example, if
    // tvNoOffers and topDivider are both absent, the exception names tvNoOffers, since it comes
    // earlier in this sequence.
    missingId: {
      id = R.id.btAccessory;
      CustomMaterialButton btAccessory = rootView.findViewById(id);
      if (btAccessory == null) {
        break missingId;
      }

      id = R.id.btSeeOffers;
      MaterialButton btSeeOffers = rootView.findViewById(id);
      if (btSeeOffers == null) {
        break missingId;
      }

      id = R.id.chipNotification;
      Chip chipNotification = rootView.findViewById(id);
      if (chipNotification == null) {
        break missingId;
      }

      // Looked up and required even though the binding does not keep it, so removing this id from
      // the layout still makes bind throw.
      id = R.id.contentContainer;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ivFirstIcon;
      AppCompatImageView ivFirstIcon = rootView.findViewById(id);
      if (ivFirstIcon == null) {
        break missingId;
      }

      id = R.id.ivSecondIcon;
      AppCompatImageView ivSecondIcon = rootView.findViewById(id);
      if (ivSecondIcon == null) {
        break missingId;
      }

      id = R.id.ivThirdIcon;
      AppCompatImageView ivThirdIcon = rootView.findViewById(id);
      if (ivThirdIcon == null) {
        break missingId;
      }

      // The four icons are checked in first, second, third, fourth order, so a missing earlier
      // icon is the one reported.
      id = R.id.ivFourthIcon;
      AppCompatImageView ivFourthIcon = rootView.findViewById(id);
      if (ivFourthIcon == null) {
        break missingId;
      }

      id = R.id.offersContainer;
      LinearLayout offersContainer = rootView.findViewById(id);
      if (offersContainer == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      AppCompatTextView tvAlertTitle = rootView.findViewById(id);
      if (tvAlertTitle == null) {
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

      id = R.id.tvJobSearch;
      AppCompatTextView tvJobSearch = rootView.findViewById(id);
      if (tvJobSearch == null) {
        break missingId;
      }

      id = R.id.tvNoOffers;
      AppCompatTextView tvNoOffers = rootView.findViewById(id);
      if (tvNoOffers == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The last required view. It is a plain View, so its class is not checked beyond being
      // present.
      id = R.id.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException after all children
      // were found.
      return new ListItemOffersAlertBinding((CardView) rootView, btAccessory, btSeeOffers,
          chipNotification, contentContainer, ivFirstIcon, ivSecondIcon, ivThirdIcon, ivFourthIcon,
          offersContainer, tvAlertTitle, tvContractType, tvJobLocation, tvJobSearch, tvNoOffers,
          tvStatus, topDivider);
    }
    // The message carries the full resource name from getResourceName, for example the id entry
    // chipNotification if that chip is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
