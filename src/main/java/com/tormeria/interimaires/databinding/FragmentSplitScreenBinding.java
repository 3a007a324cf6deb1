/*
 * Binds a LinearLayout tree that contains a NewSplitScreenSwitch and a FragmentContainerView. bind
 * requires both views and keeps a field for the switch. There is no inflate factory, so the tree
 * must already be inflated elsewhere.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.NewSplitScreenSwitch;

public final class FragmentSplitScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewSplitScreenSwitch newSplitScreenSwitch;

  private FragmentSplitScreenBinding(@NonNull LinearLayout rootView,
      @NonNull NewSplitScreenSwitch newSplitScreenSwitch,
      @NonNull FragmentContainerView smallFragmentContainer) {
    this.rootView = rootView;
    this.newSplitScreenSwitch = newSplitScreenSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitScreenBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.new_split_screen_switch;
      NewSplitScreenSwitch newSplitScreenSwitch = rootView.findViewById(id);
      if (newSplitScreenSwitch == null) {
        break missingId;
      }

      // The container must be in the layout for binding to succeed, since its lookup shares the
      // same failure path as the switch.
      id = R.id.small_fragment_container;
      FragmentContainerView smallFragmentContainer = rootView.findViewById(id);
      if (smallFragmentContainer == null) {
        break missingId;
      }

      return new FragmentSplitScreenBinding((LinearLayout) rootView, newSplitScreenSwitch,
          smallFragmentContainer);
    }
    // A missing switch is reported before the container is ever searched, because the block exits
    // at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
