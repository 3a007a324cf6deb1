/*
 * Binds one bottom_navigation_item view: bind finds an icon, a title, a pill container and its
 * counter text by ID. It either returns a binding exposing all four or throws naming the first
 * missing ID. inflate builds the item from the layout, optionally adds it to parent, and passes
 * its root to bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class BottomNavigationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomNavigationIcon;

  @NonNull
  public final AppCompatTextView bottomNavigationTitle;

  @NonNull
  public final ConstraintLayout pillContainer;

  @NonNull
  public final AppCompatTextView tvPillCounter;

  private BottomNavigationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomNavigationIcon, @NonNull AppCompatTextView bottomNavigationTitle,
      @NonNull ConstraintLayout pillContainer, @NonNull AppCompatTextView tvPillCounter) {
    this.rootView = rootView;
    this.bottomNavigationIcon = bottomNavigationIcon;
    this.bottomNavigationTitle = bottomNavigationTitle;
    this.pillContainer = pillContainer;
    this.tvPillCounter = tvPillCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind is given the item's root rather than parent, so when parent holds several items, each
    // binding finds only its own icon, title and pill.
    View root = inflater.inflate(R.layout.bottom_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The views are checked in the order icon, title, pill_container, tv_pill_counter. id keeps
    // the last ID tried, which the code after the block turns into a resource name for the
    // message.
    missingId: {
      id = R.id.bottomNavigationIcon;
      ImageView bottomNavigationIcon = rootView.findViewById(id);
      if (bottomNavigationIcon == null) {
        break missingId;
      }

      id = R.id.bottomNavigationTitle;
      AppCompatTextView bottomNavigationTitle = rootView.findViewById(id);
      if (bottomNavigationTitle == null) {
        break missingId;
      }

      id = R.id.pill_container;
      ConstraintLayout pillContainer = rootView.findViewById(id);
      if (pillContainer == null) {
        break missingId;
      }

      // tv_pill_counter is searched from the item root, not from pillContainer, so it is found
      // wherever it sits in the item's tree.
      id = R.id.tv_pill_counter;
      AppCompatTextView tvPillCounter = rootView.findViewById(id);
      if (tvPillCounter == null) {
        break missingId;
      }

      return new BottomNavigationItemBinding((ConstraintLayout) rootView, bottomNavigationIcon,
          bottomNavigationTitle, pillContainer, tvPillCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
