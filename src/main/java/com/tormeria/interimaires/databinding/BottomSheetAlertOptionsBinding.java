/*
 * Wraps the root LinearLayout of the bottom_sheet_alert_options layout and exposes its three
 * tappable rows, lyClose, lyDelete and lyEdit, as final fields. Callers get an instance from
 * inflate, which inflates the layout and then delegates to bind, or from bind on a view that is
 * already inflated. bind builds the object only after all nine child ids resolve, so every field
 * of an instance is non-null for its lifetime.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class BottomSheetAlertOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout lyClose;

  @NonNull
  public final ConstraintLayout lyDelete;

  @NonNull
  public final ConstraintLayout lyEdit;

  /**
   * Private, so bind is the only caller, and bind has already checked every argument for null.
   */
  private BottomSheetAlertOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView imageView2,
      @NonNull AppCompatImageView imageView3, @NonNull ConstraintLayout lyClose,
      @NonNull ConstraintLayout lyDelete, @NonNull ConstraintLayout lyEdit,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3) {
    this.rootView = rootView;
    this.lyClose = lyClose;
    this.lyDelete = lyDelete;
    this.lyEdit = lyEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAlertOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with false lets LayoutInflater build layout params from that parent
    // without adding the view; when attachToParent is true the parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_alert_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAlertOptionsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A break out of this labelled block leaves id set to the lookup that failed; for example, if
    // ivClose is found but ivDelete is not, id still holds R.id.ivDelete when control reaches the
    // throw below.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivModify;
      AppCompatImageView ivModify = rootView.findViewById(id);
      if (ivModify == null) {
        break missingId;
      }

      id = R.id.lyClose;
      ConstraintLayout lyClose = rootView.findViewById(id);
      if (lyClose == null) {
        break missingId;
      }

      id = R.id.lyDelete;
      ConstraintLayout lyDelete = rootView.findViewById(id);
      if (lyDelete == null) {
        break missingId;
      }

      id = R.id.lyEdit;
      ConstraintLayout lyEdit = rootView.findViewById(id);
      if (lyEdit == null) {
        break missingId;
      }

      id = R.id.tvClose;
      AppCompatTextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AppCompatTextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      AppCompatTextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups pass, so a root of another
      // type throws ClassCastException here.
      return new BottomSheetAlertOptionsBinding((LinearLayout) rootView, ivClose, ivDelete, ivModify,
          lyClose, lyDelete, lyEdit, tvClose, tvDelete, tvEdit);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
