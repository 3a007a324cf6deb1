/*
 * Binds a list item rooted in a ConstraintLayout, with a checkbox, a name label and two
 * LinearLayout containers. Only bind is offered, so the caller inflates the layout and passes its
 * root. bind looks up four ids in order and throws a NullPointerException naming the first one
 * that is absent.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class CheckboxItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockedView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView textViewName;

  private CheckboxItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockedView, @NonNull AppCompatCheckBox checkBox,
      @NonNull LinearLayout itemContainer, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.blockedView = blockedView;
    this.checkBox = checkBox;
    this.itemContainer = itemContainer;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the failing id. For
    // example, if check_box is absent, blocked_view has already been found and the message names
    // check_box.
    missingId: {
      id = R.id.blocked_view;
      LinearLayout blockedView = rootView.findViewById(id);
      if (blockedView == null) {
        break missingId;
      }

      id = R.id.check_box;
      AppCompatCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new CheckboxItemBinding((ConstraintLayout) rootView, blockedView, checkBox,
          itemContainer, textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
