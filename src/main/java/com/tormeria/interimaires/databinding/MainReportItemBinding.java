/*
 * Wraps the main_report_item layout, a ConstraintLayout holding a name and a value text view for
 * one report line. inflate passes the inflated tree to bind, which requires both text views. It
 * throws a NullPointerException naming the first missing id, or builds the binding with typed
 * references.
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

public final class MainReportItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView mainReportName;

  @NonNull
  public final AppCompatTextView mainReportValue;

  private MainReportItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView mainReportName, @NonNull AppCompatTextView mainReportValue) {
    this.rootView = rootView;
    this.mainReportName = mainReportName;
    this.mainReportValue = mainReportValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, but attachment is decided only by
    // attachToParent below.
    View root = inflater.inflate(R.layout.main_report_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainReportItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The layout ids are snake_case while the fields are camelCase. A missing name view is
      // reported as main_report_name, not as mainReportName.
      id = R.id.main_report_name;
      AppCompatTextView mainReportName = rootView.findViewById(id);
      if (mainReportName == null) {
        break missingId;
      }

      id = R.id.main_report_value;
      AppCompatTextView mainReportValue = rootView.findViewById(id);
      if (mainReportValue == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only when both text views exist. A root of another
      // class fails here.
      return new MainReportItemBinding((ConstraintLayout) rootView, mainReportName,
          mainReportValue);
    }
    // id holds main_report_value only if the name lookup passed and the value lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
