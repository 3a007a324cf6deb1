/*
 * Gives typed access to the filter_item layout, whose root ConstraintLayout also serves as the
 * main container field. inflate creates the layout without attaching it, adds it to the parent
 * only when asked, then calls bind. bind checks that the delete icon and the text view exist under
 * the root and throws a NullPointerException naming the first one it cannot find. Unlike the other
 * bindings here, inflate marks the parent @NonNull.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final TextView tvFilter;

  private FilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainContainer, @NonNull AppCompatImageView ivDelete,
      @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.clMainContainer = clMainContainer;
    this.ivDelete = ivDelete;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; passing false here means the later addView is
    // the single place the view gets attached.
    View root = inflater.inflate(R.layout.filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root view itself is taken as clMainContainer, so this lookup cannot fail. The same
      // object is stored twice, once as rootView and once as clMainContainer.
      ConstraintLayout clMainContainer = (ConstraintLayout) rootView;

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = (AppCompatImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = (TextView) rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      return new FilterItemBinding((ConstraintLayout) rootView, clMainContainer, ivDelete, tvFilter
          );
    }
    // Reached only through a break, so id holds the first missing view's id, either ivDelete or
    // tvFilter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
