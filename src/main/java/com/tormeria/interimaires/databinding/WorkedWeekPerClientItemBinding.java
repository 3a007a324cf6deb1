/*
 * Binds a LinearLayout row that embeds another bound layout. bind finds the included view under
 * reports_per_client and wraps it with ReportsPerClientPerWeekBinding.bind. It then pairs that
 * nested binding with a divider view. Callers reach the inner views through reportsPerClient and
 * the divider through reportsPerClientDivider.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class WorkedWeekPerClientItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReportsPerClientPerWeekBinding reportsPerClient;

  /**
   * Plain View: bind only checks that the divider exists and requires no narrower type.
   */
  @NonNull
  public final View reportsPerClientDivider;

  private WorkedWeekPerClientItemBinding(@NonNull LinearLayout rootView,
      @NonNull ReportsPerClientPerWeekBinding reportsPerClient,
      @NonNull View reportsPerClientDivider) {
    this.rootView = rootView;
    this.reportsPerClient = reportsPerClient;
    this.reportsPerClientDivider = reportsPerClientDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkedWeekPerClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.worked_week_per_client_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkedWeekPerClientItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.reports_per_client;
      // Typed as plain View because it is handed to the nested bind, which decides what its root
      // must be.
      View reportsPerClient = rootView.findViewById(id);
      if (reportsPerClient == null) {
        break missingId;
      }
      // Runs before the divider lookup, so any exception the nested bind throws escapes at once
      // and the divider is never searched.
      ReportsPerClientPerWeekBinding binding_reportsPerClient = ReportsPerClientPerWeekBinding.bind(reportsPerClient);

      id = R.id.reports_per_client_divider;
      View reportsPerClientDivider = rootView.findViewById(id);
      if (reportsPerClientDivider == null) {
        break missingId;
      }

      return new WorkedWeekPerClientItemBinding((LinearLayout) rootView, binding_reportsPerClient,
          reportsPerClientDivider);
    }
    // Only the two ids looked up in this method can reach this message; exceptions from the nested
    // bind are not caught and propagate unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
