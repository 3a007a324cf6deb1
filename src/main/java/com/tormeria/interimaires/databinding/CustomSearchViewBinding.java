/*
 * Binds the custom_search_view layout, a CardView wrapping a text input with a leading icon and a
 * delete icon. inflate builds the layout and defers to bind. bind looks up the three ids in order
 * and returns a binding holding them with the root, or throws naming the first absent id.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class CustomSearchViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText etSearchView;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivDrawableStart;

  private CustomSearchViewBinding(@NonNull CardView rootView, @NonNull EditText etSearchView,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivDrawableStart) {
    this.rootView = rootView;
    this.etSearchView = etSearchView;
    this.ivDelete = ivDelete;
    this.ivDrawableStart = ivDrawableStart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the card rather than parent, so bind receives
    // the card's own root; addView then attaches it if requested.
    View root = inflater.inflate(R.layout.custom_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSearchViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order et_search_view, iv_delete, iv_drawable_start. If both icons are
    // absent, the break happens at iv_delete and the message names it.
    missingId: {
      id = R.id.et_search_view;
      EditText etSearchView = rootView.findViewById(id);
      if (etSearchView == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_drawable_start;
      AppCompatImageView ivDrawableStart = rootView.findViewById(id);
      if (ivDrawableStart == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here rather than reaching the
      // constructor.
      return new CustomSearchViewBinding((CardView) rootView, etSearchView, ivDelete,
          ivDrawableStart);
    }
    // Reached only after a break; the resource name of the failed id becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
