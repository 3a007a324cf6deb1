/*
 * Binds the button_add_item layout, whose root is a single MaterialButton; inflate inflates it and
 * bind checks it for null and casts it, with no lookup by id.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;

public final class ButtonAddItemBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton btAdd;

  private ButtonAddItemBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton btAdd) {
    this.rootView = rootView;
    this.btAdd = btAdd;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; the addView below needs it
    // non-null.
    View root = inflater.inflate(R.layout.button_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonAddItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // btAdd and the root end up as the same MaterialButton, so getRoot and btAdd refer to one
    // view; a root that is not a MaterialButton throws ClassCastException.
    MaterialButton rootView1 = (MaterialButton) rootView;

    return new ButtonAddItemBinding((MaterialButton) rootView, rootView1);
  }
}
