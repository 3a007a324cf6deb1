/*
 * Gives typed access to the fragment_sub_container layout, a RelativeLayout whose one required
 * child is a ViewStub. inflate inflates the layout and calls bind, which finds the stub and wraps
 * it together with the root.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentSubContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the stub object found at bind time. ViewStub.inflate removes the stub from the
   * hierarchy and puts the inflated layout in its place, so after that this field points to a
   * detached view.
   */
  @NonNull
  public final ViewStub stubTest;

  private FragmentSubContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub stubTest) {
    this.rootView = rootView;
    this.stubTest = stubTest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sub_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubContainerBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.stub_test;
      ViewStub stubTest = rootView.findViewById(id);
      if (stubTest == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentSubContainerBinding((RelativeLayout) rootView, stubTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
