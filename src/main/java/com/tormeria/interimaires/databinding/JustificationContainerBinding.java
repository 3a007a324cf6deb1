/*
 * Wraps the justification_container layout so callers get typed references to its expand button,
 * picture, title and the LinearLayout that holds justification entries. inflate builds the view
 * tree and passes its root to bind. bind looks up each required child by id in a fixed order and
 * stops at the first one that is absent, throwing with that id's resource name. The root
 * ConstraintLayout is exposed both through getRoot and as globalJustificativesContainer, so both
 * give the same object.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class JustificationContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btExpand;

  /**
   * Not found by a child lookup: bind assigns the root view itself here, so this and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout globalJustificativesContainer;

  @NonNull
  public final ImageView ivJustificativePicture;

  @NonNull
  public final LinearLayout justificativesContainer;

  @NonNull
  public final AppCompatTextView tvJustificativeTitle;

  private JustificationContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btExpand, @NonNull ConstraintLayout globalJustificativesContainer,
      @NonNull ImageView ivJustificativePicture, @NonNull LinearLayout justificativesContainer,
      @NonNull AppCompatTextView tvJustificativeTitle) {
    this.rootView = rootView;
    this.btExpand = btExpand;
    this.globalJustificativesContainer = globalJustificativesContainer;
    this.ivJustificativePicture = ivJustificativePicture;
    this.justificativesContainer = justificativesContainer;
    this.tvJustificativeTitle = tvJustificativeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JustificationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params from it; attaching
    // is done by the next step, so one inflate call serves both cases.
    View root = inflater.inflate(R.layout.justification_container, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JustificationContainerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block before the constructor runs and falls through to
    // the throw below. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.btExpand;
      ImageView btExpand = rootView.findViewById(id);
      if (btExpand == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException before
      // the remaining children are checked.
      ConstraintLayout globalJustificativesContainer = (ConstraintLayout) rootView;

      id = R.id.ivJustificativePicture;
      ImageView ivJustificativePicture = rootView.findViewById(id);
      if (ivJustificativePicture == null) {
        break missingId;
      }

      id = R.id.justificativesContainer;
      LinearLayout justificativesContainer = rootView.findViewById(id);
      if (justificativesContainer == null) {
        break missingId;
      }

      id = R.id.tvJustificativeTitle;
      AppCompatTextView tvJustificativeTitle = rootView.findViewById(id);
      if (tvJustificativeTitle == null) {
        break missingId;
      }

      return new JustificationContainerBinding((ConstraintLayout) rootView, btExpand,
          globalJustificativesContainer, ivJustificativePicture, justificativesContainer,
          tvJustificativeTitle);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing
    // tvJustificativeTitle is reported with an entry name of tvJustificativeTitle under the id
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
