/*
 * Binds one row layout, R.layout.worked_hour_per_client_item: bind resolves an ImageView and two
 * AppCompatTextViews under a ConstraintLayout root. It checks them in order, then either returns a
 * holder of the three views or throws naming the first missing id. The holder keeps no other
 * state.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class WorkedHourPerClientItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClientColorLegend;

  @NonNull
  public final AppCompatTextView tvClientName;

  @NonNull
  public final AppCompatTextView tvTimeSpentPerClient;

  private WorkedHourPerClientItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClientColorLegend, @NonNull AppCompatTextView tvClientName,
      @NonNull AppCompatTextView tvTimeSpentPerClient) {
    this.rootView = rootView;
    this.ivClientColorLegend = ivClientColorLegend;
    this.tvClientName = tvClientName;
    this.tvTimeSpentPerClient = tvTimeSpentPerClient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkedHourPerClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToParent false nothing is added to parent, which is the form a RecyclerView
    // adapter needs, since the list attaches its item views itself.
    View root = inflater.inflate(R.layout.worked_hour_per_client_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkedHourPerClientItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_client_color_legend;
      // This lookup uses the platform ImageView type rather than an AppCompat one, so any
      // ImageView subclass with this id passes the cast at assignment.
      ImageView ivClientColorLegend = rootView.findViewById(id);
      if (ivClientColorLegend == null) {
        break missingId;
      }

      id = R.id.tv_client_name;
      AppCompatTextView tvClientName = rootView.findViewById(id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tv_time_spent_per_client;
      AppCompatTextView tvTimeSpentPerClient = rootView.findViewById(id);
      if (tvTimeSpentPerClient == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the cast still requires the root
      // itself to be a ConstraintLayout.
      return new WorkedHourPerClientItemBinding((ConstraintLayout) rootView, ivClientColorLegend,
          tvClientName, tvTimeSpentPerClient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
