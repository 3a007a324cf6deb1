/*
 * Keeps typed references to the profile picture layout's card, image, container and initials text,
 * all under a FrameLayout root. inflate creates the view tree, attaches it to the parent if asked,
 * then passes it to bind. bind resolves the four children in order and throws with the resource
 * name of the first one it cannot find.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentProfilePictureBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to FrameLayout, so a root of any other type ends
   * in a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvProfilePicture;

  @NonNull
  public final ImageView ivProfilePicture;

  @NonNull
  public final LinearLayout profilePictureContainer;

  @NonNull
  public final AppCompatTextView tvUserInitials;

  private FragmentProfilePictureBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvProfilePicture, @NonNull ImageView ivProfilePicture,
      @NonNull LinearLayout profilePictureContainer, @NonNull AppCompatTextView tvUserInitials) {
    this.rootView = rootView;
    this.cvProfilePicture = cvProfilePicture;
    this.ivProfilePicture = ivProfilePicture;
    this.profilePictureContainer = profilePictureContainer;
    this.tvUserInitials = tvUserInitials;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so a caller that does not attach passes null and
   * false.
   */
  @NonNull
  public static FragmentProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView lets the parent shape the layout params
    // while keeping a single code path for both flag values.
    View root = inflater.inflate(R.layout.fragment_profile_picture, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides which ID is reported. If both ivProfilePicture and tvUserInitials are
    // missing, the message names ivProfilePicture, because its check runs first.
    missingId: {
      id = R.id.cvProfilePicture;
      CardView cvProfilePicture = rootView.findViewById(id);
      if (cvProfilePicture == null) {
        break missingId;
      }

      id = R.id.ivProfilePicture;
      ImageView ivProfilePicture = rootView.findViewById(id);
      if (ivProfilePicture == null) {
        break missingId;
      }

      id = R.id.profilePictureContainer;
      LinearLayout profilePictureContainer = rootView.findViewById(id);
      if (profilePictureContainer == null) {
        break missingId;
      }

      id = R.id.tvUserInitials;
      AppCompatTextView tvUserInitials = rootView.findViewById(id);
      if (tvUserInitials == null) {
        break missingId;
      }

      return new FragmentProfilePictureBinding((FrameLayout) rootView, cvProfilePicture,
          ivProfilePicture, profilePictureContainer, tvUserInitials);
    }
    // This is reached only through a break, with id holding the last ID assigned, which is the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
