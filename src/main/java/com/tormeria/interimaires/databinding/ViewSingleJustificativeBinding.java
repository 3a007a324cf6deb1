/*
 * Binds R.layout.view_single_justificative, a LinearLayout root holding one
 * JustificationStatusView, and exposes that view as statusSingleJustification. inflate creates the
 * tree and defers to bind, which either returns the holder or throws if the status view cannot be
 * found.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.justificatives.view.JustificationStatusView;

public final class ViewSingleJustificativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JustificationStatusView statusSingleJustification;

  private ViewSingleJustificativeBinding(@NonNull LinearLayout rootView,
      @NonNull JustificationStatusView statusSingleJustification) {
    this.rootView = rootView;
    this.statusSingleJustification = statusSingleJustification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleJustificativeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and not parent; the addView
    // below attaches it only on request.
    View root = inflater.inflate(R.layout.view_single_justificative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleJustificativeBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.status_single_justification;
      // Resolved anywhere under rootView; a view with this id of another type throws
      // ClassCastException at assignment instead of reaching the null check.
      JustificationStatusView statusSingleJustification = rootView.findViewById(id);
      if (statusSingleJustification == null) {
        break missingId;
      }

      return new ViewSingleJustificativeBinding((LinearLayout) rootView,
          statusSingleJustification);
    }
    // Reached only when the lookup above returned null, so the message always carries the full
    // resource name of status_single_justification.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
