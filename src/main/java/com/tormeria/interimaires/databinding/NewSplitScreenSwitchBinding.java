/*
 * Binds the left and right section texts of the new_split_screen_switch layout, whose root must be
 * a LinearLayout. inflate creates the layout, attaches it if asked, and passes its root to bind.
 * bind looks up the left text and then the right text, and throws naming the first one missing.
 * Otherwise it wraps both in a binding with final fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class NewSplitScreenSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvLeftSection;

  @NonNull
  public final AppCompatTextView tvRightSection;

  private NewSplitScreenSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvLeftSection, @NonNull AppCompatTextView tvRightSection) {
    this.rootView = rootView;
    this.tvLeftSection = tvLeftSection;
    this.tvRightSection = tvRightSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSplitScreenSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent supply layout parameters; the explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.new_split_screen_switch, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSplitScreenSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Both sections must exist. A layout with only the left section still fails, with id left at
    // R.id.tv_right_section for the message.
    missingId: {
      id = R.id.tv_left_section;
      AppCompatTextView tvLeftSection = rootView.findViewById(id);
      if (tvLeftSection == null) {
        break missingId;
      }

      id = R.id.tv_right_section;
      AppCompatTextView tvRightSection = rootView.findViewById(id);
      if (tvRightSection == null) {
        break missingId;
      }

      // Both lookups use the same type, so their argument order decides which field gets which
      // side.
      return new NewSplitScreenSwitchBinding((LinearLayout) rootView, tvLeftSection,
          tvRightSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
