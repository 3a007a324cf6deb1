/*
 * Binds a layout whose FrameLayout root contains a single WebView with id webview. With only one
 * child to check, bind tests it directly and throws a NullPointerException naming the resource if
 * it is absent. It needs no labeled block to track which id failed.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webview;

  private FragmentWebViewBinding(@NonNull FrameLayout rootView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    WebView webview = rootView.findViewById(R.id.webview);
    if (webview == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.webview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentWebViewBinding((FrameLayout) rootView, webview);
  }
}
