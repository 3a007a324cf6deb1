/*
 * Binds the recommendation details screen: a NestedScrollView root holding an icon, four text
 * views, a RecyclerView and two LinearLayouts. Only bind is offered, so the tree is inflated
 * elsewhere first. bind checks eight children in a fixed order, starting with appbarSmallScreen.
 * It throws with the resource name of the first missing one, and only a complete set reaches the
 * constructor.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentRecommendationDetailsBinding implements ViewBinding {
  /**
   * Cast from bind's argument, so the layout's top element must be a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivRecommendationIcon;

  @NonNull
  public final LinearLayout noRecommendationContainer;

  @NonNull
  public final RecyclerView rvCompaniesRecommendations;

  @NonNull
  public final AppCompatTextView tvAssetNumber;

  @NonNull
  public final AppCompatTextView tvRecommendationDesc;

  @NonNull
  public final AppCompatTextView tvRecommendationTitle;

  @NonNull
  public final AppCompatTextView tvTotalRecommendations;

  /**
   * Parameters follow the same order in which bind looks the views up.
   */
  private FragmentRecommendationDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout appbarSmallScreen, @NonNull ImageView ivRecommendationIcon,
      @NonNull LinearLayout noRecommendationContainer,
      @NonNull RecyclerView rvCompaniesRecommendations, @NonNull AppCompatTextView tvAssetNumber,
      @NonNull AppCompatTextView tvRecommendationDesc,
      @NonNull AppCompatTextView tvRecommendationTitle,
      @NonNull AppCompatTextView tvTotalRecommendations) {
    this.rootView = rootView;
    this.ivRecommendationIcon = ivRecommendationIcon;
    this.noRecommendationContainer = noRecommendationContainer;
    this.rvCompaniesRecommendations = rvCompaniesRecommendations;
    this.tvAssetNumber = tvAssetNumber;
    this.tvRecommendationDesc = tvRecommendationDesc;
    this.tvRecommendationTitle = tvRecommendationTitle;
    this.tvTotalRecommendations = tvTotalRecommendations;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendationDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked first, so a layout without this view fails here before any other view is examined.
      id = R.id.appbarSmallScreen;
      LinearLayout appbarSmallScreen = rootView.findViewById(id);
      if (appbarSmallScreen == null) {
        break missingId;
      }

      id = R.id.ivRecommendationIcon;
      ImageView ivRecommendationIcon = rootView.findViewById(id);
      if (ivRecommendationIcon == null) {
        break missingId;
      }

      id = R.id.noRecommendationContainer;
      LinearLayout noRecommendationContainer = rootView.findViewById(id);
      if (noRecommendationContainer == null) {
        break missingId;
      }

      id = R.id.rvCompaniesRecommendations;
      // Only the lookup happens here. The adapter and layout manager are left to the caller.
      RecyclerView rvCompaniesRecommendations = rootView.findViewById(id);
      if (rvCompaniesRecommendations == null) {
        break missingId;
      }

      id = R.id.tvAssetNumber;
      AppCompatTextView tvAssetNumber = rootView.findViewById(id);
      if (tvAssetNumber == null) {
        break missingId;
      }

      id = R.id.tvRecommendationDesc;
      AppCompatTextView tvRecommendationDesc = rootView.findViewById(id);
      if (tvRecommendationDesc == null) {
        break missingId;
      }

      id = R.id.tvRecommendationTitle;
      AppCompatTextView tvRecommendationTitle = rootView.findViewById(id);
      if (tvRecommendationTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalRecommendations;
      AppCompatTextView tvTotalRecommendations = rootView.findViewById(id);
      if (tvTotalRecommendations == null) {
        break missingId;
      }

      return new FragmentRecommendationDetailsBinding((NestedScrollView) rootView,
          appbarSmallScreen, ivRecommendationIcon, noRecommendationContainer,
          rvCompaniesRecommendations, tvAssetNumber, tvRecommendationDesc, tvRecommendationTitle,
          tvTotalRecommendations);
    }
    // id still holds the failing lookup's ID, because each assignment comes before its null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
