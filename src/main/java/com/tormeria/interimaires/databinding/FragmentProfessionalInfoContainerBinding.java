/*
 * Binds the professional info container layout, rooted in a CardView, exposing a content
 * LinearLayout, three FrameLayout slots, two plain divider Views and a title TextView. Callers get
 * a binding either from the inflate overloads, which inflate the layout and then call bind, or
 * from bind on an existing root. bind requires all seven child IDs and throws a
 * NullPointerException with the resource name of the first one it cannot find.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentProfessionalInfoContainerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout professionalInfoContent;

  @NonNull
  public final FrameLayout professionalInfoSubfragment1;

  @NonNull
  public final FrameLayout professionalInfoSubfragment2;

  @NonNull
  public final FrameLayout professionalInfoSubfragment3;

  /**
   * The dividers are bound as plain View, so only View methods such as visibility changes are
   * available through these fields.
   */
  @NonNull
  public final View professionalInfoSubfragmentDivider1;

  @NonNull
  public final View professionalInfoSubfragmentDivider2;

  @NonNull
  public final TextView tvProfessionalInfoContainerTitle;

  private FragmentProfessionalInfoContainerBinding(@NonNull CardView rootView,
      @NonNull LinearLayout professionalInfoContent,
      @NonNull FrameLayout professionalInfoSubfragment1,
      @NonNull FrameLayout professionalInfoSubfragment2,
      @NonNull FrameLayout professionalInfoSubfragment3,
      @NonNull View professionalInfoSubfragmentDivider1,
      @NonNull View professionalInfoSubfragmentDivider2,
      @NonNull TextView tvProfessionalInfoContainerTitle) {
    this.rootView = rootView;
    this.professionalInfoContent = professionalInfoContent;
    this.professionalInfoSubfragment1 = professionalInfoSubfragment1;
    this.professionalInfoSubfragment2 = professionalInfoSubfragment2;
    this.professionalInfoSubfragment3 = professionalInfoSubfragment3;
    this.professionalInfoSubfragmentDivider1 = professionalInfoSubfragmentDivider1;
    this.professionalInfoSubfragmentDivider2 = professionalInfoSubfragmentDivider2;
    this.tvProfessionalInfoContainerTitle = tvProfessionalInfoContainerTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfessionalInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no parent-derived layout params, and the
    // caller must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfessionalInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only, with attachToRoot false. The
    // returned root is therefore the CardView itself, and it is attached only by the addView below
    // when requested.
    View root = inflater.inflate(R.layout.fragment_professional_info_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfessionalInfoContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups go content first, then the three slots, then the dividers, then the title. A layout
    // missing both subfragment 3 and the title reports only subfragment 3.
    missingId: {
      id = R.id.professionalInfoContent;
      LinearLayout professionalInfoContent = rootView.findViewById(id);
      if (professionalInfoContent == null) {
        break missingId;
      }

      id = R.id.professionalInfoSubfragment1;
      FrameLayout professionalInfoSubfragment1 = rootView.findViewById(id);
      if (professionalInfoSubfragment1 == null) {
        break missingId;
      }

      id = R.id.professionalInfoSubfragment2;
      FrameLayout professionalInfoSubfragment2 = rootView.findViewById(id);
      if (professionalInfoSubfragment2 == null) {
        break missingId;
      }

      id = R.id.professionalInfoSubfragment3;
      FrameLayout professionalInfoSubfragment3 = rootView.findViewById(id);
      if (professionalInfoSubfragment3 == null) {
        break missingId;
      }

      // Both dividers are required, so a layout without one fails here even though every slot was
      // found.
      id = R.id.professionalInfoSubfragmentDivider1;
      View professionalInfoSubfragmentDivider1 = rootView.findViewById(id);
      if (professionalInfoSubfragmentDivider1 == null) {
        break missingId;
      }

      id = R.id.professionalInfoSubfragmentDivider2;
      View professionalInfoSubfragmentDivider2 = rootView.findViewById(id);
      if (professionalInfoSubfragmentDivider2 == null) {
        break missingId;
      }

      id = R.id.tv_professional_info_container_title;
      TextView tvProfessionalInfoContainerTitle = rootView.findViewById(id);
      if (tvProfessionalInfoContainerTitle == null) {
        break missingId;
      }

      // All seven children exist at this point. The CardView cast throws ClassCastException if the
      // root is any other type.
      return new FragmentProfessionalInfoContainerBinding((CardView) rootView,
          professionalInfoContent, professionalInfoSubfragment1, professionalInfoSubfragment2,
          professionalInfoSubfragment3, professionalInfoSubfragmentDivider1,
          professionalInfoSubfragmentDivider2, tvProfessionalInfoContainerTitle);
    }
    // The message carries the package:id/name form of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
