/*
 * Binds the job screen's view tree. inflate builds the tree from R.layout.fragment_job and passes
 * it to bind. bind checks that seven children exist by id and keeps the root, jobName, teJob and
 * validateJobButton as fields. The lookups run in a fixed order and stop at the first absent id,
 * which becomes a NullPointerException naming that id. A root that is not a ConstraintLayout fails
 * the cast in bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentJobBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView jobName;

  @NonNull
  public final AppCompatTextView teJob;

  @NonNull
  public final ImageView validateJobButton;

  /**
   * Takes every view bind found, in bind's lookup order. The barrier, both dividers and
   * jobSubtitle are accepted here but get no field.
   */
  private FragmentJobBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View divider1, @NonNull View divider2, @NonNull AppCompatTextView jobName,
      @NonNull AppCompatTextView jobSubtitle, @NonNull AppCompatTextView teJob,
      @NonNull ImageView validateJobButton) {
    this.rootView = rootView;
    this.jobName = jobName;
    this.teJob = teJob;
    this.validateJobButton = validateJobButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below when asked.
    // When attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.fragment_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so when a break leaves this block, id names the first
    // missing view. Example: if divider_2 is absent, the barrier and divider_1 checks pass, id is
    // R.id.divider_2, and the message ends with that id's resource name in package:id/divider_2
    // form.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.job_name;
      AppCompatTextView jobName = rootView.findViewById(id);
      if (jobName == null) {
        break missingId;
      }

      id = R.id.job_subtitle;
      AppCompatTextView jobSubtitle = rootView.findViewById(id);
      if (jobSubtitle == null) {
        break missingId;
      }

      id = R.id.te_job;
      AppCompatTextView teJob = rootView.findViewById(id);
      if (teJob == null) {
        break missingId;
      }

      id = R.id.validate_job_button;
      ImageView validateJobButton = rootView.findViewById(id);
      if (validateJobButton == null) {
        break missingId;
      }

      return new FragmentJobBinding((ConstraintLayout) rootView, barrier, divider1, divider2,
          jobName, jobSubtitle, teJob, validateJobButton);
    }
    // getResourceName turns the int id back into its full resource name for the message. It runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
