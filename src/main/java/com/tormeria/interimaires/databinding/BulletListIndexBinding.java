/*
 * Binds the bullet_list_index layout, whose root is itself the AppCompatTextView, so there is no
 * child lookup. inflate inflates the layout and passes the root to bind, which checks it for null
 * and casts it.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class BulletListIndexBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvBulletIndex;

  private BulletListIndexBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvBulletIndex) {
    this.rootView = rootView;
    this.tvBulletIndex = tvBulletIndex;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletListIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bullet_list_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulletListIndexBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and tvBulletIndex are the same object, since this one cast value is stored in both
    // fields; a root of any other type throws ClassCastException.
    AppCompatTextView rootView1 = (AppCompatTextView) rootView;

    return new BulletListIndexBinding((AppCompatTextView) rootView, rootView1);
  }
}
