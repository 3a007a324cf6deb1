/*
 * Wraps the month-detail layout, a NestedScrollView root containing a card, a list of worked hours
 * and several text views. The inflate overloads build the tree from R.layout.fragment_month_detail
 * and delegate to bind. bind checks ten children by id in a fixed order and throws a
 * NullPointerException naming the first absent id. The root and six views become public final
 * fields. hours_layout, month_total_divider, tv_month_label and tv_month_footer must exist but are
 * not stored.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentMonthDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to this type, so the layout's top-level view must
   * be a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cvMonthDetail;

  @NonNull
  public final AppCompatTextView findAllYourHours;

  @NonNull
  public final AppCompatTextView monthTotalValue;

  @NonNull
  public final RecyclerView rvWorkedHours;

  @NonNull
  public final AppCompatTextView tvMonth;

  @NonNull
  public final AppCompatTextView tvNoWorkedHours;

  /**
   * Parameters follow bind's lookup order. tvMonthLabel, tvMonth, tvNoWorkedHours and
   * tvMonthFooter share one type, so a positional mix-up in bind's final call would compile and
   * bind the wrong views.
   */
  private FragmentMonthDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cvMonthDetail, @NonNull AppCompatTextView findAllYourHours,
      @NonNull LinearLayout hoursLayout, @NonNull View monthTotalDivider,
      @NonNull AppCompatTextView monthTotalValue, @NonNull RecyclerView rvWorkedHours,
      @NonNull AppCompatTextView tvMonthLabel, @NonNull AppCompatTextView tvMonth,
      @NonNull AppCompatTextView tvNoWorkedHours, @NonNull AppCompatTextView tvMonthFooter) {
    this.rootView = rootView;
    this.cvMonthDetail = cvMonthDetail;
    this.findAllYourHours = findAllYourHours;
    this.monthTotalValue = monthTotalValue;
    this.rvWorkedHours = rvWorkedHours;
    this.tvMonth = tvMonth;
    this.tvNoWorkedHours = tvNoWorkedHours;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root gets no parent-derived layout params and
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens through addView below,
    // which needs a non-null parent. bind runs after attaching, and its lookups search only the
    // root's own subtree either way.
    View root = inflater.inflate(R.layout.fragment_month_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each check writes id before its lookup, so a break carries the id of the first missing view
    // out of the block and skips the lookups after it.
    missingId: {
      id = R.id.cv_month_detail;
      CardView cvMonthDetail = rootView.findViewById(id);
      if (cvMonthDetail == null) {
        break missingId;
      }

      id = R.id.find_all_your_hours;
      AppCompatTextView findAllYourHours = rootView.findViewById(id);
      if (findAllYourHours == null) {
        break missingId;
      }

      id = R.id.hours_layout;
      LinearLayout hoursLayout = rootView.findViewById(id);
      if (hoursLayout == null) {
        break missingId;
      }

      id = R.id.month_total_divider;
      View monthTotalDivider = rootView.findViewById(id);
      if (monthTotalDivider == null) {
        break missingId;
      }

      id = R.id.month_total_value;
      AppCompatTextView monthTotalValue = rootView.findViewById(id);
      if (monthTotalValue == null) {
        break missingId;
      }

      id = R.id.rv_worked_hours;
      RecyclerView rvWorkedHours = rootView.findViewById(id);
      if (rvWorkedHours == null) {
        break missingId;
      }

      id = R.id.tv_month_label;
      AppCompatTextView tvMonthLabel = rootView.findViewById(id);
      if (tvMonthLabel == null) {
        break missingId;
      }

      // findViewById matches ids exactly, so tv_month and tv_month_label resolve to separate views
      // despite the shared prefix.
      id = R.id.tv_month;
      AppCompatTextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_no_worked_hours;
      AppCompatTextView tvNoWorkedHours = rootView.findViewById(id);
      if (tvNoWorkedHours == null) {
        break missingId;
      }

      id = R.id.tv_month_footer;
      AppCompatTextView tvMonthFooter = rootView.findViewById(id);
      if (tvMonthFooter == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a NestedScrollView. Another root type throws
      // ClassCastException even after all ten lookups succeed.
      return new FragmentMonthDetailBinding((NestedScrollView) rootView, cvMonthDetail,
          findAllYourHours, hoursLayout, monthTotalDivider, monthTotalValue, rvWorkedHours,
          tvMonthLabel, tvMonth, tvNoWorkedHours, tvMonthFooter);
    }
    // Example: if month_total_divider is absent, cv_month_detail, find_all_your_hours and
    // hours_layout pass, and the fourth check breaks with id equal to R.id.month_total_divider.
    // The message reads the fixed prefix plus that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
