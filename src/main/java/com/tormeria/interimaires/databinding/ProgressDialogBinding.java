/*
 * Binds an already-inflated progress dialog view, whose root is a FrameLayout, and exposes that
 * root and the progressTv label. Only bind is provided, so the caller must inflate the layout
 * itself before calling it.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView progressTv;

  private ProgressDialogBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pb,
      @NonNull FrameLayout rootLayout, @NonNull AppCompatTextView progressTv) {
    this.rootView = rootView;
    this.progressTv = progressTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Required: a layout without pb throws here, before progressTv is checked.
      ProgressBar pb = rootView.findViewById(R.id.pb);
      if (pb == null) {
        id = R.id.pb;
        break missingId;
      }

      // The root is taken as rootLayout without a lookup. A root that is not a FrameLayout throws
      // ClassCastException at this cast, before progressTv is checked.
      FrameLayout rootLayout = (FrameLayout) rootView;

      AppCompatTextView progressTv = rootView.findViewById(R.id.progressTv);
      if (progressTv == null) {
        id = R.id.progressTv;
        break missingId;
      }

      return new ProgressDialogBinding((FrameLayout) rootView, pb, rootLayout, progressTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
