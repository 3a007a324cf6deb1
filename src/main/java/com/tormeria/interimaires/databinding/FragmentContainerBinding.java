/*
 * Inflates or binds a RelativeLayout that holds a header include, a NoConnectionBannerView and a
 * ViewStub. Both inflate overloads lead into bind. bind finds each child by id and wraps the
 * header view in its own AppHeaderBinding, and only after the last lookup does it build the
 * object. getRoot returns the RelativeLayout.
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
import com.tormeria.interimaires.app.container.view.NoConnectionBannerView;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppHeaderBinding mainHeader;

  @NonNull
  public final NoConnectionBannerView noConnectionBanner;

  @NonNull
  public final ViewStub stub;

  private FragmentContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppHeaderBinding mainHeader, @NonNull NoConnectionBannerView noConnectionBanner,
      @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.mainHeader = mainHeader;
    this.noConnectionBanner = noConnectionBanner;
    this.stub = stub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the XML root are not resolved against any
   * container.
   */
  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, which is the view
    // bind needs, while a non-null parent still supplies layout params. attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.main_header;
      View mainHeader = rootView.findViewById(id);
      if (mainHeader == null) {
        break missingId;
      }
      // The header is wrapped before the banner lookup, so this nested binding is already built
      // even when a later lookup fails and bind throws.
      AppHeaderBinding binding_mainHeader = AppHeaderBinding.bind(mainHeader);

      id = R.id.no_connection_banner;
      NoConnectionBannerView noConnectionBanner = rootView.findViewById(id);
      if (noConnectionBanner == null) {
        break missingId;
      }

      id = R.id.stub;
      ViewStub stub = rootView.findViewById(id);
      if (stub == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout. The cast runs only after all three lookups have passed.
      return new FragmentContainerBinding((RelativeLayout) rootView, binding_mainHeader,
          noConnectionBanner, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
