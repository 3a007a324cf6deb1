/*
 * Provides typed access to the resumes_view section. It is a LinearLayout root holding the
 * bt_add_resume ProfessionalInfoEditionButton, an info icon and text, a RecyclerView for resumes
 * and a section title. inflate creates the section from the layout and routes it to bind. bind
 * finds the five children by ID and throws on the first missing one.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.profile.ui.view.ProfessionalInfoEditionButton;

public final class ResumesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom view type from the profile UI package. The layout must declare this exact class under
   * bt_add_resume, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ProfessionalInfoEditionButton btAddResume;

  @NonNull
  public final ImageView ivResumeInfo;

  @NonNull
  public final RecyclerView rvResumes;

  @NonNull
  public final AppCompatTextView tvResumeInfo;

  @NonNull
  public final AppCompatTextView tvResumesSection;

  private ResumesViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProfessionalInfoEditionButton btAddResume, @NonNull ImageView ivResumeInfo,
      @NonNull RecyclerView rvResumes, @NonNull AppCompatTextView tvResumeInfo,
      @NonNull AppCompatTextView tvResumesSection) {
    this.rootView = rootView;
    this.btAddResume = btAddResume;
    this.ivResumeInfo = ivResumeInfo;
    this.rvResumes = rvResumes;
    this.tvResumeInfo = tvResumeInfo;
    this.tvResumesSection = tvResumesSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResumesViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that one addView call decides attachment. Both paths then
    // share bind.
    View root = inflater.inflate(R.layout.resumes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResumesViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only this ID is snake_case; the other four match their field names.
      ProfessionalInfoEditionButton btAddResume = rootView.findViewById(R.id.bt_add_resume);
      if (btAddResume == null) {
        id = R.id.bt_add_resume;
        break missingId;
      }

      ImageView ivResumeInfo = rootView.findViewById(R.id.ivResumeInfo);
      if (ivResumeInfo == null) {
        id = R.id.ivResumeInfo;
        break missingId;
      }

      // No adapter is set here, so the caller must attach one before the list shows items.
      RecyclerView rvResumes = rootView.findViewById(R.id.rvResumes);
      if (rvResumes == null) {
        id = R.id.rvResumes;
        break missingId;
      }

      AppCompatTextView tvResumeInfo = rootView.findViewById(R.id.tvResumeInfo);
      if (tvResumeInfo == null) {
        id = R.id.tvResumeInfo;
        break missingId;
      }

      AppCompatTextView tvResumesSection = rootView.findViewById(R.id.tvResumesSection);
      if (tvResumesSection == null) {
        id = R.id.tvResumesSection;
        break missingId;
      }

      // Views are passed positionally. tvResumeInfo and tvResumesSection share a type, so swapping
      // them would compile but bind the wrong views.
      return new ResumesViewBinding((LinearLayout) rootView, btAddResume, ivResumeInfo, rvResumes,
          tvResumeInfo, tvResumesSection);
    }
    // Converts the first missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
