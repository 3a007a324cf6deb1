/*
 * Binds the documents screen layout, whose root is a NestedScrollView, to typed references: bind
 * looks up six views by id, in order, and only when all are found builds the instance through the
 * private constructor. Callers then use the container, the InaccessibleSectionView, the BtHelp
 * button, the RecyclerView and the sub-header text through public final fields. A missing view
 * ends bind with a NullPointerException naming the first absent id.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.BtHelp;
import com.tormeria.interimaires.app.common.view.InaccessibleSectionView;

public final class FragmentDocumentsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout documentsContainer;

  @NonNull
  public final InaccessibleSectionView documentsGuestContainer;

  @NonNull
  public final BtHelp helpButton;

  @NonNull
  public final RecyclerView rvDocuments;

  @NonNull
  public final AppCompatTextView tvSubHeaderText;

  /**
   * Parameter order must match the argument order in bind; tvHeaderText and tvSubHeaderText are
   * both AppCompatTextView, so swapping them would compile unnoticed.
   */
  private FragmentDocumentsBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout documentsContainer,
      @NonNull InaccessibleSectionView documentsGuestContainer, @NonNull BtHelp helpButton,
      @NonNull RecyclerView rvDocuments, @NonNull AppCompatTextView tvHeaderText,
      @NonNull AppCompatTextView tvSubHeaderText) {
    this.rootView = rootView;
    this.documentsContainer = documentsContainer;
    this.documentsGuestContainer = documentsGuestContainer;
    this.helpButton = helpButton;
    this.rvDocuments = rvDocuments;
    this.tvSubHeaderText = tvSubHeaderText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.documentsContainer;
      ConstraintLayout documentsContainer = rootView.findViewById(id);
      if (documentsContainer == null) {
        break missingId;
      }

      id = R.id.documentsGuestContainer;
      // Assigning to the project's own view types, such as InaccessibleSectionView and BtHelp,
      // casts the found view; a different class under these ids gives ClassCastException instead
      // of the missing-id error.
      InaccessibleSectionView documentsGuestContainer = rootView.findViewById(id);
      if (documentsGuestContainer == null) {
        break missingId;
      }

      id = R.id.helpButton;
      BtHelp helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.rvDocuments;
      RecyclerView rvDocuments = rootView.findViewById(id);
      if (rvDocuments == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      AppCompatTextView tvHeaderText = rootView.findViewById(id);
      if (tvHeaderText == null) {
        break missingId;
      }

      id = R.id.tvSubHeaderText;
      AppCompatTextView tvSubHeaderText = rootView.findViewById(id);
      if (tvSubHeaderText == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded; the root must itself be a NestedScrollView or
      // this cast throws.
      return new FragmentDocumentsBinding((NestedScrollView) rootView, documentsContainer,
          documentsGuestContainer, helpButton, rvDocuments, tvHeaderText, tvSubHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
