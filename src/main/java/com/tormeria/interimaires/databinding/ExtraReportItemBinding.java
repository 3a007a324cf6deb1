/*
 * Gives typed access to the two text views of the extra_report_item layout. inflate builds the
 * view tree and hands its root to bind. bind looks up each required child by id under that root
 * and stores them, together with the root, in final fields. getRoot returns that root so the
 * caller can attach it or show it. bind casts the root to ConstraintLayout, so the layout must
 * have that type at the top, and a missing child stops bind with a NullPointerException that names
 * the id.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ExtraReportItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView extraReportName;

  @NonNull
  public final AppCompatTextView extraReportValue;

  private ExtraReportItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView extraReportName, @NonNull AppCompatTextView extraReportValue) {
    this.rootView = rootView;
    this.extraReportName = extraReportName;
    this.extraReportValue = extraReportValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. Attaching is then done by addView below, so bind always receives the inflated layout's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.extra_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraReportItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id before checking the result. A break therefore leaves the
    // block with the id that failed, and control falls through to the exception below.
    missingId: {
      id = R.id.extra_report_name;
      AppCompatTextView extraReportName = (AppCompatTextView) rootView.findViewById(id);
      if (extraReportName == null) {
        break missingId;
      }

      id = R.id.extra_report_value;
      AppCompatTextView extraReportValue = (AppCompatTextView) rootView.findViewById(id);
      if (extraReportValue == null) {
        break missingId;
      }

      return new ExtraReportItemBinding((ConstraintLayout) rootView, extraReportName,
          extraReportValue);
    }
    // getResourceName turns the int id into the resource's full name so the message is readable.
    // It throws its own exception if the number matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
