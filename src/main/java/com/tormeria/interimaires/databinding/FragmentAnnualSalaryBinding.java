/*
 * Binds the annual-salary fragment under a NestedScrollView root, exposing an empty-state
 * container, the salaries RecyclerView and a tax-amount text view. Only bind exists, so the view
 * tree must already be inflated. bind also requires an icon and two text views inside the empty
 * state, looked up by numeric ids. It throws a NullPointerException naming the first view it
 * cannot find. The constructor keeps the three exposed views and the root in final fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentAnnualSalaryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Exposed as one container so a caller can show or hide the whole empty state together.
   */
  @NonNull
  public final ConstraintLayout emptyAnnualSalaryContainer;

  @NonNull
  public final RecyclerView rvAnnualSalaries;

  @NonNull
  public final AppCompatTextView tvAmountTakenByTaxAdministration;

  private FragmentAnnualSalaryBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout emptyAnnualSalaryContainer, @NonNull ImageView ivEmptyIcon,
      @NonNull AppCompatTextView tvEmptyTitle, @NonNull AppCompatTextView tvEmptyMessage,
      @NonNull RecyclerView rvAnnualSalaries,
      @NonNull AppCompatTextView tvAmountTakenByTaxAdministration) {
    this.rootView = rootView;
    this.emptyAnnualSalaryContainer = emptyAnnualSalaryContainer;
    this.rvAnnualSalaries = rvAnnualSalaries;
    this.tvAmountTakenByTaxAdministration = tvAmountTakenByTaxAdministration;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnualSalaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The empty-state container is checked first, then its icon, title and message, then the list,
    // then the tax text. The message names whichever of these comes first among the missing ones.
    missingId: {
      id = R.id.empty_annual_salary_container;
      ConstraintLayout emptyAnnualSalaryContainer = (ConstraintLayout) rootView.findViewById(id);
      if (emptyAnnualSalaryContainer == null) {
        break missingId;
      }

      // This lookup searches the whole tree from the root, not just inside the empty container. A
      // view with this id anywhere under the root satisfies it.
      id = 2131296964;
      ImageView ivEmptyIcon = (ImageView) rootView.findViewById(id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = 2131297224;
      AppCompatTextView tvEmptyTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = 2131297225;
      AppCompatTextView tvEmptyMessage = (AppCompatTextView) rootView.findViewById(id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.rv_annual_salaries;
      RecyclerView rvAnnualSalaries = (RecyclerView) rootView.findViewById(id);
      if (rvAnnualSalaries == null) {
        break missingId;
      }

      id = R.id.tv_amount_taken_by_tax_administration;
      AppCompatTextView tvAmountTakenByTaxAdministration = (AppCompatTextView) rootView.findViewById(id);
      if (tvAmountTakenByTaxAdministration == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView. Another top-level type would throw
      // ClassCastException instead of the missing-view message.
      return new FragmentAnnualSalaryBinding((NestedScrollView) rootView,
          emptyAnnualSalaryContainer, ivEmptyIcon, tvEmptyTitle, tvEmptyMessage, rvAnnualSalaries,
          tvAmountTakenByTaxAdministration);
    }
    // Uses the root's resources to resolve id, whether it came from a named R.id constant or a
    // numeric literal, into the name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
