/*
 * Binds the resume-selection dialog: a LinearLayout with apply and close buttons, a RecyclerView
 * for the resumes and a limit text view. inflate loads the layout and hands its root to bind. bind
 * resolves the four children by id. A returned binding has every field set; otherwise bind throws
 * naming the first id it could not find.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;

public final class DialogOffersResumeSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btApply;

  @NonNull
  public final MaterialButton btClose;

  @NonNull
  public final RecyclerView rvResumes;

  @NonNull
  public final AppCompatTextView tvMaxResume;

  private DialogOffersResumeSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btApply, @NonNull MaterialButton btClose,
      @NonNull RecyclerView rvResumes, @NonNull AppCompatTextView tvMaxResume) {
    this.rootView = rootView;
    this.btApply = btApply;
    this.btClose = btClose;
    this.rvResumes = rvResumes;
    this.tvMaxResume = tvMaxResume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOffersResumeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and keeps default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOffersResumeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false in every call. When attachToParent is true, addView attaches the root, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_offers_resume_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOffersResumeSelectionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The lookup order fixes which id an error names: with btApply and rvResumes both missing,
    // btApply is reported.
    missingId: {
      id = R.id.btApply;
      MaterialButton btApply = rootView.findViewById(id);
      if (btApply == null) {
        break missingId;
      }

      id = R.id.btClose;
      MaterialButton btClose = rootView.findViewById(id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.rvResumes;
      // The found view is cast to RecyclerView. A view with this id but another class throws
      // ClassCastException, not the missing-view error.
      RecyclerView rvResumes = rootView.findViewById(id);
      if (rvResumes == null) {
        break missingId;
      }

      id = R.id.tvMaxResume;
      AppCompatTextView tvMaxResume = rootView.findViewById(id);
      if (tvMaxResume == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogOffersResumeSelectionBinding((LinearLayout) rootView, btApply, btClose,
          rvResumes, tvMaxResume);
    }
    // Converts the failing id into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
