/*
 * Binds a layout rooted at a NestedScrollView holding a save button and a RecyclerView. bind looks
 * both up by ID in that order and throws a NullPointerException naming the first one absent;
 * otherwise it returns a binding that exposes both views.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;

public final class FragmentFrequencySelectionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btSave;

  @NonNull
  public final RecyclerView rvFrequency;

  private FragmentFrequencySelectionBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btSave, @NonNull RecyclerView rvFrequency) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.rvFrequency = rvFrequency;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFrequencySelectionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still set to the failing lookup; when both views are
    // present, control returns before reaching the error path.
    missingId: {
      id = R.id.bt_save;
      MaterialButton btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.rv_frequency;
      RecyclerView rvFrequency = rootView.findViewById(id);
      if (rvFrequency == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a NestedScrollView, or it throws
      // ClassCastException.
      return new FragmentFrequencySelectionBinding((NestedScrollView) rootView, btSave, rvFrequency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
