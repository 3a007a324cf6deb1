/*
 * Gives typed access to the views of an offers search screen whose root is a CoordinatorLayout.
 * The only factory is bind, which looks up each required child by ID in a fixed order. It stops at
 * the first absent child and throws a NullPointerException naming that ID. When every lookup
 * succeeds, the found views go to the private constructor and are exposed as final public fields,
 * and getRoot returns the same root that was passed to bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.view.CustomSearchView;

public final class FragmentOffersSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btChevron;

  @NonNull
  public final FloatingActionButton btFloatingAutoScroll;

  @NonNull
  public final RecyclerView rvOffersViews;

  @NonNull
  public final CustomSearchView svJobKeywordSearch;

  /**
   * Only bind calls this, so each child argument has already passed a null check on its lookup.
   */
  private FragmentOffersSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btChevron, @NonNull FloatingActionButton btFloatingAutoScroll,
      @NonNull ConstraintLayout toggleButtonGroupTableOffersType,
      @NonNull RecyclerView rvOffersViews, @NonNull CustomSearchView svJobKeywordSearch) {
    this.rootView = rootView;
    this.btChevron = btChevron;
    this.btFloatingAutoScroll = btFloatingAutoScroll;
    this.rvOffersViews = rvOffersViews;
    this.svJobKeywordSearch = svJobKeywordSearch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The label lets any failed lookup skip the return and land on the error path with id still
    // set. For example, if bt_chevron exists but bt_floating_auto_scroll does not, id equals
    // R.id.bt_floating_auto_scroll at the break.
    missingId: {
      id = R.id.bt_chevron;
      AppCompatButton btChevron = rootView.findViewById(id);
      if (btChevron == null) {
        break missingId;
      }

      id = R.id.bt_floating_auto_scroll;
      FloatingActionButton btFloatingAutoScroll = rootView.findViewById(id);
      if (btFloatingAutoScroll == null) {
        break missingId;
      }

      // The toggle group container is required like the others, and its absence ends binding here
      // with its own ID in the message.
      id = R.id.toggleButtonGroup_table_offers_type;
      ConstraintLayout toggleButtonGroupTableOffersType = rootView.findViewById(id);
      if (toggleButtonGroupTableOffersType == null) {
        break missingId;
      }

      id = R.id.rv_offers_views;
      RecyclerView rvOffersViews = rootView.findViewById(id);
      if (rvOffersViews == null) {
        break missingId;
      }

      id = R.id.sv_job_keyword_search;
      CustomSearchView svJobKeywordSearch = rootView.findViewById(id);
      if (svJobKeywordSearch == null) {
        break missingId;
      }

      // The cast runs only after all children are found, so a root of another type fails with a
      // ClassCastException rather than the missing-view error.
      return new FragmentOffersSearchBinding((CoordinatorLayout) rootView, btChevron,
          btFloatingAutoScroll, toggleButtonGroupTableOffersType, rvOffersViews, svJobKeywordSearch);
    }
    // getResourceName turns the integer ID that broke out into its qualified package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
