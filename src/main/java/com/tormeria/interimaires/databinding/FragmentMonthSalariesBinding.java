/*
 * Holds typed references to the views of a month-salaries screen whose root is a LinearLayout. The
 * static bind method looks up each required child by ID in a fixed order and stops at the first
 * one that is absent. Otherwise it wraps the found views in a new instance, and getRoot returns
 * the same root it was given.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentMonthSalariesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyMonthSalariesContainer;

  @NonNull
  public final RecyclerView rvMonthSalaries;

  private FragmentMonthSalariesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyMonthSalariesContainer, @NonNull ImageView iv,
      @NonNull RecyclerView rvMonthSalaries) {
    this.rootView = rootView;
    this.emptyMonthSalariesContainer = emptyMonthSalariesContainer;
    this.rvMonthSalaries = rvMonthSalaries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthSalariesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the missing ID; reaching the return inside it means every lookup succeeded.
    missingId: {
      id = R.id.empty_month_salaries_container;
      LinearLayout emptyMonthSalariesContainer = rootView.findViewById(id);
      if (emptyMonthSalariesContainer == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.rv_month_salaries;
      RecyclerView rvMonthSalaries = rootView.findViewById(id);
      if (rvMonthSalaries == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass, so a root that is not a LinearLayout
      // raises ClassCastException instead of the missing-view error.
      return new FragmentMonthSalariesBinding((LinearLayout) rootView, emptyMonthSalariesContainer,
          iv, rvMonthSalaries);
    }
    // Example: if rv_month_salaries is absent, id still equals R.id.rv_month_salaries here, and
    // the message ends with that ID's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
