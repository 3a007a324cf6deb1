/*
 * Binds a news screen rooted in a NestedScrollView, holding two view pagers, a quick-access list
 * and container, a help button, a sign-in block, a certificate card and a name text. bind checks
 * eleven child IDs in order and throws a NullPointerException naming the first one missing. It
 * also casts the root to NestedScrollView twice, once partway through the sequence and once for
 * the constructor. Callers reach the screen only through the stored fields and getRoot.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.BtHelp;
import com.tormeria.interimaires.app.container.view.ManpowerViewPager;
import com.tormeria.interimaires.app.container.view.ProfessionalTravelCertificateView;
import com.tormeria.interimaires.app.container.view.SigninAndSignupButton;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProfessionalTravelCertificateView cvProfessionalTravelCertificate;

  @NonNull
  public final BtHelp helpButton;

  @NonNull
  public final LinearLayout llQuickAccess;

  @NonNull
  public final ConstraintLayout newsConstraintLayout;

  @NonNull
  public final RecyclerView rvQuickAccess;

  @NonNull
  public final SigninAndSignupButton signinSignupButtons;

  @NonNull
  public final AppCompatTextView tvIntName;

  @NonNull
  public final ManpowerViewPager vpNews;

  @NonNull
  public final ManpowerViewPager vpOffers;

  /**
   * The image view, barrier and second scroll-view reference are accepted here without being kept;
   * both scroll-view arguments are the same root object.
   */
  private FragmentNewsBinding(@NonNull NestedScrollView rootView,
      @NonNull ProfessionalTravelCertificateView cvProfessionalTravelCertificate,
      @NonNull BtHelp helpButton, @NonNull LinearLayout llQuickAccess, @NonNull ImageView iv,
      @NonNull Barrier barrier, @NonNull ConstraintLayout newsConstraintLayout,
      @NonNull RecyclerView rvQuickAccess, @NonNull SigninAndSignupButton signinSignupButtons,
      @NonNull NestedScrollView newsNestedScrollView, @NonNull AppCompatTextView tvIntName,
      @NonNull ManpowerViewPager vpNews, @NonNull ManpowerViewPager vpOffers) {
    this.rootView = rootView;
    this.cvProfessionalTravelCertificate = cvProfessionalTravelCertificate;
    this.helpButton = helpButton;
    this.llQuickAccess = llQuickAccess;
    this.newsConstraintLayout = newsConstraintLayout;
    this.rvQuickAccess = rvQuickAccess;
    this.signinSignupButtons = signinSignupButtons;
    this.tvIntName = tvIntName;
    this.vpNews = vpNews;
    this.vpOffers = vpOffers;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_professional_travel_certificate;
      ProfessionalTravelCertificateView cvProfessionalTravelCertificate = rootView.findViewById(id);
      if (cvProfessionalTravelCertificate == null) {
        break missingId;
      }

      id = R.id.help_button;
      BtHelp helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.ll_quick_access;
      LinearLayout llQuickAccess = rootView.findViewById(id);
      if (llQuickAccess == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      // The view with ID ratio is assigned to a Barrier variable, so it must be a Barrier;
      // otherwise the implicit cast throws ClassCastException rather than the missing-view error.
      id = R.id.ratio;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.newsConstraintLayout;
      ConstraintLayout newsConstraintLayout = rootView.findViewById(id);
      if (newsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.rv_quick_access;
      RecyclerView rvQuickAccess = rootView.findViewById(id);
      if (rvQuickAccess == null) {
        break missingId;
      }

      id = R.id.signin_signup_buttons;
      SigninAndSignupButton signinSignupButtons = rootView.findViewById(id);
      if (signinSignupButtons == null) {
        break missingId;
      }

      // This cast runs before tv_int_name is looked up, so a root of another type fails with
      // ClassCastException even if the last three views are missing. It needs no null check
      // because rootView is itself the non-null argument.
      NestedScrollView newsNestedScrollView = (NestedScrollView) rootView;

      id = R.id.tv_int_name;
      AppCompatTextView tvIntName = rootView.findViewById(id);
      if (tvIntName == null) {
        break missingId;
      }

      id = R.id.vp_news;
      ManpowerViewPager vpNews = rootView.findViewById(id);
      if (vpNews == null) {
        break missingId;
      }

      id = R.id.vp_offers;
      ManpowerViewPager vpOffers = rootView.findViewById(id);
      if (vpOffers == null) {
        break missingId;
      }

      // newsNestedScrollView and the cast rootView are the same object, passed in two argument
      // slots.
      return new FragmentNewsBinding((NestedScrollView) rootView, cvProfessionalTravelCertificate,
          helpButton, llQuickAccess, iv, barrier, newsConstraintLayout, rvQuickAccess,
          signinSignupButtons, newsNestedScrollView, tvIntName, vpNews, vpOffers);
    }
    // Example: if vp_offers alone is missing, all ten earlier lookups succeed and id still holds
    // R.id.vp_offers, which becomes the reported name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
