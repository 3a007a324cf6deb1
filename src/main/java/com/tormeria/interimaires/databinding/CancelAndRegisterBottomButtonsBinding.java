/*
 * Binds a ConstraintLayout root holding cancel and save buttons plus a guideline, and exposes the
 * two buttons. There is no inflate method; bind takes an inflated view, resolves btCancel, btSave
 * and cancelButtonLimiter in that order and throws with the resource name of the first one absent.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class CancelAndRegisterBottomButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  private CancelAndRegisterBottomButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancel, @NonNull Button btSave, @NonNull Guideline cancelButtonLimiter) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelAndRegisterBottomButtonsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btCancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.cancelButtonLimiter;
      // The guideline is required too, so a layout without cancelButtonLimiter fails here even
      // when both buttons exist.
      Guideline cancelButtonLimiter = rootView.findViewById(id);
      if (cancelButtonLimiter == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after all three lookups, so a wrong root type throws
      // ClassCastException only once every id resolves.
      return new CancelAndRegisterBottomButtonsBinding((ConstraintLayout) rootView, btCancel, btSave,
          cancelButtonLimiter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
