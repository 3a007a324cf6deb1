/*
 * Binds the professional info layout, rooted in a NestedScrollView, exposing the interim-number
 * container and two text views as typed fields. bind looks up ten IDs, including several
 * FrameLayout and LinearLayout containers, and each one must exist. A NullPointerException naming
 * the first absent ID ends binding before the constructor runs. The constructor takes every
 * looked-up view but stores only the three exposed ones.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentProfessionalInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout interimNumberContainer;

  @NonNull
  public final TextView tvInterimNumber;

  @NonNull
  public final TextView tvName;

  /**
   * The parameter order matches the lookup order in bind, so each argument lines up with the ID
   * checked at the same position.
   */
  private FragmentProfessionalInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout accContainer1, @NonNull FrameLayout accContainer2,
      @NonNull LinearLayout interimNumberContainer, @NonNull FrameLayout nameContainer1,
      @NonNull LinearLayout nameContainer2, @NonNull LinearLayout nameContainer3,
      @NonNull FrameLayout studiesContainer1, @NonNull FrameLayout studiesContainer2,
      @NonNull TextView tvInterimNumber, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.interimNumberContainer = interimNumberContainer;
    this.tvInterimNumber = tvInterimNumber;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfessionalInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If accContainer1 is present but accContainer2 is absent, the break occurs with id set to
    // R.id.accContainer2. None of the later containers or text views are looked up in that case.
    missingId: {
      // The first of eight container lookups, which must all succeed before the two text views are
      // checked.
      id = R.id.accContainer1;
      FrameLayout accContainer1 = rootView.findViewById(id);
      if (accContainer1 == null) {
        break missingId;
      }

      id = R.id.accContainer2;
      FrameLayout accContainer2 = rootView.findViewById(id);
      if (accContainer2 == null) {
        break missingId;
      }

      id = R.id.interim_number_container;
      LinearLayout interimNumberContainer = rootView.findViewById(id);
      if (interimNumberContainer == null) {
        break missingId;
      }

      id = R.id.nameContainer1;
      FrameLayout nameContainer1 = rootView.findViewById(id);
      if (nameContainer1 == null) {
        break missingId;
      }

      id = R.id.nameContainer2;
      LinearLayout nameContainer2 = rootView.findViewById(id);
      if (nameContainer2 == null) {
        break missingId;
      }

      id = R.id.nameContainer3;
      LinearLayout nameContainer3 = rootView.findViewById(id);
      if (nameContainer3 == null) {
        break missingId;
      }

      id = R.id.studiesContainer1;
      FrameLayout studiesContainer1 = rootView.findViewById(id);
      if (studiesContainer1 == null) {
        break missingId;
      }

      id = R.id.studiesContainer2;
      FrameLayout studiesContainer2 = rootView.findViewById(id);
      if (studiesContainer2 == null) {
        break missingId;
      }

      id = R.id.tv_interim_number;
      TextView tvInterimNumber = rootView.findViewById(id);
      if (tvInterimNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed, and the NestedScrollView cast throws
      // ClassCastException for any other root type.
      return new FragmentProfessionalInfoBinding((NestedScrollView) rootView, accContainer1,
          accContainer2, interimNumberContainer, nameContainer1, nameContainer2, nameContainer3,
          studiesContainer1, studiesContainer2, tvInterimNumber, tvName);
    }
    // The ID that broke out is turned into its package:id/name form so the message tells which of
    // the ten views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
