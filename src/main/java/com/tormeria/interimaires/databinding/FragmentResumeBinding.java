/*
 * Binds the resume layout, a ScrollView root around one ResumesManagerView. bind finds that view
 * by ID and fails with a NullPointerException naming the ID if it is absent. No inflate method is
 * offered, so the layout must be inflated elsewhere.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.ResumesManagerView;

public final class FragmentResumeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ResumesManagerView resumesManager;

  private FragmentResumeBinding(@NonNull ScrollView rootView,
      @NonNull ResumesManagerView resumesManager) {
    this.rootView = rootView;
    this.resumesManager = resumesManager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResumeBinding bind(@NonNull View rootView) {
    int id = R.id.resumesManager;
    ResumesManagerView resumesManager = rootView.findViewById(id);
    if (resumesManager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ScrollView for this cast to pass.
    return new FragmentResumeBinding((ScrollView) rootView, resumesManager);
  }
}
