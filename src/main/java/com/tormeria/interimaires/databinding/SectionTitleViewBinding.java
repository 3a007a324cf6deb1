/*
 * Binds a layout whose root is itself the title TextView. No child lookup is needed, so rootView
 * and tvSectionTitle always refer to the same object.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class SectionTitleViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSectionTitle;

  private SectionTitleViewBinding(@NonNull TextView rootView, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionTitleViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so without this check bind would return a binding that holds
    // null. With it, a null view fails with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    TextView tvSectionTitle = (TextView) rootView;

    return new SectionTitleViewBinding((TextView) rootView, tvSectionTitle);
  }
}
