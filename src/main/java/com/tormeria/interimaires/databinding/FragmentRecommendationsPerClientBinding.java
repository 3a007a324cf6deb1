/*
 * Binds the per-client recommendations layout, a NestedScrollView root with a RecyclerView and two
 * text views. bind resolves the three children in order and constructs the binding only when all
 * are present. Otherwise it throws a NullPointerException carrying the missing view's resource
 * name.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentRecommendationsPerClientBinding implements ViewBinding {
  /**
   * Returned by getRoot and set by the cast in bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvRecommendationsByClient;

  @NonNull
  public final AppCompatTextView tvClientName;

  @NonNull
  public final AppCompatTextView tvRecommendationsNumber;

  private FragmentRecommendationsPerClientBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvRecommendationsByClient, @NonNull AppCompatTextView tvClientName,
      @NonNull AppCompatTextView tvRecommendationsNumber) {
    this.rootView = rootView;
    this.rvRecommendationsByClient = rvRecommendationsByClient;
    this.tvClientName = tvClientName;
    this.tvRecommendationsNumber = tvRecommendationsNumber;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendationsPerClientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path with id
    // already set.
    missingId: {
      id = R.id.rvRecommendationsByClient;
      RecyclerView rvRecommendationsByClient = rootView.findViewById(id);
      if (rvRecommendationsByClient == null) {
        break missingId;
      }

      id = R.id.tvClientName;
      AppCompatTextView tvClientName = rootView.findViewById(id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tvRecommendationsNumber;
      AppCompatTextView tvRecommendationsNumber = rootView.findViewById(id);
      if (tvRecommendationsNumber == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a wrong root type surfaces as a ClassCastException
      // only once all three children have been found.
      return new FragmentRecommendationsPerClientBinding((NestedScrollView) rootView,
          rvRecommendationsByClient, tvClientName, tvRecommendationsNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
