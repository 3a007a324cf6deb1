/*
 * Wraps the language_item layout, a ConstraintLayout with a label and a separator view, for one
 * language entry. inflate passes the inflated tree to bind, which requires both children but keeps
 * only the label as a field. A missing child stops binding with a NullPointerException naming its
 * id.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView languageLabel;

  /**
   * languageSeparator is accepted but never stored. It is only checked for presence in bind and
   * cannot be reached through this binding.
   */
  private LanguageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView languageLabel, @NonNull View languageSeparator) {
    this.rootView = rootView;
    this.languageLabel = languageLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_item, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.languageLabel;
      AppCompatTextView languageLabel = rootView.findViewById(id);
      if (languageLabel == null) {
        break missingId;
      }

      // Declared as a plain View, so any view class with this id satisfies the check.
      id = R.id.languageSeparator;
      View languageSeparator = rootView.findViewById(id);
      if (languageSeparator == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after both lookups succeed.
      return new LanguageItemBinding((ConstraintLayout) rootView, languageLabel, languageSeparator);
    }
    // The reported name is whichever id was assigned last before the break, for example
    // languageSeparator when the label exists but the separator does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
