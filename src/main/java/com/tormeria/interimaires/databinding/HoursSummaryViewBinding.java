/*
 * Binds an hours summary row whose root is a LinearLayout, exposing two of its text views. bind
 * looks up four ids in order: iv_fold_icon, tv_hours_summary, tv_hours_summary_interval and
 * tv_my_hours_summary. It builds the binding only when all four are found. Otherwise the first
 * missing id is turned into its resource name and thrown in a NullPointerException. The caller
 * supplies an already inflated view, since no inflate method is offered.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class HoursSummaryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvHoursSummary;

  @NonNull
  public final AppCompatTextView tvHoursSummaryInterval;

  private HoursSummaryViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFoldIcon,
      @NonNull AppCompatTextView tvHoursSummary,
      @NonNull AppCompatTextView tvHoursSummaryInterval,
      @NonNull AppCompatTextView tvMyHoursSummary) {
    this.rootView = rootView;
    this.tvHoursSummary = tvHoursSummary;
    this.tvHoursSummaryInterval = tvHoursSummaryInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoursSummaryViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The fold icon is the first required view, so a layout lacking it fails before any text
      // view is checked. The reported id is always the earliest missing one in this order.
      ImageView ivFoldIcon = rootView.findViewById(R.id.iv_fold_icon);
      if (ivFoldIcon == null) {
        id = R.id.iv_fold_icon;
        break missingId;
      }

      AppCompatTextView tvHoursSummary = rootView.findViewById(R.id.tv_hours_summary);
      if (tvHoursSummary == null) {
        id = R.id.tv_hours_summary;
        break missingId;
      }

      AppCompatTextView tvHoursSummaryInterval = rootView.findViewById(R.id.tv_hours_summary_interval);
      if (tvHoursSummaryInterval == null) {
        id = R.id.tv_hours_summary_interval;
        break missingId;
      }

      AppCompatTextView tvMyHoursSummary = rootView.findViewById(R.id.tv_my_hours_summary);
      if (tvMyHoursSummary == null) {
        id = R.id.tv_my_hours_summary;
        break missingId;
      }

      // Reached only when all four views exist; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new HoursSummaryViewBinding((LinearLayout) rootView, ivFoldIcon, tvHoursSummary,
          tvHoursSummaryInterval, tvMyHoursSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
