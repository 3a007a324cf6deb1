/*
 * Binds a selectable row made of a radio button, a text label and an included divider. The
 * divider's own views are wrapped in a nested OffersDividerBinding. inflate creates the row and
 * passes it to bind. bind resolves the divider first, then the radio button and the label, and
 * stops at the first one that is absent.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class SelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a binding rather than a view, so the divider's children are reached through
   * the fields of that nested binding.
   */
  @NonNull
  public final OffersDividerBinding itemDivider;

  @NonNull
  public final RadioButton radioBtItem;

  @NonNull
  public final AppCompatTextView tvItemLabel;

  private SelectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull OffersDividerBinding itemDivider, @NonNull RadioButton radioBtItem,
      @NonNull AppCompatTextView tvItemLabel) {
    this.rootView = rootView;
    this.itemDivider = itemDivider;
    this.radioBtItem = radioBtItem;
    this.tvItemLabel = tvItemLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The divider is looked up as a plain View because it is handed on whole to
      // OffersDividerBinding.bind.
      id = R.id.item_divider;
      View layoutItemDivider = rootView.findViewById(id);
      if (layoutItemDivider == null) {
        break missingId;
      }
      // This runs before the radio button is checked. Any exception thrown inside
      // OffersDividerBinding.bind propagates out of this method uncaught, ahead of the later
      // checks.
      OffersDividerBinding itemDivider = OffersDividerBinding.bind(layoutItemDivider);

      id = R.id.radio_bt_item;
      RadioButton radioBtItem = rootView.findViewById(id);
      if (radioBtItem == null) {
        break missingId;
      }

      id = R.id.tv_item_label;
      AppCompatTextView tvItemLabel = rootView.findViewById(id);
      if (tvItemLabel == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeeded. The LinearLayout cast is the last
      // step that can fail.
      return new SelectionItemBinding((LinearLayout) rootView, itemDivider, radioBtItem,
          tvItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
