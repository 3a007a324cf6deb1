/*
 * Binds the views of the fragment_account_deletion_confirmation layout: a close icon, five icon
 * buttons and a link text view under a LinearLayout root. The one-argument inflate passes a null
 * parent with no attaching. The three-argument inflate creates the tree and hands it to bind. bind
 * finds each child by id in a fixed order and fails on the first one that is absent. The result
 * keeps every found view in a final field, so callers reach them without any further lookups.
 * getRoot returns the LinearLayout that the binding was built on.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentAccountDeletionConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCloseDialog;

  @NonNull
  public final AppCompatImageView ivFacebook;

  @NonNull
  public final AppCompatImageView ivInstagram;

  @NonNull
  public final AppCompatImageView ivLinkedin;

  @NonNull
  public final AppCompatImageView ivTwitter;

  @NonNull
  public final AppCompatImageView ivYoutube;

  @NonNull
  public final AppCompatTextView tvManpowerLink;

  private FragmentAccountDeletionConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCloseDialog, @NonNull AppCompatImageView ivFacebook,
      @NonNull AppCompatImageView ivInstagram, @NonNull AppCompatImageView ivLinkedin,
      @NonNull AppCompatImageView ivTwitter, @NonNull AppCompatImageView ivYoutube,
      @NonNull AppCompatTextView tvManpowerLink) {
    this.rootView = rootView;
    this.ivCloseDialog = ivCloseDialog;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivLinkedin = ivLinkedin;
    this.ivTwitter = ivTwitter;
    this.ivYoutube = ivYoutube;
    this.tvManpowerLink = tvManpowerLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDeletionConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container. This overload
    // suits cases such as a dialog that sets the content itself, and because attachToParent is
    // false, parent.addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDeletionConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself. When attachToParent is true, the parent must
    // be non-null for the addView below to work.
    View root = inflater.inflate(R.layout.fragment_account_deletion_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDeletionConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported.
    // For example, if iv_facebook and iv_youtube are both absent, the message names iv_facebook
    // and the later checks never run.
    missingId: {
      id = R.id.iv_close_dialog;
      AppCompatImageView ivCloseDialog = (AppCompatImageView) rootView.findViewById(id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      AppCompatImageView ivFacebook = (AppCompatImageView) rootView.findViewById(id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_instagram;
      AppCompatImageView ivInstagram = (AppCompatImageView) rootView.findViewById(id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = R.id.iv_linkedin;
      AppCompatImageView ivLinkedin = (AppCompatImageView) rootView.findViewById(id);
      if (ivLinkedin == null) {
        break missingId;
      }

      id = R.id.iv_twitter;
      AppCompatImageView ivTwitter = (AppCompatImageView) rootView.findViewById(id);
      if (ivTwitter == null) {
        break missingId;
      }

      id = R.id.iv_youtube;
      AppCompatImageView ivYoutube = (AppCompatImageView) rootView.findViewById(id);
      if (ivYoutube == null) {
        break missingId;
      }

      id = R.id.tv_manpower_link;
      AppCompatTextView tvManpowerLink = (AppCompatTextView) rootView.findViewById(id);
      if (tvManpowerLink == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A layout whose top view has another type would
      // throw ClassCastException instead of the missing-view error.
      return new FragmentAccountDeletionConfirmationBinding((LinearLayout) rootView, ivCloseDialog,
          ivFacebook, ivInstagram, ivLinkedin, ivTwitter, ivYoutube, tvManpowerLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
