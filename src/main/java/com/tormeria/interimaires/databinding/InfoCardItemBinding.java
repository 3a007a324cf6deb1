/*
 * Binds a layout whose root view is itself an InfoCard, exposed both as the root and as
 * icAcceptedFormats. inflate inflates info_card_item and optionally attaches it. bind performs no
 * child lookup, only a null check and a cast.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.InfoCard;

public final class InfoCardItemBinding implements ViewBinding {
  @NonNull
  private final InfoCard rootView;

  @NonNull
  public final InfoCard icAcceptedFormats;

  private InfoCardItemBinding(@NonNull InfoCard rootView, @NonNull InfoCard icAcceptedFormats) {
    this.rootView = rootView;
    this.icAcceptedFormats = icAcceptedFormats;
  }

  @Override
  @NonNull
  public InfoCard getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCardItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not an InfoCard; otherwise both
    // fields reference this same object.
    InfoCard icAcceptedFormats = (InfoCard) rootView;

    return new InfoCardItemBinding((InfoCard) rootView, icAcceptedFormats);
  }
}
