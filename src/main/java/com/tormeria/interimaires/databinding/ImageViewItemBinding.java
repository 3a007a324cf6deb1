/*
 * Binds a layout whose only view is an AppCompatImageView, so the root and ivIllustration are one
 * and the same object. inflate creates that view and optionally adds it to parent. bind does no id
 * lookup at all; it only checks for null and casts the given view.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ImageViewItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView ivIllustration;

  private ImageViewItemBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView ivIllustration) {
    this.rootView = rootView;
    this.ivIllustration = ivIllustration;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewItemBinding bind(@NonNull View rootView) {
    // An explicit guard is needed because there is no findViewById call that would fail on a null
    // root. A null view throws a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatImageView ivIllustration = (AppCompatImageView) rootView;

    return new ImageViewItemBinding((AppCompatImageView) rootView, ivIllustration);
  }
}
