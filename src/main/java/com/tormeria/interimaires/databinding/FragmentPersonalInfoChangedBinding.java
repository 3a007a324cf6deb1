/*
 * Wraps the personal-info-changed layout, rooted in a ScrollView, so callers reach its three
 * AppCompatTextViews through typed fields. Both inflate overloads inflate the layout and hand the
 * root to bind. bind requires each ID to be present and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentPersonalInfoChangedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView btMainAction;

  @NonNull
  public final AppCompatTextView tvElementsChanged;

  @NonNull
  public final AppCompatTextView tvPersonalInfoChangedDesc;

  private FragmentPersonalInfoChangedBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView btMainAction, @NonNull AppCompatTextView tvElementsChanged,
      @NonNull AppCompatTextView tvPersonalInfoChangedDesc) {
    this.rootView = rootView;
    this.btMainAction = btMainAction;
    this.tvElementsChanged = tvElementsChanged;
    this.tvPersonalInfoChangedDesc = tvPersonalInfoChangedDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoChangedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only to size the root's layout params, and attachToRoot stays
    // false so the returned view is the layout root itself. addView below attaches it only when
    // the caller asks.
    View root = inflater.inflate(R.layout.fragment_personal_info_changed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoChangedBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Checks go from bt_main_action to tv_personal_info_changed_desc. If only the last is absent,
    // the first two are found, and id holds R.id.tv_personal_info_changed_desc when the error is
    // built.
    missingId: {
      id = R.id.bt_main_action;
      AppCompatTextView btMainAction = rootView.findViewById(id);
      if (btMainAction == null) {
        break missingId;
      }

      id = R.id.tv_elements_changed;
      AppCompatTextView tvElementsChanged = rootView.findViewById(id);
      if (tvElementsChanged == null) {
        break missingId;
      }

      id = R.id.tv_personal_info_changed_desc;
      AppCompatTextView tvPersonalInfoChangedDesc = rootView.findViewById(id);
      if (tvPersonalInfoChangedDesc == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The ScrollView cast throws ClassCastException
      // if the layout root is some other view type.
      return new FragmentPersonalInfoChangedBinding((ScrollView) rootView, btMainAction,
          tvElementsChanged, tvPersonalInfoChangedDesc);
    }
    // The failing ID is resolved through the root's Resources into a package:id/name string for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
