/*
 * Binds the views of a layout whose root must be a NestedScrollView, covering a header, a card
 * with image and texts, a recycler view and a received-recommendations text. There is only bind,
 * so the caller inflates the layout and passes its root. bind looks up nine IDs in a fixed order
 * and builds the binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first missing resource. Eight child views end up in final fields; the title text
 * looked up fourth must exist but is not stored.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class MyPathFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView bestAssetHeader;

  @NonNull
  public final CardView cvBestAsset;

  @NonNull
  public final ImageView ivBestAsset;

  @NonNull
  public final RecyclerView rvRecommandations;

  @NonNull
  public final AppCompatTextView tvBestAssetDescription;

  @NonNull
  public final AppCompatTextView tvBestAssetName;

  @NonNull
  public final AppCompatTextView tvBestAssetNumber;

  @NonNull
  public final AppCompatTextView tvRecommendationReceived;

  /**
   * tvBestAssetTitle is taken as the fifth argument but no field stores it. The arguments after it
   * are stored in the same order they arrive.
   */
  private MyPathFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView bestAssetHeader, @NonNull CardView cvBestAsset,
      @NonNull ImageView ivBestAsset, @NonNull AppCompatTextView tvBestAssetTitle,
      @NonNull RecyclerView rvRecommandations,
      @NonNull AppCompatTextView tvBestAssetDescription,
      @NonNull AppCompatTextView tvBestAssetName, @NonNull AppCompatTextView tvBestAssetNumber,
      @NonNull AppCompatTextView tvRecommendationReceived) {
    this.rootView = rootView;
    this.bestAssetHeader = bestAssetHeader;
    this.cvBestAsset = cvBestAsset;
    this.ivBestAsset = ivBestAsset;
    this.rvRecommandations = rvRecommandations;
    this.tvBestAssetDescription = tvBestAssetDescription;
    this.tvBestAssetName = tvBestAssetName;
    this.tvBestAssetNumber = tvBestAssetNumber;
    this.tvRecommendationReceived = tvRecommendationReceived;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPathFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.best_asset_header;
      // Lookups run in this order, so a layout missing several IDs reports only the first, here
      // best_asset_header.
      AppCompatTextView bestAssetHeader = rootView.findViewById(id);
      if (bestAssetHeader == null) {
        break missingId;
      }

      id = R.id.cv_best_asset;
      CardView cvBestAsset = rootView.findViewById(id);
      if (cvBestAsset == null) {
        break missingId;
      }

      id = R.id.iv_best_asset;
      ImageView ivBestAsset = rootView.findViewById(id);
      if (ivBestAsset == null) {
        break missingId;
      }

      // The title view's ID is a raw integer, not an R.id constant. id is still set first, so its
      // resource name appears in the error.
      id = 2131297277;
      AppCompatTextView tvBestAssetTitle = rootView.findViewById(id);
      if (tvBestAssetTitle == null) {
        break missingId;
      }

      id = R.id.rv_recommandations;
      // The RecyclerView is bound as found; setting its adapter and layout manager is left to the
      // caller.
      RecyclerView rvRecommandations = rootView.findViewById(id);
      if (rvRecommandations == null) {
        break missingId;
      }

      id = R.id.tv_best_asset_description;
      AppCompatTextView tvBestAssetDescription = rootView.findViewById(id);
      if (tvBestAssetDescription == null) {
        break missingId;
      }

      id = R.id.tv_best_asset_name;
      AppCompatTextView tvBestAssetName = rootView.findViewById(id);
      if (tvBestAssetName == null) {
        break missingId;
      }

      id = R.id.tv_best_asset_number;
      AppCompatTextView tvBestAssetNumber = rootView.findViewById(id);
      if (tvBestAssetNumber == null) {
        break missingId;
      }

      id = R.id.tv_recommendation_received;
      AppCompatTextView tvRecommendationReceived = rootView.findViewById(id);
      if (tvRecommendationReceived == null) {
        break missingId;
      }

      // The nine views must be passed in constructor order, with the title fifth. Several are
      // AppCompatTextViews, so misplacing one would compile and bind the wrong view.
      return new MyPathFragmentBinding((NestedScrollView) rootView, bestAssetHeader, cvBestAsset,
          ivBestAsset, tvBestAssetTitle, rvRecommandations, tvBestAssetDescription, tvBestAssetName,
          tvBestAssetNumber, tvRecommendationReceived);
    }
    // For example, if only rv_recommandations is absent, the first four lookups succeed, id holds
    // R.id.rv_recommandations, and the message names it in package:id/rv_recommandations form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
