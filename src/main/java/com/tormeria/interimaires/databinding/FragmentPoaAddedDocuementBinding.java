/*
 * Binds a layout rooted in a LinearLayout that holds a single JustificationFrameView and exposes
 * it as a typed field. bind looks up that one view by ID and throws a NullPointerException with
 * its resource name when it is absent.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.justificatives.view.JustificationFrameView;

public final class FragmentPoaAddedDocuementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JustificationFrameView jfJustificationFrame;

  private FragmentPoaAddedDocuementBinding(@NonNull LinearLayout rootView,
      @NonNull JustificationFrameView jfJustificationFrame) {
    this.rootView = rootView;
    this.jfJustificationFrame = jfJustificationFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoaAddedDocuementBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // With a single required view, the only ID this block can break out with is
    // R.id.jf_justification_frame.
    missingId: {
      id = R.id.jf_justification_frame;
      JustificationFrameView jfJustificationFrame = rootView.findViewById(id);
      if (jfJustificationFrame == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the bound root is another view type.
      return new FragmentPoaAddedDocuementBinding((LinearLayout) rootView, jfJustificationFrame);
    }
    // getResourceName turns the absent ID into package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
