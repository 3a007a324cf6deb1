/*
 * Binds R.layout.view_single_justificative_with_text, a LinearLayout root holding a
 * JustificationStatusView and a TextView, exposed as statusSingleJustification and
 * tvSingleJustificationText. inflate creates the tree and passes its root to bind. bind looks up
 * both views in order and builds the holder, or throws naming the first id it could not find.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.justificatives.view.JustificationStatusView;

public final class ViewSingleJustificativeWithTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JustificationStatusView statusSingleJustification;

  @NonNull
  public final TextView tvSingleJustificationText;

  private ViewSingleJustificativeWithTextBinding(@NonNull LinearLayout rootView,
      @NonNull JustificationStatusView statusSingleJustification,
      @NonNull TextView tvSingleJustificationText) {
    this.rootView = rootView;
    this.statusSingleJustification = statusSingleJustification;
    this.tvSingleJustificationText = tvSingleJustificationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleJustificativeWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent's layout params while inflate
    // still returns the root itself.
    View root = inflater.inflate(R.layout.view_single_justificative_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleJustificativeWithTextBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // This is the same id name the single-status binding uses, so both bindings find their
      // status view under status_single_justification.
      id = R.id.status_single_justification;
      JustificationStatusView statusSingleJustification = rootView.findViewById(id);
      if (statusSingleJustification == null) {
        break missingId;
      }

      id = R.id.tv_single_justification_text;
      // Searched only once the status view was found, so if both are absent the error names
      // status_single_justification.
      TextView tvSingleJustificationText = rootView.findViewById(id);
      if (tvSingleJustificationText == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException even
      // when both children exist.
      return new ViewSingleJustificativeWithTextBinding((LinearLayout) rootView,
          statusSingleJustification, tvSingleJustificationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
