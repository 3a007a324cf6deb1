/*
 * Binds a new-offers screen rooted in a ScrollView, exposing its filter and search buttons, the
 * recent-searches layout and list, three section cards and two search fields. bind looks up twelve
 * child views by ID in a fixed order and throws a NullPointerException naming the first one that
 * is absent. The last three lookups, all text views, must succeed for bind to return, but the
 * constructor keeps fields only for the other nine views plus the root. getRoot hands back the
 * ScrollView given to bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.view.CustomSearchView;
import com.tormeria.interimaires.app.common.view.ManpowerButton;
import com.tormeria.interimaires.app.common.view.SectionCardView;

public final class FragmentNewOffersBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ManpowerButton btFilterOffers;

  @NonNull
  public final ManpowerButton btSearchOffers;

  @NonNull
  public final ConstraintLayout ltMainSearchesLast;

  @NonNull
  public final RecyclerView rvSearchesLast;

  @NonNull
  public final SectionCardView scAlerts;

  @NonNull
  public final SectionCardView scApplications;

  @NonNull
  public final SectionCardView scFavorites;

  @NonNull
  public final CustomSearchView svJobKeywordSearch;

  @NonNull
  public final CustomSearchView svLocalityKeywordSearch;

  /**
   * Receives all twelve looked-up views but assigns only those that have public fields; because it
   * is private, bind is the only way to create an instance.
   */
  private FragmentNewOffersBinding(@NonNull ScrollView rootView,
      @NonNull ManpowerButton btFilterOffers, @NonNull ManpowerButton btSearchOffers,
      @NonNull ConstraintLayout ltMainSearchesLast, @NonNull RecyclerView rvSearchesLast,
      @NonNull SectionCardView scAlerts, @NonNull SectionCardView scApplications,
      @NonNull SectionCardView scFavorites, @NonNull CustomSearchView svJobKeywordSearch,
      @NonNull CustomSearchView svLocalityKeywordSearch,
      @NonNull TextView tvNewOffersContentSecondIntro, @NonNull TextView tvNewOffersTitle,
      @NonNull AppCompatTextView tvSearchesLast) {
    this.rootView = rootView;
    this.btFilterOffers = btFilterOffers;
    this.btSearchOffers = btSearchOffers;
    this.ltMainSearchesLast = ltMainSearchesLast;
    this.rvSearchesLast = rvSearchesLast;
    this.scAlerts = scAlerts;
    this.scApplications = scApplications;
    this.scFavorites = scFavorites;
    this.svJobKeywordSearch = svJobKeywordSearch;
    this.svLocalityKeywordSearch = svLocalityKeywordSearch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Expects rootView to be the layout's root ScrollView; findViewById searches the root and all
   * its descendants, so nested children are found wherever they sit in the tree.
   */
  @NonNull
  public static FragmentNewOffersBinding bind(@NonNull View rootView) {
    int id;
    // The label marks the single exit for failures, and id must be set before each lookup so the
    // error path can report the right view.
    missingId: {
      id = R.id.bt_filter_offers;
      ManpowerButton btFilterOffers = rootView.findViewById(id);
      if (btFilterOffers == null) {
        break missingId;
      }

      id = R.id.bt_search_offers;
      ManpowerButton btSearchOffers = rootView.findViewById(id);
      if (btSearchOffers == null) {
        break missingId;
      }

      id = R.id.lt_main_searches_last;
      ConstraintLayout ltMainSearchesLast = rootView.findViewById(id);
      if (ltMainSearchesLast == null) {
        break missingId;
      }

      id = R.id.rv_searches_last;
      RecyclerView rvSearchesLast = rootView.findViewById(id);
      if (rvSearchesLast == null) {
        break missingId;
      }

      id = R.id.sc_alerts;
      SectionCardView scAlerts = rootView.findViewById(id);
      if (scAlerts == null) {
        break missingId;
      }

      id = R.id.sc_applications;
      SectionCardView scApplications = rootView.findViewById(id);
      if (scApplications == null) {
        break missingId;
      }

      id = R.id.sc_favorites;
      SectionCardView scFavorites = rootView.findViewById(id);
      if (scFavorites == null) {
        break missingId;
      }

      // The two search fields share the CustomSearchView type but have distinct IDs, so a missing
      // locality field is still reported when the job field is found.
      id = R.id.sv_job_keyword_search;
      CustomSearchView svJobKeywordSearch = rootView.findViewById(id);
      if (svJobKeywordSearch == null) {
        break missingId;
      }

      id = R.id.sv_locality_keyword_search;
      CustomSearchView svLocalityKeywordSearch = rootView.findViewById(id);
      if (svLocalityKeywordSearch == null) {
        break missingId;
      }

      id = R.id.tv_new_offers_content_second_intro;
      TextView tvNewOffersContentSecondIntro = rootView.findViewById(id);
      if (tvNewOffersContentSecondIntro == null) {
        break missingId;
      }

      id = R.id.tv_new_offers_title;
      TextView tvNewOffersTitle = rootView.findViewById(id);
      if (tvNewOffersTitle == null) {
        break missingId;
      }

      id = R.id.tv_searches_last;
      AppCompatTextView tvSearchesLast = rootView.findViewById(id);
      if (tvSearchesLast == null) {
        break missingId;
      }

      // Example: with all twelve views present this return runs; with sc_favorites absent the
      // method never reaches the search fields and reports sc_favorites instead.
      return new FragmentNewOffersBinding((ScrollView) rootView, btFilterOffers, btSearchOffers,
          ltMainSearchesLast, rvSearchesLast, scAlerts, scApplications, scFavorites,
          svJobKeywordSearch, svLocalityKeywordSearch, tvNewOffersContentSecondIntro,
          tvNewOffersTitle, tvSearchesLast);
    }
    // Only one ID is ever reported; views after the first missing one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
