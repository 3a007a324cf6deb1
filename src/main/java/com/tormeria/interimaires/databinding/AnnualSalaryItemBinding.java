/*
 * Binds one annual_salary_item view, whose root is a CardView. bind finds fifteen views by ID in a
 * fixed order (a ConstraintLayout, a separator View, six LinearLayout containers and seven text
 * views) and throws naming the first ID it cannot find. The only inflate overload takes a parent
 * and an attach flag. The binding exposes the extra-hours, pas and ras containers and the seven
 * text views as final fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class AnnualSalaryItemBinding implements ViewBinding {
  /**
   * This is the root of the item, returned by getRoot; bind casts it to CardView only after all
   * lookups succeed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout extraHoursContainer;

  @NonNull
  public final LinearLayout pasContainer;

  @NonNull
  public final LinearLayout rasContainer;

  @NonNull
  public final AppCompatTextView tvCharges;

  @NonNull
  public final AppCompatTextView tvExtraHours;

  @NonNull
  public final AppCompatTextView tvNetSalary;

  @NonNull
  public final AppCompatTextView tvPaidHours;

  @NonNull
  public final AppCompatTextView tvPas;

  @NonNull
  public final AppCompatTextView tvRas;

  @NonNull
  public final AppCompatTextView tvSalaryYear;

  private AnnualSalaryItemBinding(@NonNull CardView rootView, @NonNull ConstraintLayout itemLayout,
      @NonNull View lastItemSeparator, @NonNull LinearLayout extraHoursContainer,
      @NonNull LinearLayout hoursContainer, @NonNull LinearLayout netContainer,
      @NonNull LinearLayout deductionsContainer, @NonNull LinearLayout pasContainer,
      @NonNull LinearLayout rasContainer, @NonNull AppCompatTextView tvCharges,
      @NonNull AppCompatTextView tvExtraHours, @NonNull AppCompatTextView tvNetSalary,
      @NonNull AppCompatTextView tvPaidHours, @NonNull AppCompatTextView tvPas,
      @NonNull AppCompatTextView tvRas, @NonNull AppCompatTextView tvSalaryYear) {
    this.rootView = rootView;
    this.extraHoursContainer = extraHoursContainer;
    this.pasContainer = pasContainer;
    this.rasContainer = rasContainer;
    this.tvCharges = tvCharges;
    this.tvExtraHours = tvExtraHours;
    this.tvNetSalary = tvNetSalary;
    this.tvPaidHours = tvPaidHours;
    this.tvPas = tvPas;
    this.tvRas = tvRas;
    this.tvSalaryYear = tvSalaryYear;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnualSalaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the card layout params from it without attaching it. The
    // explicit addView attaches only on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.annual_salary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated card itself, not on parent, so lookups stay inside this one item
    // even when parent holds many items.
    return bind(root);
  }

  @NonNull
  public static AnnualSalaryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed.
    // Since the fifteen lookups are checked one by one, only the first gap in this order is ever
    // reported.
    missingId: {
      id = R.id.itemLayout;
      ConstraintLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.last_item_separator;
      View lastItemSeparator = rootView.findViewById(id);
      if (lastItemSeparator == null) {
        break missingId;
      }

      id = R.id.extraHoursContainer;
      LinearLayout extraHoursContainer = rootView.findViewById(id);
      if (extraHoursContainer == null) {
        break missingId;
      }

      id = R.id.hoursContainer;
      LinearLayout hoursContainer = rootView.findViewById(id);
      if (hoursContainer == null) {
        break missingId;
      }

      id = R.id.netContainer;
      LinearLayout netContainer = rootView.findViewById(id);
      if (netContainer == null) {
        break missingId;
      }

      // The local deductionsContainer comes from R.id.ponctionsContainer, so an error for it names
      // ponctionsContainer, not the local's name.
      id = R.id.ponctionsContainer;
      LinearLayout deductionsContainer = rootView.findViewById(id);
      if (deductionsContainer == null) {
        break missingId;
      }

      id = R.id.pasContainer;
      LinearLayout pasContainer = rootView.findViewById(id);
      if (pasContainer == null) {
        break missingId;
      }

      id = R.id.rasContainer;
      LinearLayout rasContainer = rootView.findViewById(id);
      if (rasContainer == null) {
        break missingId;
      }

      id = R.id.tvCharges;
      AppCompatTextView tvCharges = rootView.findViewById(id);
      if (tvCharges == null) {
        break missingId;
      }

      id = R.id.tvExtraHours;
      AppCompatTextView tvExtraHours = rootView.findViewById(id);
      if (tvExtraHours == null) {
        break missingId;
      }

      id = R.id.tvNetSalary;
      AppCompatTextView tvNetSalary = rootView.findViewById(id);
      if (tvNetSalary == null) {
        break missingId;
      }

      id = R.id.tvPaidHours;
      AppCompatTextView tvPaidHours = rootView.findViewById(id);
      if (tvPaidHours == null) {
        break missingId;
      }

      id = R.id.tvPas;
      AppCompatTextView tvPas = rootView.findViewById(id);
      if (tvPas == null) {
        break missingId;
      }

      id = R.id.tvRas;
      AppCompatTextView tvRas = rootView.findViewById(id);
      if (tvRas == null) {
        break missingId;
      }

      id = R.id.tvSalaryYear;
      AppCompatTextView tvSalaryYear = rootView.findViewById(id);
      if (tvSalaryYear == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the CardView cast throws
      // ClassCastException if the item's root is another type.
      return new AnnualSalaryItemBinding((CardView) rootView, itemLayout, lastItemSeparator,
          extraHoursContainer, hoursContainer, netContainer, deductionsContainer, pasContainer,
          rasContainer, tvCharges, tvExtraHours, tvNetSalary, tvPaidHours, tvPas, tvRas,
          tvSalaryYear);
    }
    // For example, a layout lacking tvRas passes the first thirteen lookups, breaks with id =
    // R.id.tvRas, and the exception message ends with id/tvRas.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
