/*
 * Gives typed access to the icon and title of the my_path_menu_item layout, whose root must be a
 * LinearLayout. inflate creates the layout, attaches it to the parent if asked, and hands the root
 * to bind. bind finds the two views in order and builds the binding, or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class MyPathMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView myPathMenuItemIcon;

  @NonNull
  public final AppCompatTextView myPathMenuItemTitle;

  private MyPathMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView myPathMenuItemIcon, @NonNull AppCompatTextView myPathMenuItemTitle) {
    this.rootView = rootView;
    this.myPathMenuItemIcon = myPathMenuItemIcon;
    this.myPathMenuItemTitle = myPathMenuItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPathMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root, so bind searches it rather than the
    // parent.
    View root = inflater.inflate(R.layout.my_path_menu_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPathMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked before the title, so if both are absent the message names
    // my_path_menu_item_icon.
    missingId: {
      id = R.id.my_path_menu_item_icon;
      ImageView myPathMenuItemIcon = rootView.findViewById(id);
      if (myPathMenuItemIcon == null) {
        break missingId;
      }

      id = R.id.my_path_menu_item_title;
      AppCompatTextView myPathMenuItemTitle = rootView.findViewById(id);
      if (myPathMenuItemTitle == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a root of another type throws
      // ClassCastException here.
      return new MyPathMenuItemBinding((LinearLayout) rootView, myPathMenuItemIcon,
          myPathMenuItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
