/*
 * Binds the activity_welcome layout. bind looks up five views (a text view, two buttons, an image
 * and a connection banner) in a fixed order and stops at the first missing one with a
 * NullPointerException naming its ID. Both inflate overloads end in bind on the freshly inflated
 * root, and the resulting binding exposes each of the five views through a final field.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.NoConnectionBannerView;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView checkOffers;

  @NonNull
  public final Button interimaireButton;

  @NonNull
  public final ImageView manpowerWelcomeLogo;

  @NonNull
  public final Button signupButton;

  @NonNull
  public final NoConnectionBannerView welcomeNoConnectionBanner;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView checkOffers, @NonNull Button interimaireButton,
      @NonNull ImageView manpowerWelcomeLogo, @NonNull Button signupButton,
      @NonNull NoConnectionBannerView welcomeNoConnectionBanner) {
    this.rootView = rootView;
    this.checkOffers = checkOffers;
    this.interimaireButton = interimaireButton;
    this.manpowerWelcomeLogo = manpowerWelcomeLogo;
    this.signupButton = signupButton;
    this.welcomeNoConnectionBanner = welcomeNoConnectionBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and attaching happens below, so root stays the layout's root
    // view, which bind casts to ConstraintLayout. An attachToParent of true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every check here is a flat break, so the order of lookups alone decides which ID is reported
    // when several are missing. With both buttons absent, interimaire_button is named, because it
    // is tried before signup_button.
    missingId: {
      id = R.id.check_offers;
      AppCompatTextView checkOffers = rootView.findViewById(id);
      if (checkOffers == null) {
        break missingId;
      }

      id = R.id.interimaire_button;
      Button interimaireButton = rootView.findViewById(id);
      if (interimaireButton == null) {
        break missingId;
      }

      id = R.id.manpower_welcome_logo;
      ImageView manpowerWelcomeLogo = rootView.findViewById(id);
      if (manpowerWelcomeLogo == null) {
        break missingId;
      }

      id = R.id.signup_button;
      Button signupButton = rootView.findViewById(id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.welcome_no_connection_banner;
      NoConnectionBannerView welcomeNoConnectionBanner = rootView.findViewById(id);
      if (welcomeNoConnectionBanner == null) {
        break missingId;
      }

      // All lookups have passed at this point; the root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, checkOffers,
          interimaireButton, manpowerWelcomeLogo, signupButton, welcomeNoConnectionBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
