/*
 * Binds an info block whose LinearLayout root holds a PageIndicator and a FrameLayout container.
 * inflate produces the view from info_item and passes it to bind. bind finds mpi_info and then
 * news_info_container. It throws a NullPointerException with the resource name of whichever is
 * missing first.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.PageIndicator;

public final class InfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageIndicator mpiInfo;

  @NonNull
  public final FrameLayout newsInfoContainer;

  private InfoItemBinding(@NonNull LinearLayout rootView, @NonNull PageIndicator mpiInfo,
      @NonNull FrameLayout newsInfoContainer) {
    this.rootView = rootView;
    this.mpiInfo = mpiInfo;
    this.newsInfoContainer = newsInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_item, parent, false);
    // parent must be non-null when attachToParent is true, because the view is added here rather
    // than inside inflate. The inflate call above always keeps it detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      PageIndicator mpiInfo = rootView.findViewById(R.id.mpi_info);
      if (mpiInfo == null) {
        id = R.id.mpi_info;
        break missingId;
      }

      FrameLayout newsInfoContainer = rootView.findViewById(R.id.news_info_container);
      if (newsInfoContainer == null) {
        id = R.id.news_info_container;
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new InfoItemBinding((LinearLayout) rootView, mpiInfo, newsInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
