/*
 * Wraps the recycler_column layout: a LinearLayout root containing the RecyclerView rvColumn.
 * inflate builds the layout and defers to bind. bind finds the RecyclerView by its rv_column ID
 * and throws with that ID's resource name if it is missing.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class RecyclerColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvColumn;

  private RecyclerColumnBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvColumn) {
    this.rootView = rootView;
    this.rvColumn = rvColumn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerColumnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView instead of by the inflater, so both branches return through
    // the same bind call.
    View root = inflater.inflate(R.layout.recycler_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerColumnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RecyclerView rvColumn = rootView.findViewById(R.id.rv_column);
      if (rvColumn == null) {
        id = R.id.rv_column;
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, not the missing-view
      // exception.
      return new RecyclerColumnBinding((LinearLayout) rootView, rvColumn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
