/*
 * Binds the add-job fragment under a NestedScrollView root. bind is the only entry point, so the
 * caller inflates the layout first. It looks up a save button, a container that gets its own
 * nested binding, and several titles, icons and form views. Ids come both from literals and from
 * an imported R class. bind fails with a NullPointerException naming the first missing id. Only
 * the save button, the nested container binding and teJob are kept as fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.welnolin.idcheckio.sdk.R;

public final class FragmentAddJobBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btSaveExperience;

  /**
   * Holds a binding object for an included layout rather than a plain view, so its children are
   * reached through this field's own fields.
   */
  @NonNull
  public final ExperiencesLayoutBinding experienceButtonsContainer;

  @NonNull
  public final AppCompatTextView teJob;

  private FragmentAddJobBinding(@NonNull NestedScrollView rootView, @NonNull Button btSaveExperience,
      @NonNull ExperiencesLayoutBinding experienceButtonsContainer,
      @NonNull AppCompatTextView tvExperienceTitle, @NonNull ImageView ivExperienceIcon,
      @NonNull View experienceFormView, @NonNull AppCompatTextView teJob,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btSaveExperience = btSaveExperience;
    this.experienceButtonsContainer = experienceButtonsContainer;
    this.teJob = teJob;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddJobBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids here are numeric literals checked in the order written, and the first one not found is
    // the one reported.
    missingId: {
      id = 2131296487;
      Button btSaveExperience = (Button) rootView.findViewById(id);
      if (btSaveExperience == null) {
        break missingId;
      }

      id = 2131296732;
      // The container is first fetched as a plain View so the null check can run before the nested
      // binding is built from it.
      View experienceButtonsContainer = rootView.findViewById(id);
      if (experienceButtonsContainer == null) {
        break missingId;
      }
      // This hands the found view to ExperiencesLayoutBinding.bind, and the field exposes that
      // binding instead of the raw view. Any exception raised inside that call leaves this method
      // before its own missing-id message.
      ExperiencesLayoutBinding binding_experienceButtonsContainer = ExperiencesLayoutBinding.bind(experienceButtonsContainer);

      id = 2131296736;
      AppCompatTextView tvExperienceTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvExperienceTitle == null) {
        break missingId;
      }

      id = 2131296971;
      ImageView ivExperienceIcon = (ImageView) rootView.findViewById(id);
      if (ivExperienceIcon == null) {
        break missingId;
      }

      id = 2131297001;
      View experienceFormView = rootView.findViewById(id);
      if (experienceFormView == null) {
        break missingId;
      }

      id = 2131297479;
      AppCompatTextView teJob = (AppCompatTextView) rootView.findViewById(id);
      if (teJob == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentAddJobBinding((NestedScrollView) rootView, btSaveExperience,
          binding_experienceButtonsContainer, tvExperienceTitle, ivExperienceIcon,
          experienceFormView, teJob, tvTitle);
    }
    // Reached only by a break, so id is the literal or R.id value of the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
