/*
 * Binds the bold_text_view layout, whose root is itself the only bound view: bind casts the root
 * to TextView and stores it both as the root and as tvBoldText.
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

public final class BoldTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvBoldText;

  private BoldTextViewBinding(@NonNull TextView rootView, @NonNull TextView tvBoldText) {
    this.rootView = rootView;
    this.tvBoldText = tvBoldText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BoldTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bold_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoldTextViewBinding bind(@NonNull View rootView) {
    // No child lookup happens, so the only failures are a null root, reported with the message
    // rootView, or a root that is not a TextView, which throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvBoldText = (TextView) rootView;

    return new BoldTextViewBinding((TextView) rootView, tvBoldText);
  }
}
