/*
 * Gives typed access to the views of the menu_item layout, whose root must be a ConstraintLayout.
 * inflate builds the layout, attaches it to the parent only if asked, and hands the new root to
 * bind. bind looks up four child IDs in a fixed order and then builds the binding, or throws for
 * the first ID it cannot find. Once built, the object holds only final references, so it reflects
 * the view tree as it was when bind ran.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMenuPillView;

  @NonNull
  public final ImageView menuItemIcon;

  @NonNull
  public final RelativeLayout menuItemImageContainer;

  @NonNull
  public final AppCompatTextView menuItemTitle;

  private MenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMenuPillView,
      @NonNull ImageView menuItemIcon, @NonNull RelativeLayout menuItemImageContainer,
      @NonNull AppCompatTextView menuItemTitle) {
    this.rootView = rootView;
    this.ivMenuPillView = ivMenuPillView;
    this.menuItemIcon = menuItemIcon;
    this.menuItemImageContainer = menuItemImageContainer;
    this.menuItemTitle = menuItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters while the root
    // stays separate. When attaching, inflate would return the parent instead, so bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was missing. For example, if only the title is absent, id holds R.id.menu_item_title when
    // the throw below runs.
    missingId: {
      id = R.id.iv_menu_pill_view;
      // findViewById casts its result to the declared type, so a view of another class under this
      // ID throws ClassCastException instead of breaking out.
      ImageView ivMenuPillView = rootView.findViewById(id);
      if (ivMenuPillView == null) {
        break missingId;
      }

      id = R.id.menu_item_icon;
      ImageView menuItemIcon = rootView.findViewById(id);
      if (menuItemIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_image_container;
      RelativeLayout menuItemImageContainer = rootView.findViewById(id);
      if (menuItemImageContainer == null) {
        break missingId;
      }

      id = R.id.menu_item_title;
      AppCompatTextView menuItemTitle = rootView.findViewById(id);
      if (menuItemTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type fails here
      // with ClassCastException.
      return new MenuItemBinding((ConstraintLayout) rootView, ivMenuPillView, menuItemIcon,
          menuItemImageContainer, menuItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
