/*
 * Inflates or binds a ConstraintLayout holding a cover ImageView and an edit-photo include. Both
 * inflate overloads lead into bind. bind checks bt_edit_photo first and builds a
 * BtEditPhotoBinding from it, then looks up iv_cover before constructing. Callers reach the image
 * through ivCover and the layout through getRoot.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentCoverPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  private FragmentCoverPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull BtEditPhotoBinding btEditPhoto, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoverPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoverPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the ConstraintLayout itself.
    // Attaching happens through addView only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_cover_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoverPictureBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bt_edit_photo;
      View btEditPhoto = rootView.findViewById(id);
      if (btEditPhoto == null) {
        break missingId;
      }
      // bt_edit_photo is found as a plain View and handed to BtEditPhotoBinding.bind, which builds
      // a typed binding from it before the image is searched.
      BtEditPhotoBinding binding_btEditPhoto = BtEditPhotoBinding.bind(btEditPhoto);

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      return new FragmentCoverPictureBinding((ConstraintLayout) rootView, binding_btEditPhoto,
          ivCover);
    }
    // If bt_edit_photo is present but iv_cover is not, id holds R.id.iv_cover here, and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
