/*
 * Holds typed references to the views of the professional info manager layout so callers reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads, both of which end in bind, or hands an already inflated root straight to
 * bind. bind looks up the five children by ID in a fixed order and builds an instance only when
 * every one is found. Otherwise it throws, so a constructed binding never holds a missing view.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.profile.ui.view.ProfessionalInfoEditionButton;

public final class FragmentProfessionalInfoManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so the layout's top element
   * must be of that type or the cast fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfessionalInfoEditionButton btAddProfessionalInfo;

  @NonNull
  public final ImageView btExpand;

  @NonNull
  public final ImageView ivProfessionalInfoContentPicture;

  @NonNull
  public final RecyclerView rvProfessionalInfo;

  @NonNull
  public final AppCompatTextView tvProfessionalInfoTitle;

  private FragmentProfessionalInfoManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfessionalInfoEditionButton btAddProfessionalInfo, @NonNull ImageView btExpand,
      @NonNull ImageView ivProfessionalInfoContentPicture, @NonNull RecyclerView rvProfessionalInfo,
      @NonNull AppCompatTextView tvProfessionalInfoTitle) {
    this.rootView = rootView;
    this.btAddProfessionalInfo = btAddProfessionalInfo;
    this.btExpand = btExpand;
    this.ivProfessionalInfoContentPicture = ivProfessionalInfoContentPicture;
    this.rvProfessionalInfo = rvProfessionalInfo;
    this.tvProfessionalInfoTitle = tvProfessionalInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so no container layout params are applied to the
   * root.
   */
  @NonNull
  public static FragmentProfessionalInfoManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfessionalInfoManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to work out layout params. Attaching is done separately below,
    // so the same path serves both values of the flag.
    View root = inflater.inflate(R.layout.fragment_professional_info_manager, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfessionalInfoManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before testing the result, so a break carries the ID of the
    // first missing view out of the block.
    missingId: {
      id = R.id.btAddProfessionalInfo;
      ProfessionalInfoEditionButton btAddProfessionalInfo = rootView.findViewById(id);
      if (btAddProfessionalInfo == null) {
        break missingId;
      }

      id = R.id.btExpand;
      ImageView btExpand = rootView.findViewById(id);
      if (btExpand == null) {
        break missingId;
      }

      id = R.id.ivProfessionalInfoContentPicture;
      ImageView ivProfessionalInfoContentPicture = rootView.findViewById(id);
      if (ivProfessionalInfoContentPicture == null) {
        break missingId;
      }

      id = R.id.rvProfessionalInfo;
      RecyclerView rvProfessionalInfo = rootView.findViewById(id);
      if (rvProfessionalInfo == null) {
        break missingId;
      }

      id = R.id.tvProfessionalInfoTitle;
      AppCompatTextView tvProfessionalInfoTitle = rootView.findViewById(id);
      if (tvProfessionalInfoTitle == null) {
        break missingId;
      }

      return new FragmentProfessionalInfoManagerBinding((ConstraintLayout) rootView,
          btAddProfessionalInfo, btExpand, ivProfessionalInfoContentPicture, rvProfessionalInfo,
          tvProfessionalInfoTitle);
    }
    // Turns the numeric ID into its resource name for the message. For example, if btExpand is the
    // first view not found, the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
