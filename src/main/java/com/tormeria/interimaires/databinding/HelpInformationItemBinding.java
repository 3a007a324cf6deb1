/*
 * Binds a help-section card whose root is a CardView, exposing its icon and title. bind requires
 * three child ids in this order: document_picto, iv_item_icon and tv_help_info_section_title. The
 * first one not found is reported by name in a NullPointerException. There is no inflate method,
 * so the caller inflates the card layout and passes its root.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class HelpInformationItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivItemIcon;

  @NonNull
  public final AppCompatTextView tvHelpInfoSectionTitle;

  private HelpInformationItemBinding(@NonNull CardView rootView,
      @NonNull ImageView documentPicto, @NonNull ImageView ivItemIcon,
      @NonNull AppCompatTextView tvHelpInfoSectionTitle) {
    this.rootView = rootView;
    this.ivItemIcon = ivItemIcon;
    this.tvHelpInfoSectionTitle = tvHelpInfoSectionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpInformationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // document_picto is checked first and must be present even though no public field holds it.
      // A layout without it makes bind throw before the icon or title are looked up.
      ImageView documentPicto = rootView.findViewById(R.id.document_picto);
      if (documentPicto == null) {
        id = R.id.document_picto;
        break missingId;
      }

      ImageView ivItemIcon = rootView.findViewById(R.id.iv_item_icon);
      if (ivItemIcon == null) {
        id = R.id.iv_item_icon;
        break missingId;
      }

      AppCompatTextView tvHelpInfoSectionTitle = rootView.findViewById(R.id.tv_help_info_section_title);
      if (tvHelpInfoSectionTitle == null) {
        id = R.id.tv_help_info_section_title;
        break missingId;
      }

      // The root must itself be a CardView, or this cast throws ClassCastException.
      return new HelpInformationItemBinding((CardView) rootView, documentPicto, ivItemIcon,
          tvHelpInfoSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
