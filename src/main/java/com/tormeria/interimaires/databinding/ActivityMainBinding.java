/*
 * Binds the main layout's views: the navigation list, the divider and the nested progress dialog
 * binding, plus the root itself exposed again as mainContainer. Lookups run in order and the first
 * absent id ends bind with a NullPointerException naming it. fragmentContainer and view are
 * required but not kept as fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bottomNavigation;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final View navigationDivider;

  @NonNull
  public final ProgressDialogBinding progressDialog;

  /**
   * fragmentContainer and view are required by bind but dropped here, so only four public fields
   * are set.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bottomNavigation, @NonNull FrameLayout fragmentContainer,
      @NonNull ConstraintLayout mainContainer, @NonNull View navigationDivider,
      @NonNull ProgressDialogBinding progressDialog, @NonNull View view) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.mainContainer = mainContainer;
    this.navigationDivider = navigationDivider;
    this.progressDialog = progressDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root passed to bind is the layout's own root; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      RecyclerView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // No lookup: the root itself is the main container, so mainContainer and getRoot return the
      // same view, and id is not updated for this step.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.navigation_divider;
      View navigationDivider = rootView.findViewById(id);
      if (navigationDivider == null) {
        break missingId;
      }

      id = R.id.progress_dialog;
      View progressDialog = rootView.findViewById(id);
      if (progressDialog == null) {
        break missingId;
      }
      ProgressDialogBinding binding_progressDialog = ProgressDialogBinding.bind(progressDialog);

      // If this lookup fails, id still equals R.id.view, so the message names that id.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation,
          fragmentContainer, mainContainer, navigationDivider, binding_progressDialog, view);
    }
    // Reached only through a break, with id set to the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
