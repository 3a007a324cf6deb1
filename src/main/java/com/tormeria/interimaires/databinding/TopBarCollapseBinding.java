/*
 * Binds a header bar with a MaterialButton and a title text view inside a RelativeLayout root.
 * inflate creates the bar and passes it to bind. bind finds bt_header, takes the root itself as
 * rlHeader, then finds tv_title, and throws on the first id it cannot find.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;

public final class TopBarCollapseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btHeader;

  /**
   * This is the same object as rootView, so changes made through either reference affect the same
   * header view.
   */
  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final AppCompatTextView tvTitle;

  private TopBarCollapseBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btHeader, @NonNull RelativeLayout rlHeader,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btHeader = btHeader;
    this.rlHeader = rlHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarCollapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_bar_collapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarCollapseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id holds whichever lookup ran last. If both child views are missing, the message names
    // bt_header.
    missingId: {
      id = R.id.bt_header;
      MaterialButton btHeader = rootView.findViewById(id);
      if (btHeader == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A missing bt_header is reported first, but a
      // wrongly typed root fails with ClassCastException before tv_title is ever checked.
      RelativeLayout rlHeader = (RelativeLayout) rootView;

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only after both children were found. The repeated cast here cannot fail,
      // because the same root already passed the earlier one.
      return new TopBarCollapseBinding((RelativeLayout) rootView, btHeader, rlHeader, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
