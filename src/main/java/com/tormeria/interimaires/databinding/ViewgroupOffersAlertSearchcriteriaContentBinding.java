/*
 * Binds the offers alert search-criteria content layout: inflate builds
 * R.layout.viewgroup_offers_alert_searchcriteria_content and hands its LinearLayout root to bind.
 * bind looks up 22 views by id in a fixed order, requires each one to exist, and only then calls
 * the private constructor. The constructor stores 14 of those views in public final fields, plus
 * the root. Callers read these fields directly after binding, and the object holds no other state.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.CollapseTopBar;
import com.tormeria.interimaires.app.common.InfoCard;

/**
 * Each public field is assigned once from bind's lookups, so after construction it never changes
 * and is never null.
 */
public final class ViewgroupOffersAlertSearchcriteriaContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btRankExecutive;

  @NonNull
  public final AppCompatButton btRankNoExecutive;

  @NonNull
  public final CollapseTopBar cvCriteria;

  @NonNull
  public final MaterialCardView cvDistanceInfo;

  /**
   * etJobKeywordSearch and etlJobKeywordSearch are found through separate ids rather than by
   * asking the TextInputLayout for its edit text, so both ids must exist in the layout; the
   * locality pair works the same way.
   */
  @NonNull
  public final TextInputEditText etJobKeywordSearch;

  @NonNull
  public final TextInputEditText etLocalityKeywordSearch;

  @NonNull
  public final TextInputLayout etlJobKeywordSearch;

  @NonNull
  public final TextInputLayout etlLocalityKeywordSearch;

  @NonNull
  public final LinearLayout ltSearchCriteria;

  @NonNull
  public final RecyclerView rvContractTypes;

  @NonNull
  public final Slider slDistance;

  @NonNull
  public final AppCompatTextView tvDistanceEnd;

  @NonNull
  public final AppCompatTextView tvDistanceSelection;

  @NonNull
  public final AppCompatTextView tvDistanceStart;

  /**
   * Called only from bind, after all 22 lookups succeeded; the arguments follow bind's lookup
   * order.
   */
  private ViewgroupOffersAlertSearchcriteriaContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btRankExecutive, @NonNull AppCompatButton btRankNoExecutive,
      @NonNull CollapseTopBar cvCriteria, @NonNull MaterialCardView cvDistanceInfo,
      @NonNull TextInputEditText etJobKeywordSearch,
      @NonNull TextInputEditText etLocalityKeywordSearch,
      @NonNull TextInputLayout etlJobKeywordSearch, @NonNull TextInputLayout etlLocalityKeywordSearch,
      @NonNull InfoCard ltContractType, @NonNull ConstraintLayout ltGenericInput,
      @NonNull LinearLayout ltRank, @NonNull ConstraintLayout ltRankSelection,
      @NonNull LinearLayout ltSearchCriteria, @NonNull ConstraintLayout ltWrapDistance,
      @NonNull RecyclerView rvContractTypes, @NonNull Slider slDistance,
      @NonNull AppCompatTextView tvContractType, @NonNull AppCompatTextView tvDistanceEnd,
      @NonNull AppCompatTextView tvDistanceSelection, @NonNull AppCompatTextView tvDistanceStart,
      @NonNull AppCompatTextView tvDistanceText, @NonNull AppCompatTextView tvRank) {
    this.rootView = rootView;
    this.btRankExecutive = btRankExecutive;
    this.btRankNoExecutive = btRankNoExecutive;
    this.cvCriteria = cvCriteria;
    this.cvDistanceInfo = cvDistanceInfo;
    this.etJobKeywordSearch = etJobKeywordSearch;
    this.etLocalityKeywordSearch = etLocalityKeywordSearch;
    this.etlJobKeywordSearch = etlJobKeywordSearch;
    this.etlLocalityKeywordSearch = etlLocalityKeywordSearch;
    this.ltSearchCriteria = ltSearchCriteria;
    this.rvContractTypes = rvContractTypes;
    this.slDistance = slDistance;
    this.tvDistanceEnd = tvDistanceEnd;
    this.tvDistanceSelection = tvDistanceSelection;
    this.tvDistanceStart = tvDistanceStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewgroupOffersAlertSearchcriteriaContentBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the content root itself. When attachToParent is
    // true, the addView below attaches it before bind validates the children, so a missing id can
    // throw after the view is already in parent.
    View root = inflater.inflate(R.layout.viewgroup_offers_alert_searchcriteria_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewgroupOffersAlertSearchcriteriaContentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The ids here mix camelCase names such as btRankExecutive with snake_case names such as
      // cv_criteria; each must match the layout's android:id exactly, or the lookup returns null
      // and binding fails.
      id = R.id.btRankExecutive;
      AppCompatButton btRankExecutive = rootView.findViewById(id);
      if (btRankExecutive == null) {
        break missingId;
      }

      id = R.id.btRankNoExecutive;
      AppCompatButton btRankNoExecutive = rootView.findViewById(id);
      if (btRankNoExecutive == null) {
        break missingId;
      }

      id = R.id.cv_criteria;
      // The generic findViewById casts at assignment, so a view with this id of a class other than
      // CollapseTopBar throws ClassCastException instead of returning null; the InfoCard lookup
      // below behaves the same way.
      CollapseTopBar cvCriteria = rootView.findViewById(id);
      if (cvCriteria == null) {
        break missingId;
      }

      id = R.id.cv_distance_info;
      MaterialCardView cvDistanceInfo = rootView.findViewById(id);
      if (cvDistanceInfo == null) {
        break missingId;
      }

      id = R.id.etJobKeywordSearch;
      TextInputEditText etJobKeywordSearch = rootView.findViewById(id);
      if (etJobKeywordSearch == null) {
        break missingId;
      }

      id = R.id.etLocalityKeywordSearch;
      TextInputEditText etLocalityKeywordSearch = rootView.findViewById(id);
      if (etLocalityKeywordSearch == null) {
        break missingId;
      }

      id = R.id.etlJobKeywordSearch;
      TextInputLayout etlJobKeywordSearch = rootView.findViewById(id);
      if (etlJobKeywordSearch == null) {
        break missingId;
      }

      id = R.id.etlLocalityKeywordSearch;
      TextInputLayout etlLocalityKeywordSearch = rootView.findViewById(id);
      if (etlLocalityKeywordSearch == null) {
        break missingId;
      }

      id = R.id.lt_contract_type;
      // Required like every other lookup, so a layout without lt_contract_type throws even if all
      // the views stored in public fields are present.
      InfoCard ltContractType = rootView.findViewById(id);
      if (ltContractType == null) {
        break missingId;
      }

      id = R.id.lt_generic_input;
      ConstraintLayout ltGenericInput = rootView.findViewById(id);
      if (ltGenericInput == null) {
        break missingId;
      }

      id = R.id.lt_rank;
      LinearLayout ltRank = rootView.findViewById(id);
      if (ltRank == null) {
        break missingId;
      }

      id = R.id.lt_rank_selection;
      ConstraintLayout ltRankSelection = rootView.findViewById(id);
      if (ltRankSelection == null) {
        break missingId;
      }

      id = R.id.ltSearchCriteria;
      // ltSearchCriteria is looked up by id under the root, so it may be a descendant or the root
      // itself if the root carries this id.
      LinearLayout ltSearchCriteria = rootView.findViewById(id);
      if (ltSearchCriteria == null) {
        break missingId;
      }

      id = R.id.lt_wrap_distance;
      ConstraintLayout ltWrapDistance = rootView.findViewById(id);
      if (ltWrapDistance == null) {
        break missingId;
      }

      id = R.id.rvContractTypes;
      RecyclerView rvContractTypes = rootView.findViewById(id);
      if (rvContractTypes == null) {
        break missingId;
      }

      id = R.id.slDistance;
      Slider slDistance = rootView.findViewById(id);
      if (slDistance == null) {
        break missingId;
      }

      id = R.id.tvContractType;
      AppCompatTextView tvContractType = rootView.findViewById(id);
      if (tvContractType == null) {
        break missingId;
      }

      id = R.id.tvDistanceEnd;
      AppCompatTextView tvDistanceEnd = rootView.findViewById(id);
      if (tvDistanceEnd == null) {
        break missingId;
      }

      id = R.id.tvDistanceSelection;
      AppCompatTextView tvDistanceSelection = rootView.findViewById(id);
      if (tvDistanceSelection == null) {
        break missingId;
      }

      id = R.id.tvDistanceStart;
      AppCompatTextView tvDistanceStart = rootView.findViewById(id);
      if (tvDistanceStart == null) {
        break missingId;
      }

      // The first-failure rule applies here: if tv_distance_text and tv_rank are both missing, id
      // is tv_distance_text when the block breaks, and tv_rank is never searched.
      id = R.id.tv_distance_text;
      AppCompatTextView tvDistanceText = rootView.findViewById(id);
      if (tvDistanceText == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      AppCompatTextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException only
      // after all 22 lookups have passed.
      return new ViewgroupOffersAlertSearchcriteriaContentBinding((LinearLayout) rootView,
          btRankExecutive, btRankNoExecutive, cvCriteria, cvDistanceInfo, etJobKeywordSearch,
          etLocalityKeywordSearch, etlJobKeywordSearch, etlLocalityKeywordSearch, ltContractType,
          ltGenericInput, ltRank, ltRankSelection, ltSearchCriteria, ltWrapDistance,
          rvContractTypes, slDistance, tvContractType, tvDistanceEnd, tvDistanceSelection,
          tvDistanceStart, tvDistanceText, tvRank);
    }
    // The name comes from whichever id broke out, for example one ending in :id/lt_wrap_distance
    // when that container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
