/*
 * Binds an experience screen layout rooted at a ScrollView. bind finds an included button block, a
 * separator, four text views and a validate button under the root, and wraps the included block in
 * its own ExperiencesLayoutBinding. Lookups run in a fixed order and stop at the first absent
 * view, whose resource name goes into a NullPointerException. Otherwise the private constructor
 * stores the views callers use in public final fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentExperienceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ExperiencesLayoutBinding experienceButtons;

  @NonNull
  public final AppCompatTextView experienceName;

  @NonNull
  public final AppCompatTextView jobSearched;

  @NonNull
  public final Button validateExperienceButton;

  private FragmentExperienceBinding(@NonNull ScrollView rootView,
      @NonNull ExperiencesLayoutBinding experienceButtons, @NonNull View separator,
      @NonNull AppCompatTextView experienceName, @NonNull AppCompatTextView experienceQuestion,
      @NonNull AppCompatTextView jobSearched, @NonNull AppCompatTextView jobSearchedQuestion,
      @NonNull Button validateExperienceButton) {
    this.rootView = rootView;
    this.experienceButtons = experienceButtons;
    this.experienceName = experienceName;
    this.jobSearched = jobSearched;
    this.validateExperienceButton = validateExperienceButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExperienceBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits this block with id left at the failing lookup, so the error path below
    // reports exactly that view.
    missingId: {
      id = R.id.experience_buttons;
      View experienceButtons = rootView.findViewById(id);
      if (experienceButtons == null) {
        break missingId;
      }
      // The view found under experience_buttons is the root of an included layout, so its children
      // are bound through the nested binding's own bind rather than looked up here, and this
      // happens before the later lookups run.
      ExperiencesLayoutBinding binding_experienceButtons = ExperiencesLayoutBinding.bind(experienceButtons);

      id = R.id.job_separator;
      View jobSeparator = rootView.findViewById(id);
      if (jobSeparator == null) {
        break missingId;
      }

      id = R.id.experience_name;
      AppCompatTextView experienceName = rootView.findViewById(id);
      if (experienceName == null) {
        break missingId;
      }

      id = R.id.experience_question;
      AppCompatTextView experienceQuestion = rootView.findViewById(id);
      if (experienceQuestion == null) {
        break missingId;
      }

      id = R.id.job_searched;
      AppCompatTextView jobSearched = rootView.findViewById(id);
      if (jobSearched == null) {
        break missingId;
      }

      id = R.id.job_searched_question;
      AppCompatTextView jobSearchedQuestion = rootView.findViewById(id);
      if (jobSearchedQuestion == null) {
        break missingId;
      }

      id = R.id.validate_experience_button;
      Button validateExperienceButton = rootView.findViewById(id);
      if (validateExperienceButton == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ScrollView; a different root type throws
      // ClassCastException here.
      return new FragmentExperienceBinding((ScrollView) rootView, binding_experienceButtons,
          jobSeparator, experienceName, experienceQuestion, jobSearched, jobSearchedQuestion,
          validateExperienceButton);
    }
    // getResourceName converts the int ID into its full resource name, ending in an entry such as
    // job_separator, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
