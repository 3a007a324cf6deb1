/*
 * Binds an expandable info card whose root is a ConstraintLayout holding an expand button image,
 * an info icon and a text. inflate builds the view from info_card, optionally adds it to parent,
 * and hands it to bind. bind resolves bt_expand, iv_info_icon and tv_info in that order. Any
 * missing id aborts binding with a NullPointerException carrying that id's resource name.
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

public final class InfoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btExpand;

  @NonNull
  public final ImageView ivInfoIcon;

  @NonNull
  public final AppCompatTextView tvInfo;

  private InfoCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btExpand,
      @NonNull ImageView ivInfoIcon, @NonNull AppCompatTextView tvInfo) {
    this.rootView = rootView;
    this.btExpand = btExpand;
    this.ivInfoIcon = ivInfoIcon;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater give the root layout params
    // from parent. The manual addView below then attaches it only on request, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      ImageView btExpand = rootView.findViewById(R.id.bt_expand);
      if (btExpand == null) {
        id = R.id.bt_expand;
        break missingId;
      }

      ImageView ivInfoIcon = rootView.findViewById(R.id.iv_info_icon);
      if (ivInfoIcon == null) {
        id = R.id.iv_info_icon;
        break missingId;
      }

      AppCompatTextView tvInfo = rootView.findViewById(R.id.tv_info);
      if (tvInfo == null) {
        id = R.id.tv_info;
        break missingId;
      }

      // Reached only when all three lookups found a view; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new InfoCardBinding((ConstraintLayout) rootView, btExpand, ivInfoIcon, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
