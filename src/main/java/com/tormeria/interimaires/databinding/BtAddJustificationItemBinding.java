/*
 * Binds the bt_add_justification_item layout, a ConstraintLayout containing a
 * ProfessionalInfoEditionButton and a Space, and exposes both. inflate inflates the layout and
 * passes the root to bind, which looks each child up by id and throws with the resource name of
 * the first one not found.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.profile.ui.view.ProfessionalInfoEditionButton;

public final class BtAddJustificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfessionalInfoEditionButton btAddJustification;

  @NonNull
  public final Space buttonSpace;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private BtAddJustificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfessionalInfoEditionButton btAddJustification, @NonNull Space buttonSpace) {
    this.rootView = rootView;
    this.btAddJustification = btAddJustification;
    this.buttonSpace = buttonSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtAddJustificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bt_add_justification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtAddJustificationItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btAddJustification;
      // findViewById's generic result is assigned straight to the custom button type, so a view
      // with this id but of another class throws ClassCastException here instead of breaking out.
      ProfessionalInfoEditionButton btAddJustification = rootView.findViewById(id);
      if (btAddJustification == null) {
        break missingId;
      }

      id = R.id.buttonSpace;
      Space buttonSpace = rootView.findViewById(id);
      if (buttonSpace == null) {
        break missingId;
      }

      return new BtAddJustificationItemBinding((ConstraintLayout) rootView, btAddJustification,
          buttonSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
